package io.velbetia.gamechanger.versions.gamechanger.general;

import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.WeakHashMap;

/**
 * Base of the app's activities: draws edge-to-edge and pads the views subclasses name by the
 * system bar insets, and sets the status bar icons for the theme.
 */
public class BaseActivity extends AppCompatActivity {

    private View topPaddingView;
    private View bottomPaddingView;
    private View rightPaddingView;
    private boolean edgeToEdge;
    private final WeakHashMap<View, Rect> initialPadding = new WeakHashMap<>();

    /**
     * The view padded by the status bar height; null pads nothing.
     */
    protected View getTopPaddingView() {
        return topPaddingView;
    }

    protected void setTopPaddingView(View topPaddingView) {
        this.topPaddingView = topPaddingView;
    }

    /**
     * The view padded by the navigation bar height; null pads nothing.
     */
    protected View getBottomPaddingView() {
        return bottomPaddingView;
    }

    protected void setBottomPaddingView(View bottomPaddingView) {
        this.bottomPaddingView = bottomPaddingView;
    }

    /**
     * The view padded by the right inset (a navigation bar on the right in landscape).
     */
    protected View getRightPaddingView() {
        return rightPaddingView;
    }

    protected void setRightPaddingView(View rightPaddingView) {
        this.rightPaddingView = rightPaddingView;
    }

    /**
     * Lets the window draw behind the system bars. The padding views are read when insets arrive,
     * so this may be called before setContentView.
     */
    protected void applyEdgeToEdgeInsets() {
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        edgeToEdge = true;
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (edgeToEdge) {
            View content = findViewById(android.R.id.content);
            ViewCompat.setOnApplyWindowInsetsListener(content, (v, insets) -> {
                Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                View top = getTopPaddingView();
                View bottom = getBottomPaddingView();
                View right = getRightPaddingView();
                // One view may be named for several sides; each side adds to the padding it had
                // before any inset was applied.
                for (View view : new View[]{top, bottom, right}) {
                    if (view == null) continue;
                    Rect initial = initialPadding.get(view);
                    if (initial == null) {
                        initial = new Rect(view.getPaddingLeft(), view.getPaddingTop(),
                                view.getPaddingRight(), view.getPaddingBottom());
                        initialPadding.put(view, initial);
                    }
                    view.setPadding(initial.left,
                            initial.top + (view == top ? bars.top : 0),
                            initial.right + (view == right ? bars.right : 0),
                            initial.bottom + (view == bottom ? bars.bottom : 0));
                }
                // Not consumed, so fragments can still place their own views below the status bar.
                return insets;
            });
            ViewCompat.requestApplyInsets(content);
        }
    }

    /**
     * Stops the view from padding itself by the insets, for views inside an already padded one.
     */
    protected void removeUnwantedInsets(View view) {
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> WindowInsetsCompat.CONSUMED);
    }

    /**
     * @param isDark true for a dark status bar, which gets light icons
     */
    protected void setStatusBar(boolean isDark) {
        WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView())
                .setAppearanceLightStatusBars(!isDark);
    }

    /**
     * Status bar matching the theme: dark in night mode, light otherwise.
     */
    protected void setStatusBar() {
        setStatusBar(isDarkTheme());
    }

    protected boolean isDarkTheme() {
        return (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }
}
