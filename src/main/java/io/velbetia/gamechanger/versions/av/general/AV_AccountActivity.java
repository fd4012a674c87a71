/*
 * Runs the account screen, which shows either a signed-in view (username, optional rewards
 * balance, edit-profile and logout) or a signed-out view (login and register), chosen from the
 * state of LoginManager's auth method. onCreate binds the widgets, sends every button tap to a
 * single onClick switch and registers a local broadcast receiver. toggleActiveScreenState rebuilds
 * the view on onResume and on each login, logout or entitlements broadcast, and each time it also
 * recomputes the menu bottom sheet's peek height. Login results return through onActivityResult,
 * which re-initialises auth, and finish always returns RESULT_OK with a reverse slide animation.
 */
package io.velbetia.gamechanger.versions.av.general;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.auth0.android.jwt.JWT;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.messaging.FirebaseMessaging;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import io.velbetia.gamechanger.R;
import io.velbetia.gamechanger.auth.LoginManager;
import io.velbetia.gamechanger.helpers.AnalyticsManager;
import io.velbetia.gamechanger.helpers.ChromeTabLauncher;
import io.velbetia.gamechanger.notifications.NotificationsActivity;
import io.velbetia.gamechanger.rewards.RewardsManager;
import io.velbetia.gamechanger.versions.gamechanger.general.BaseActivity;
import io.velbetia.gamechanger.versions.shared.general.TrackingOptionActivity;

/**
 * Implements View.OnClickListener so one onClick method can handle every button, branching on the
 * tapped view's id.
 */
