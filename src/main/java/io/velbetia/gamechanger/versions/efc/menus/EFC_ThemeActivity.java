/*
 * Shows a settings screen where the user picks one of three colour modes: system, light or dark.
 * On creation it reads the stored preference and highlights the matching row. Each tap on a row
 * saves that mode at once, logs an analytics event and moves the highlight to the tapped row.
 * Continue closes the screen with RESULT_OK and an empty intent, while the toolbar back button
 * uses the default back handling. The base context is wrapped by ViewPump before any views are
 * inflated.
 */
package io.velbetia.gamechanger.versions.efc.menus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import io.velbetia.gamechanger.R;
import io.velbetia.gamechanger.helpers.AnalyticsManager;
import io.velbetia.gamechanger.utils.StorageUtil;

import java.util.HashMap;

public class EFC_ThemeActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "ThemeActivity";

    private AppCompatImageButton backButton;

    //class objects that we need
    private Context mContext;

    private AppCompatButton continueButton;

    private LinearLayout themeSystemMode, themeLightMode, themeDarkMode;
    /**
     * Only setThemeMode assigns this, during onCreate, so taps on the rows do not update it.
     */
    private String themeMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.efc_activity_theme);
        // The application context outlives this activity, so the storage and analytics singletons
        // can keep it without holding the screen.
        mContext = getApplicationContext();

        //views
        backButton = findViewById(R.id.toolbar_back);
        continueButton = findViewById(R.id.ob_preferences_continue);

        backButton.setOnClickListener(this);
        continueButton.setOnClickListener(this);

        themeSystemMode = findViewById(R.id.preferences_theme_system_mode);
        themeLightMode = findViewById(R.id.preferences_theme_light_mode);
        themeDarkMode = findViewById(R.id.preferences_theme_dark_mode);

        themeSystemMode.setOnClickListener(this);
        themeLightMode.setOnClickListener(this);
        themeDarkMode.setOnClickListener(this);

        // This must run after the three rows are looked up, because it sets their backgrounds.
        setThemeMode();
    }

    /**
     * Any stored value other than "Light" or "Dark", including "System", highlights the system
     * row. A background resource of 0 clears the highlight from the other two rows.
     */
    private void setThemeMode() {
        themeMode = StorageUtil.getInstance(getApplicationContext()).getThemePreference();
        if (themeMode.equals("Light")) {
            themeLightMode.setBackgroundResource(R.drawable.background_them_selected);
            themeSystemMode.setBackgroundResource(0);
            themeDarkMode.setBackgroundResource(0);
        } else if (themeMode.equals("Dark")) {
            themeDarkMode.setBackgroundResource(R.drawable.background_them_selected);
            themeSystemMode.setBackgroundResource(0);
            themeLightMode.setBackgroundResource(0);
        } else {
            themeSystemMode.setBackgroundResource(R.drawable.background_them_selected);
            themeLightMode.setBackgroundResource(0);
            themeDarkMode.setBackgroundResource(0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ob_preferences_continue:
                // The intent carries no extras, so the caller only learns that the screen finished
                // with RESULT_OK.
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
                break;

            // The mode is saved before the highlight moves. Tapping the row that is already
            // selected saves the mode and sends the event again.
            case R.id.preferences_theme_system_mode:
                selectThemeMode("System");
                themeSystemMode.setBackgroundResource(R.drawable.background_them_selected);
                themeLightMode.setBackgroundResource(0);
                themeDarkMode.setBackgroundResource(0);
                break;

            case R.id.preferences_theme_light_mode:
                selectThemeMode("Light");
                themeLightMode.setBackgroundResource(R.drawable.background_them_selected);
                themeSystemMode.setBackgroundResource(0);
                themeDarkMode.setBackgroundResource(0);

                break;

            case R.id.preferences_theme_dark_mode:
                selectThemeMode("Dark");
                themeDarkMode.setBackgroundResource(R.drawable.background_them_selected);
                themeSystemMode.setBackgroundResource(0);
                themeLightMode.setBackgroundResource(0);

                break;

            case R.id.toolbar_back:
                // No setResult call happens on this path, so the caller gets the activity's
                // default result, RESULT_CANCELED, and not RESULT_OK.
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * The strings passed in must match the "Light" and "Dark" checks in setThemeMode, or the
     * highlight falls back to the system row on the next launch.
     */
    private void selectThemeMode(String mode) {
        Log.d(TAG, "Set mode: " + mode);
        StorageUtil.getInstance(mContext).saveThemePreference(mode);

        //log analytics event
        HashMap<String, String> eventParams = new HashMap<>();
        eventParams.put("Colour_Mode", mode);
        AnalyticsManager.getInstance(mContext).sendEvent("Colour_Mode_Selected", eventParams);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