public class AV_AccountActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "av_AccountActivity";

    /**
     * Application context, used for resources, singleton managers, broadcasts, the clipboard and
     * toasts. UI work that needs an activity uses this or mActivity instead.
     */
    private Context mContext;
    /**
     * Held so ChromeTabLauncher gets an activity rather than the application context.
     */
    private AppCompatActivity mActivity;

    private AppCompatImageButton backButton;

    private Toolbar toolbar;
    private LinearLayout accountPageContainer, loggedInContainer, loggedOutContainer,
            rewardsBalanceContainer;
    /**
     * Card that carries a BottomSheetBehavior; setBottomSheetPeek sizes its peek height to the
     * space left below the account content.
     */
    private CardView menuBottomSheet;

    private AppCompatImageView accountCrest;
    private AppCompatButton accountEditProfile, loginButton, registerButton, logoutButton,
            fcmTokenButton;
    private AppCompatTextView accountName, accountSubscriber;
    private AppCompatTextView rewardsBalancePoints;
    private AppCompatButton trackingOptionsButton, notificationsButton, rewardsButton,
            termsButton, privacyButton;

    /**
     * Request code passed to the rewards provider when opening rewards; onActivityResult here only
     * acts on LoginManager.LOGIN_REQUEST_CODE, so this result goes straight to super.
     */
    private final static int LAUNCH_REWARDS_ACTIVITY = 3946;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.av_activity_account);

        mContext = getApplicationContext();
        mActivity = this;

        // Phones are locked to portrait; devices whose is_tablet resource is true keep free
        // rotation.
        if (!getResources().getBoolean(R.bool.is_tablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // The toolbar back button is bound here rather than in setupScreenWidgets, but onClick
        // handles it in the same way as the other buttons.
        backButton = findViewById(R.id.toolbar_back);
        backButton.setOnClickListener(this);

        setupScreenWidgets();
        // Registered after the widgets are bound, because the receiver calls
        // toggleActiveScreenState, which touches those fields.
        registerForBroadcasts();
    }

    /**
     * One receiver is registered under three action filters on the app-context
     * LocalBroadcastManager; the single unregisterReceiver call in onDestroy removes all three
     * registrations.
     */
    private void registerForBroadcasts() {
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mMessageReceiver,
                new IntentFilter("login-successful"));
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mMessageReceiver,
                new IntentFilter("logout-successful"));
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mMessageReceiver,
                new IntentFilter("entitlements-successful"));
    }

    private void setupScreenWidgets() {
        toolbar = findViewById(R.id.toolbar);
        accountPageContainer = findViewById(R.id.account_page_container);
        loggedInContainer = findViewById(R.id.account_logged_in_container);
        loggedOutContainer = findViewById(R.id.account_logged_out_container);
        rewardsBalanceContainer = findViewById(R.id.account_rewards_balance_container);
        rewardsBalancePoints = findViewById(R.id.account_rewards_balance_value);
        menuBottomSheet = findViewById(R.id.account_menu_bottom_sheet);

        accountCrest = findViewById(R.id.account_crest);
        accountName = findViewById(R.id.account_username);
        accountSubscriber = findViewById(R.id.account_subscriber);
        accountEditProfile = findViewById(R.id.account_edit_profile);

        loginButton = findViewById(R.id.account_login_button);
        registerButton = findViewById(R.id.account_register_button);

        logoutButton = findViewById(R.id.account_logout_button);
        fcmTokenButton = findViewById(R.id.account_fcm_button);

        termsButton = findViewById(R.id.account_terms_button);
        privacyButton = findViewById(R.id.account_privacy_button);
        trackingOptionsButton = findViewById(R.id.account_tracking_options_button);
        notificationsButton = findViewById(R.id.account_notifications_button);
        rewardsButton = findViewById(R.id.account_rewards_button);

        // The rewards button's listener is not set here; toggleRewards attaches it.
        notificationsButton.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        accountEditProfile.setOnClickListener(this);
        fcmTokenButton.setOnClickListener(this);
        termsButton.setOnClickListener(this);
        privacyButton.setOnClickListener(this);
        trackingOptionsButton.setOnClickListener(this);

        // Sets visibility first so the containers have their final content before the bottom-sheet
        // peek is measured.
        toggleActiveScreenState();
        toggleRewards();
        toggleDebugState();

        setBottomSheetPeek(menuBottomSheet, accountPageContainer);
        setCustomBackgroundImage();
    }

    private void setBottomSheetPeek(CardView bottomSheet, LinearLayout container) {
        // Posted with a 10 ms delay so the layout pass can measure the views first; before that,
        // getHeight returns 0. For example, a window of 2000 px, a container of 1400 px and a
        // toolbar of 150 px give a peek of 2000 - (1400 + 150) = 450 px.
        new Handler().postDelayed(() -> {
                    BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                    behavior.setPeekHeight(getWindowHeight() - (container.getHeight() + toolbar.getHeight()));
                },
                10);
    }

    /**
     * Returns the default display's height in pixels as reported by DisplayMetrics, which the peek
     * calculation uses as the total available height.
     */
    private int getWindowHeight() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display display = getWindowManager().getDefaultDisplay();
        display.getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    private void setCustomBackgroundImage() {
        Log.d(TAG, "setCustomBackgroundImage");

        LinearLayout buttonContainer = findViewById(R.id.account_buttons_container);
        // getIdentifier returns 0 when no mipmap has that name, so the check below keeps the
        // layout's own background in that case.
        int customBackgroundId = mContext.getResources().getIdentifier(
                "notifications_background_image", "mipmap", mContext.getPackageName());
        if (customBackgroundId > 0) {
            buttonContainer.setBackgroundResource(customBackgroundId);
        }
    }

    /**
     * Manages the display state of the Account Screen
     */
    private void toggleActiveScreenState() {
        // If the user counts as logged in but no validated token comes back, neither state method
        // runs and the containers keep their current visibility.
        if (LoginManager.INSTANCE.getAuthMethod(mContext).isUserLoggedIn()) {
            JWT validatedToken = LoginManager.INSTANCE.getAuthMethod(mContext).getValidatedToken();
            if (validatedToken != null) {
                setLoggedInScreenState(validatedToken);
            }
        } else {
            setLoggedOutScreenState();
        }

        setBottomSheetPeek(menuBottomSheet, accountPageContainer);
    }

    /**
     * The token serves only as a non-null guard; the displayed name comes from the auth method's
     * getUsername, not from the token's claims.
     */
    private void setLoggedInScreenState(JWT decodedToken) {
        Log.d(TAG, "setLoggedInScreenState");

        loggedInContainer.setVisibility(View.VISIBLE);
        loggedOutContainer.setVisibility(View.GONE);
        logoutButton.setVisibility(View.VISIBLE);
        accountEditProfile.setVisibility(View.VISIBLE);

        if (decodedToken != null) {
            this.accountName.setText(LoginManager.INSTANCE.getAuthMethod(mContext).getUsername());
        }

        // Status 1: the user has a rewards account
        if (RewardsManager.getInstance(mContext).getRewardsProvider().rewardsStatus() == 1) {
            rewardsBalanceContainer.setVisibility(View.VISIBLE);
            // The points value is shown exactly as the rewards provider returns it.
            rewardsBalancePoints.setText(RewardsManager.getInstance(mContext).getRewardsProvider()
                    .getRewardsPoints());
        } else {
            rewardsBalanceContainer.setVisibility(View.GONE);
        }
    }

    /**
     * The rewards balance is hidden too, so a balance from a previous session never stays visible
     * after logout.
     */
    private void setLoggedOutScreenState() {
        loggedInContainer.setVisibility(View.GONE);
        loggedOutContainer.setVisibility(View.VISIBLE);
        logoutButton.setVisibility(View.GONE);
        accountEditProfile.setVisibility(View.GONE);
        rewardsBalanceContainer.setVisibility(View.GONE);
    }

    private void toggleRewards() {
        // Always show Rewards.
        rewardsButton.setVisibility(View.VISIBLE);
        rewardsButton.setOnClickListener(this);
    }

    private void toggleDebugState() {
        // A boolean resource decides whether the debug button that copies the FCM token is shown
        // at all.
        boolean fcmTokenButtonEnabled = mContext.getResources().getBoolean(R.bool.fcm_token_button_enabled);
        fcmTokenButton.setVisibility(fcmTokenButtonEnabled ? View.VISIBLE : View.GONE);
    }

    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the three actions registered in registerForBroadcasts arrive here, and each one
            // triggers the same full screen refresh.
            switch (intent.getAction()) {
                case "entitlements-successful":
                case "login-successful":
                case "logout-successful":
                    Log.d(TAG, "mMessageReceiver - " + intent.getAction());
                    toggleActiveScreenState();
                    break;
                default:
                    // Do Nothing
                    break;
            }
        }
    };

    /**
     * Suppresses the lint warning about switching on R.id values, which are not compile-time
     * constants in library modules.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.account_edit_profile:
                LoginManager.INSTANCE.getAuthMethod(mContext).showProfileUI(this);
                break;

            case R.id.account_logout_button:
                showLogoutDialog();
                break;

            case R.id.account_login_button:
                AnalyticsManager.getInstance(mContext).sendEvent("Account_Login", null);
                // LOGIN_REQUEST_CODE is the request code that onActivityResult checks. The button is disabled so
                // repeated taps cannot launch the login UI twice, and onResume enables it again.
                LoginManager.INSTANCE.getAuthMethod(mContext).showLoginUI(this, LoginManager.LOGIN_REQUEST_CODE);
                loginButton.setEnabled(false);
                break;

            case R.id.account_register_button:
                // onActivityResult here takes no action for REGISTER_REQUEST_CODE; the result is only passed to
                // super.
                LoginManager.INSTANCE.getAuthMethod(mContext).showRegistrationUI(this, LoginManager.REGISTER_REQUEST_CODE);
                break;

            case R.id.account_fcm_button:
                copyFcmToClipboard();
                break;

            case R.id.account_rewards_button:
                // This request code is not checked in onActivityResult, so the rewards result only
                // reaches super.
                RewardsManager.getInstance(mContext).getRewardsProvider().startRewardsActivity(this,
                        LAUNCH_REWARDS_ACTIVITY);
                break;

            case R.id.account_tracking_options_button:
                startActivity(new Intent(mContext, TrackingOptionActivity.class));
                overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
                break;

            case R.id.account_notifications_button:
                openNotificationsScreen();
                break;

            case R.id.account_terms_button:
                String termsURI = mContext.getString(R.string.account_terms_link);
                // An empty link string makes the button do nothing, so a build can disable the
                // link by setting the string resource to empty.
                if ( ! termsURI.isEmpty()) {
                    ChromeTabLauncher.INSTANCE.launchChromeTab(mActivity, Uri.parse(termsURI));
                }
                break;

            case R.id.account_privacy_button:
                String policyURI = mContext.getString(R.string.account_privacy_link);
                if ( ! policyURI.isEmpty()) {
                    ChromeTabLauncher.INSTANCE.launchChromeTab(mActivity, Uri.parse(policyURI));
                }
                break;

            // Behaves like the system back key; finishing then goes through the finish override
            // below.
            case R.id.toolbar_back:
                onBackPressed();
                break;

            default:
                break;
        }
    }

    private void copyFcmToClipboard () {
        // Fetches the token asynchronously. On failure the error is only logged and no toast
        // appears; on success the token is copied and a toast confirms it.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(task -> {
                    if (!task.isSuccessful()) {
                        Log.w(TAG, "Fetching FCM registration token failed", task.getException());
                        return;
                    }

                    // Get new FCM registration token
                    String token = task.getResult();

                    // Uses the application context, so the copy and toast work without referring
                    // to this activity.
                    ClipboardManager clipboard = (ClipboardManager)
                            mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("FCM Token", token);
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(mContext, "Copied To Clipboard", Toast.LENGTH_SHORT).show();
                });
    }

    private void openNotificationsScreen() {
        Intent intent = new Intent(this,
                NotificationsActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
    }

    /**
     * The logout runs only on "Yes". The handler does not change any views itself; they change the
     * next time toggleActiveScreenState runs, either from a received broadcast or from onResume.
     */
    private void showLogoutDialog() {
        new AlertDialog.Builder(this)
                .setTitle("Logout")
                .setMessage("Are you sure you want to logout?")
                .setPositiveButton("Yes",
                        (dialog, which) -> {
                            // Logout the current user.
                            LoginManager.INSTANCE.getAuthMethod(mContext).logout();
                            AnalyticsManager.getInstance(mContext).sendEvent("Account_Logout", null);
                        })
                .setNegativeButton("No", null)
                .show();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");

        // Re-enables the login button that onClick disabled while the login UI was open, so
        // another login attempt is possible after returning.
        if (loginButton != null) {
            loginButton.setEnabled(true);
        }

        // Refreshes the screen because login, profile editing or rewards may have changed the
        // account state while another screen was on top.
        toggleActiveScreenState();
        AnalyticsManager.getInstance(mContext).sendEvent("Account_Screen_Views", null);
    }

    @Override
    public void finish() {
        // Send Back Result
        Intent returnIntent = new Intent();
        // RESULT_OK is set on every exit path, whether the user taps the toolbar back button, uses
        // system back or anything else calls finish.
        setResult(RESULT_OK,returnIntent);

        super.finish();
        // Called after super.finish, so the reverse slide animation applies to this closing
        // transition and mirrors the animation used when opening child screens.
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters through the same application-context LocalBroadcastManager that
        // registerForBroadcasts used, so the receiver is removed from that instance.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mMessageReceiver);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so view inflation in this activity goes through
        // ViewPump's interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onActivityResult (int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult: " + requestCode);

        // Only a successful login result re-initialises the auth method; register, rewards and any
        // other request codes, as well as cancelled logins, pass straight to super.
        if (requestCode == LoginManager.LOGIN_REQUEST_CODE && resultCode == RESULT_OK) {
            LoginManager.INSTANCE.getAuthMethod(mContext).initialise();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
