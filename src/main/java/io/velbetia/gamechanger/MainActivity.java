/*
 * Hosts the app's main screen. It sets up the edge-to-edge layout and bottom navigation through
 * MainActivityNavigation, then starts sign-in, notifications, review prompts, update checks and a
 * repeating token refresh. It routes the launch intent, and every later intent, through
 * processIntent. Local broadcasts from other screens drive live audio and video through
 * mMessageReceiver and the MediaControlListenerImpl that it shares with the bound media service,
 * while network callbacks toggle an offline flag. Promo overlays wait behind two shared flags,
 * permissionsCheckInProgress and showingPromoOverlay, and onDestroy undoes the handler, binding
 * and receivers set up during creation.
 */
package io.velbetia.gamechanger;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.WindowCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.onetrust.otpublishers.headless.Public.OTCallback;
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK;
import com.onetrust.otpublishers.headless.Public.Response.OTResponse;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import io.velbetia.gamechanger.apis.GcApiUrlsJvm;
import io.velbetia.gamechanger.auth.LoginManager;
import io.velbetia.gamechanger.crm.CrmManager;
import io.velbetia.gamechanger.databinding.ActivityMainBinding;
import io.velbetia.gamechanger.helpers.AnalyticsManager;
import io.velbetia.gamechanger.helpers.CustomNotificationsManager;
import io.velbetia.gamechanger.helpers.MediaPlayerService;
import io.velbetia.gamechanger.helpers.NetworkStateReceiver;
import io.velbetia.gamechanger.helpers.OkHttpAdapter;
import io.velbetia.gamechanger.helpers.UpdateManager;
import io.velbetia.gamechanger.models.PromoOverlay;
import io.velbetia.gamechanger.models.match_centre.Fixture;
import io.velbetia.gamechanger.models.news.News;
import io.velbetia.gamechanger.models.stream_amg_video.BrivoLixVideoData;
import io.velbetia.gamechanger.news_article.NativeNewsActivity;
import io.velbetia.gamechanger.onboarding.OnboardingManager;
import io.velbetia.gamechanger.pro.match_features.ui.match_centre.MatchCentreActivityPicker;
import io.velbetia.gamechanger.retrofit.DefaultRetryPolicy;
import io.velbetia.gamechanger.retrofit.JsonObjectRequest;
import io.velbetia.gamechanger.retrofit.Request;
import io.velbetia.gamechanger.review.GCReviewManager;
import io.velbetia.gamechanger.rewards.RewardsActionEnum;
import io.velbetia.gamechanger.rewards.RewardsManager;
import io.velbetia.gamechanger.rewards.RewardsMethod;
import io.velbetia.gamechanger.screen_builder.ui.ScreenBuilderNavigation;
import io.velbetia.gamechanger.storyteller.StorytellerDeepLinkHandler;
import io.velbetia.gamechanger.utils.DateUtil;
import io.velbetia.gamechanger.utils.StorageUtil;
import io.velbetia.gamechanger.versions.efc.videos.EFC_VideoPlayerActivity;
import io.velbetia.gamechanger.versions.gamechanger.general.BaseActivity;
import io.velbetia.gamechanger.versions.gamechanger.general.PromoOverlayActivity;
import io.velbetia.gamechanger.videos2.Videos2Manager;
import io.velbetia.gamechanger.videos2.models.Videos2Data;
import io.velbetia.gamechanger.videos2.streamline.StreamlineConcurrencyChecker;
import io.velbetia.gamechanger.videos2.ui.fragments.Videos2TabFragments;

import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Set;

import kotlin.Unit;

import org.json.JSONException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Registers itself as the LoginManager callback, a NetworkStateReceiver listener and a rewards
 * points callback, so auth, network and rewards events all arrive on this activity.
 */
public class MainActivity extends BaseActivity implements NetworkStateReceiver.NetworkStateReceiverListener, LoginManager.AuthListener, RewardsMethod.AssignPointsCallback {
    private static final String TAG = "MainActivity";                                               // Debugging
    private static final Logger log = LoggerFactory.getLogger(MainActivity.class);
    /**
     * Must stay distinct from LoginManager.REGISTER_REQUEST_CODE and LoginManager.LOGIN_REQUEST_CODE handled in onActivityResult.
     */
    private static final int PROMO_OVERLAY_ACTIVITY = 8200;
    /**
     * 20 * 60000 ms is 1,200,000 ms, so while the activity lives the auth token is refreshed every
     * 20 minutes.
     */
    private static final int TOKEN_REFRESH_INTERVAL = 20 * 60000;
    private AppUpdateManager mAppUpdateManager;
    private Context mContext;
    private Snackbar offlineSnackbar;
    /**
     * Entry ids read from string resources in onCreate. The live audio and live video broadcasts
     * ask the auth method for a kSession for one of them, and the answer comes back through
     * fetchKSession or errorKSession.
     */
    private String liveAudioEntryId, liveVideoEntryId;
    /**
     * Set once the local receivers are registered, so onDestroy only unregisters mMessageReceiver
     * when registration actually happened.
     */
    private boolean receiverRegistered = false;
    /**
     * Created in onCreate from the binding. The broadcast receiver, the service connection and
     * onDestroy all read or change its bound-service state, so it has to exist before any of them
     * runs.
     */
    public MediaControlListenerImpl mediaControlListener;
    /**
     * Set by networkUnavailable and cleared by networkAvailable, which only looks for a snackbar
     * to dismiss while this is true.
     */
    private boolean isOffline = false;
    private Fixture liveFixture;
    /**
     * Public flag set from outside this class. While it is true and the bottom sheet is collapsed,
     * back goes to the default handling instead of the nav controller.
     */
    public boolean inEdgbastonLandscapeTableFragment = false;
    private NetworkStateReceiver networkStateReceiver;
    /**
     * Time in milliseconds of the last "press back again" prompt. It starts at 0, so the first
     * back press at the start destination can never exit directly.
     */
    private long backPressedTime;
    private Toast backToast;
    public ActivityMainBinding binding;
    /**
     * Created when the activity object is constructed, so it posts to the main thread's looper.
     * The refresh task re-posts itself here and onDestroy removes it.
     */
    Handler mRefreshHandler = new Handler();
    /**
     * Refreshes the token, then schedules itself again after TOKEN_REFRESH_INTERVAL. This forms a
     * loop that only the removeCallbacks call in onDestroy stops; the first run happens
     * synchronously in onCreate.
     */
    Runnable mRefreshHandlerTask = new Runnable() {
        @Override
        public void run() {
            LoginManager.INSTANCE.getAuthMethod(mContext).refreshToken();
            mRefreshHandler.postDelayed(mRefreshHandlerTask, TOKEN_REFRESH_INTERVAL);
        }
    };
    private UpdateManager updateManager;
    /**
     * Set when the notification permission request is sent in onCreate and cleared in
     * onRequestPermissionsResult. The delayed body of checkPromoOverlays does nothing while it is
     * true.
     */
    private boolean permissionsCheckInProgress = false;
    /**
     * True from the moment showPromoOverlay starts PromoOverlayActivity until onActivityResult
     * sees PROMO_OVERLAY_ACTIVITY. Meanwhile checkPromoOverlays will not start a second overlay.
     */
    private boolean showingPromoOverlay;
    /**
     * Gives the navigation helper three callbacks: a fragment manager supplier, a back action
     * routed through onBackPressed so the bottom sheet and double-press rules below still apply,
     * and an activity starter that adds the slide-in-from-right animation.
     */
    public MainActivityNavigation navigationHandler = new MainActivityNavigation(this,
            () -> getSupportFragmentManager(),
            () -> {
                onBackPressed();
                return Unit.INSTANCE;
            },
            intent -> {
                startActivity(intent);
                overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
                return  Unit.INSTANCE;
            });

    StreamlineConcurrencyChecker concurrencyChecker;

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, "OnPause called");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hides the loading spinner when the activity leaves the screen; onResume hides it again,
        // so a spinner shown before leaving does not stay visible.
        navigationHandler.displayLoadingSpinner(false);
    }

    /**
     * Hands BaseActivity the bottom nav layout root when the floating_nav_bar resource is true,
     * and null otherwise.
     */
    @Override
    protected View getBottomPaddingView() {
        // For Bottom Nav Bar
        if (getResources().getBoolean(R.bool.floating_nav_bar)) {
            return binding.bottomNavLayout.getRoot();
        } else {
            return null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The binding is inflated before setContentView and before any code below touches binding,
        // including getBottomPaddingView and the nav bar inset call.
        super.onCreate(savedInstanceState);

        // Init View Binding
        binding = io.velbetia.gamechanger.databinding.ActivityMainBinding.inflate(getLayoutInflater());
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false); // Need to set this to false to apply edge-to-edge
        setContentView(binding.getRoot());

        // Init context
        mContext = getApplicationContext();

        // Check and apply edge-to-edge insets
        applyEdgeToEdgeInsets();

        // Set Status Bar
        setStatusBar(mContext.getResources().getBoolean(R.bool.activity_status_bar_dark));

        // For Bottom Nav Bar
        if (getResources().getBoolean(R.bool.floating_nav_bar)) {
            removeUnwantedInsets(binding.bottomNavLayout.bottomNavBar);
        }

        // Android 13 notifications permission
        if (mContext.getResources().getBoolean(R.bool.notification_controls_enabled)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
                    != PackageManager.PERMISSION_GRANTED) {
                // Raised before requestPermissions so the delayed check in checkPromoOverlays sees
                // the request as pending. Request code 101 is never compared in
                // onRequestPermissionsResult, which clears the flag for any code.
                permissionsCheckInProgress = true;
                // Permission not granted
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.POST_NOTIFICATIONS},
                        101);
            }
        }
        // Runs before processIntent is called at the end of onCreate, and processIntent calls into
        // this same handler.
        navigationHandler.ownerOnCreate();
        registerBroadcastReceivers();

        // Single-Sign-On - Initialise
        LoginManager.INSTANCE.setCallback(this).getAuthMethod(mContext).initialise();
        // Set Default topics
        CustomNotificationsManager.getInstance(mContext).setDefaultTopics(getApplication());
        // Check and show onboarding
        OnboardingManager.getInstance(mContext).shouldShowRegistrationPrompt(getSupportFragmentManager(), getIntent());
        // Init review manager and show dialog if we should
        GCReviewManager.with(this)
                .setInstallDays(30)
                .setLaunchTimes(4)
                .setRemindInterval(1)
                .setDaysSinceFixture(3)
                .setDebug(false)
                .monitor();
        // The builder above only sets the thresholds and starts monitoring; this call decides
        // whether the rating dialog is shown now.
        GCReviewManager.showRateDialogIfMeetsConditions(this);
        // Set up keys for the provider
        liveVideoEntryId = mContext.getString(R.string.samg_live_video_entry_id);
        liveAudioEntryId = mContext.getString(R.string.samg_live_audio_entry_id);
        // Check whether or not we're on a tablet
        boolean is_tablet = getResources().getBoolean(R.bool.is_tablet);
        boolean landscape_allowed = getResources().getBoolean(R.bool.landscape_allowed);
        // Portrait is forced unless both flags are true. A phone, or a tablet with
        // landscape_allowed false, gets portrait; only a tablet with landscape allowed keeps the
        // default orientation.
        if (!is_tablet || !landscape_allowed) { // Force portrait mode if phone or landscape isn't allowed
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Run the refresh token handler
        if (mRefreshHandler != null) {
            // Calling run directly refreshes the token at once and schedules the next refresh 20
            // minutes later. The null check always passes, because the handler is a field
            // initialiser that is never reassigned.
            mRefreshHandlerTask.run();
        }

        // Register the NetworkStateReceiver
        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        // Registered with the activity for the connectivity broadcast. onDestroy unregisters it
        // unconditionally, which relies on this line having run.
        this.registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        // Setup media control listener
        mediaControlListener = new MediaControlListenerImpl(binding, this);

        // Check for updates
        updateManager = new UpdateManager(this, binding.getRoot());
        // The UpdateManager holds a listener that onDestroy unregisters. Promo overlays are
        // checked next, and the launch intent is then routed through onNewIntent like any later
        // intent.
        updateManager.checkForUpdates();

        // Check for any promo overlays
        checkPromoOverlays();

        // Handle launch intent
        onNewIntent(getIntent());
    }

    /**
     * Initialise OneTrust SDK
     */
    private void startOneTrustCookieConsent() {
        // Starts the consent SDK with the domain URL and id from string resources and a fixed
        // en-GB language. On success a new SDK instance is asked whether the banner is needed and,
        // if so, shows its UI over this activity; on failure the response is only logged.
        Log.d(TAG, "startOneTrustCookieConsent: ");
        String TEST_APP_DOMAIN_URL = mContext.getString(R.string.onetrust_domain_url);
        String TEST_APP_DOMAIN_ID = mContext.getString(R.string.onetrust_domain_id);
        String TEST_LANGUAGE_CODE = "en-GB";

        OTPublishersHeadlessSDK otPublishersHeadlessSDK = new OTPublishersHeadlessSDK(this);
        otPublishersHeadlessSDK.startSDK(TEST_APP_DOMAIN_URL, TEST_APP_DOMAIN_ID, TEST_LANGUAGE_CODE, null, new OTCallback() {
            @Override
            public void onSuccess(@NonNull OTResponse otResponse) {
                Log.d(TAG, "onSuccess: " + otResponse.getResponseData());

                boolean shouldShowBanner = new OTPublishersHeadlessSDK(mContext).shouldShowBanner();
                if (shouldShowBanner) {
                    new OTPublishersHeadlessSDK(mContext).setupUI(MainActivity.this, 0);
                }
            }

            @Override
            public void onFailure(@NonNull OTResponse otResponse) {
                //Failure Response
                final int code = otResponse.getResponseCode();
                final String message = otResponse.getResponseMessage();
                Log.w(TAG, otResponse.toString());
            }
        });
    }

    /**
     * Set status bar colour. Colour needs to be a colour resource
     *
     * @param color - Resource value
     */
    private void setStatusBarColor(@ColorRes int color) {
        // The window needs FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS for setStatusBarColor to take effect,
        // so the flag is added before the colour is set.
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, color));
    }

    /**
     * One receiver instance is registered for eight actions.
     * LocalBroadcastManager.unregisterReceiver removes every filter of that receiver at once, so
     * onDestroy needs only one call guarded by one flag.
     */
    private void registerBroadcastReceivers() {
        // Bind live audio player event handler
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, new IntentFilter("MESSAGE_LIVE_AUDIO_PLAYER"));
        receiverRegistered = true;
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, new IntentFilter("MESSAGE_LIVE_VIDEO_PLAYER"));
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, new IntentFilter("LIVE_AUDIO_PLAYER_PLAY_FROM_MATCH_CENTRE"));
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, new IntentFilter("LIVE_AUDIO_PLAYER_CLOSE_FROM_MATCH_CENTRE"));
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, new IntentFilter("LIVE_AUDIO_PLAYER_IS_LIVE_CHECK"));
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, new IntentFilter("ONBOARDING_COMPLETE"));
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, new IntentFilter("login-successful"));
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, new IntentFilter("logout-successful"));
    }

    /**
     * Refresh activity
     */
    public void restartActivity() {
        // Finishing and then starting the same intent gives a fresh instance, which runs onCreate
        // and processIntent again with the original launch intent.
        finish();
        startActivity(getIntent());
    }

    private final BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        // Dispatches on the intent action. Live audio and video requests ask the auth method for a
        // kSession, match-centre requests drive mediaControlListener, the live check replies with
        // a broadcast, and the onboarding, login and logout actions update app state.
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "MESSAGE_LIVE_AUDIO_PLAYER":
                    // Set the fixture so we can access it later
                    liveFixture = (Fixture) intent.getSerializableExtra("FIXTURE_DATA");
                    LoginManager.INSTANCE.getAuthMethod(mContext).getKSession(liveAudioEntryId);
                    break;
                case "MESSAGE_LIVE_VIDEO_PLAYER":
                    // We only want live audio or video playing, not both. Stop the live audio if it's playing
                    mediaControlListener.liveAudioClosed();
                    LoginManager.INSTANCE.getAuthMethod(mContext).getKSession(liveVideoEntryId);
                    break;
                case "LIVE_AUDIO_PLAYER_PLAY_FROM_MATCH_CENTRE":
                    mediaControlListener.liveAudioPausePlay();
                    break;
                case "LIVE_AUDIO_PLAYER_CLOSE_FROM_MATCH_CENTRE":
                    mediaControlListener.liveAudioClosed();
                    break;
                case "LIVE_AUDIO_PLAYER_IS_LIVE_CHECK":
                    // Replies with the bound state and the audio title, so a screen that asked for
                    // the live check learns the current audio state through the same local
                    // broadcast manager.
                    Intent i = new Intent("LIVE_AUDIO_PLAYER_IS_LIVE");
                    i.putExtra("AUDIO_SERVICE_BOUND", mediaControlListener.getServiceBound());
                    i.putExtra("AUDIO_TITLE", mediaControlListener.getAudioTitle());
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(i);
                    break;
                // recreate rebuilds the activity: onDestroy unregisters these receivers, and
                // onCreate registers them again and reruns all setup now that onboarding has
                // finished.
                case "ONBOARDING_COMPLETE":
                    // Onboarding Completed
                    MainActivity.this.recreate();
                    break;
                case "login-successful": {
                    // CRM login, rewards initialisation with the validated token, and the
                    // analytics user id are set up only when the auth method reports a logged-in
                    // user; otherwise the broadcast is just logged.
                    Log.d(TAG, "Login initialised successfully");
                    // Set user as logged in flag for Crm
                    if (LoginManager.INSTANCE.getAuthMethod(mContext).isUserLoggedIn()) {
                        CrmManager.getInstance(mContext).getCrmProvider().login();
                        // Init Rewards Sdk
                        RewardsManager.getInstance(mContext).getRewardsProvider().initialise(LoginManager.INSTANCE.getAuthMethod(mContext).getValidatedToken(), null);
                        // Init Analytics
                        AnalyticsManager.getInstance(mContext).setUserId(LoginManager.INSTANCE.getAuthMethod(mContext).getUserID());
                    }
                    break;
                }
                case "logout-successful": {
                    // Logout clears CRM, analytics and the video provider in that order. This case
                    // is the last one in the switch, so it needs no break.
                    Log.d(TAG, "Logout");
                    CrmManager.getInstance(mContext).getCrmProvider().logout();
                    AnalyticsManager.getInstance(mContext).logout();
                    Videos2Manager.getInstance(mContext).getVideosProvider().logout();
                }
            }
        }
    };

    /**
     * Checks run in a fixed order and only the first match acts. An open bottom sheet is
     * collapsed. A second press within 2000 ms of the prompt exits. The landscape table flag goes
     * to default handling. A destination other than the graph's start navigates up. Otherwise the
     * prompt toast is shown and its time stored. Example: a prompt at 10,000 ms followed by a
     * press at 11,500 ms exits, since 12,000 > 11,500, but a press at 12,500 ms prompts again.
     */
    @Override
    public void onBackPressed() {
        if (navigationHandler.sheetBehavior.getState() != BottomSheetBehavior.STATE_COLLAPSED) {
            Log.i(TAG, "onBackPressed: bottom sheet opened, so close it");
            navigationHandler.sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else if (backPressedTime + 2000 > System.currentTimeMillis()) {
            Log.i(TAG, "onBackPressed: bottom sheet is closed, and user already pressed back again to exit");
            if (backToast != null) {
                // Cancels the prompt toast so it does not linger on screen after the exit.
                backToast.cancel();
            }
            super.onBackPressed();
        } else if (inEdgbastonLandscapeTableFragment) {
            Log.i(TAG, "in edgbaston landscape table fragment");
            super.onBackPressed();
        } else if (navigationHandler.navController.getCurrentDestination() != null
                && navigationHandler.navController.getGraph().getStartDestinationId() != navigationHandler.navController.getCurrentDestination().getId()) {
            Log.i(TAG, "onBackPressed: current nav dest is not the start dest.");
            navigationHandler.navController.navigateUp();
        } else {
            Log.i(TAG, "else: tell users to press back again to exit");
            backToast = Toast.makeText(getBaseContext(), "Press back again to exit", Toast.LENGTH_SHORT);
            backToast.show();
            backPressedTime = System.currentTimeMillis();
        }
        // Runs after every branch, including when only the sheet was collapsed or only the toast
        // was shown.
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_right);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump intercept view inflation for this activity. It
        // has to happen here, before onCreate inflates any layout.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Handle incoming kSession request for audio or video when the authManager
     * has finished retrieving the kSession.
     * @param kSession  The kSession token string
     * @param entryId   The entryId belonging to the audio or video
     */
    @Override
    public void fetchKSession(String kSession, String entryId) {
        // Only logs the token and entry id; nothing in this method starts playback.
        Log.d(TAG, "fetchKSession:" + entryId + "     " + kSession);
    }

    @Override
    public void errorKSession(@Nullable String errorMessage) {
        // Shows the auth method's error text as a long toast, using the application context.
        Toast.makeText(mContext, errorMessage, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The three request-code checks are independent, and all of them run before super, which
        // receives every result.
        Log.d(TAG, "onActivityResult: " + requestCode);
        // Login complete
        if (requestCode == LoginManager.LOGIN_REQUEST_CODE && resultCode == RESULT_OK) {
            // LOGIN_REQUEST_CODE is the login UI launched below and from deep links; only RESULT_OK
            // re-initialises the auth method.
            LoginManager.INSTANCE.getAuthMethod(mContext).initialise();
        }

        // Registration complete
        if (requestCode == LoginManager.REGISTER_REQUEST_CODE && resultCode == RESULT_OK) {
            // Show login
            LoginManager.INSTANCE.getAuthMethod(mContext).showLoginUI(this, LoginManager.LOGIN_REQUEST_CODE);
        }

        // Promo overlay is dismissed
        if (requestCode == PROMO_OVERLAY_ACTIVITY) {
            // Cleared for any result code, including a cancelled overlay, so a later call to
            // checkPromoOverlays can show another overlay.
            showingPromoOverlay = false;
        }

        // Pass it back to super method
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Remove refresh handler callback
        if (mRefreshHandler != null) {
            // Stops the token refresh loop; without this the handler would keep posting the task
            // after the activity is gone.
            mRefreshHandler.removeCallbacks(mRefreshHandlerTask);
        }

        // Unbind from audio service
        if (mediaControlListener.getServiceBound()) {
            // The try catches the IllegalArgumentException that unbindService throws when no
            // binding exists. The finally resets the flag whether or not unbinding succeeded.
            try {
                unbindService(serviceConnection);
            } catch (IllegalArgumentException e) {
                // This catches an exception thrown when trying to unbind when the app isn't
                // bound.
                Log.w(TAG, "Tried to unbind when not bound", e);
            } finally {
                mediaControlListener.setServiceBound(false);
            }
        }

        // Unregister the broadcast receivers, so a destroyed or recreated activity no longer
        // handles broadcasts
        if (receiverRegistered) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
            receiverRegistered = false;
        }
        // Pairs with the registerReceiver call in onCreate. Unlike the local receivers it has no
        // flag, because onCreate always registers it.
        unregisterReceiver(networkStateReceiver);

        // Unregister the In-App Update listener to prevent leaks when the activity is destroyed
        if (updateManager != null) {
            try {
                // Any exception while unregistering is logged and not rethrown.
                updateManager.unregisterListener();
            } catch (Exception e) {
                Log.w(TAG, "Failed to unregister in-app update listener", e);
            }
        }
    }

    /**
     * Function to deal with the deep links or the back of a notification
     *
     * @param newIntent - New Intent that has triggered the resume
     */
    @Override
    protected void onNewIntent(Intent newIntent) {
        // Passes the new intent to processIntent but never calls setIntent, so getIntent keeps
        // returning the launch intent, which restartActivity relies on.
        super.onNewIntent(newIntent);
        processIntent(newIntent);
    }

    final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.d(TAG, "onServiceConnected");
            // The cast works only for a binder from MediaPlayerService's LocalBinder, so this
            // connection must only be used to bind that service.
            MediaPlayerService.LocalBinder binder = (MediaPlayerService.LocalBinder) service;
            // The bound flag, the player and the player's back-reference to the listener are all
            // set before the started broadcast, so receivers of LIVE_AUDIO_PLAYER_STARTED find
            // that state ready.
            mediaControlListener.setServiceBound(true);
            mediaControlListener.setPlayer(binder.getService());
            mediaControlListener.getPlayer().setMediaControlListener(mediaControlListener);
            Intent i = new Intent("LIVE_AUDIO_PLAYER_STARTED");
            i.putExtra("AUDIO_TITLE", mediaControlListener.getAudioTitle());
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(i);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d(TAG, "onServiceDisconnected");
            // Android calls onServiceDisconnected when the service's process goes away, not on
            // unbindService, which is why onDestroy resets the flag itself.
            mediaControlListener.setServiceBound(false);
            Intent i = new Intent("LIVE_AUDIO_PLAYER_CLOSED");
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(i);
        }
    };

    /**
     * Method to process an incoming intent - this will be from the notification clicked
     *
     * @param incomingIntent - Intent from onNewIntent()
     */
    private void processIntent(Intent incomingIntent) {

        Log.d(TAG, "processIntent: " + incomingIntent.toString());
        if (incomingIntent == null) {
            return;
        }

        // A link that StorytellerDeepLinkHandler handles ends processing here, and every later
        // check is skipped for that intent.
        if (StorytellerDeepLinkHandler.INSTANCE.maybeHandleDeepLink(this, incomingIntent.getData())) {
            // Successfully handled the link
            return;
        }

        /*
        Handle normal hard coded intents
         */
        final String navigateToFragmentKey = "NAVIGATE_TO_FRAGMENT";
        // Apart from that early return, each check below is independent. One intent carrying
        // several of these extras can trigger several navigations, in this order.
        String navigateToFragmentValue = incomingIntent.getStringExtra(navigateToFragmentKey);
        Log.d(TAG, "processIntent: navigateToFragment: " + navigateToFragmentValue);
        if (navigateToFragmentValue != null) {
            // Only VIDEOS_LIVE_FRAGMENT is recognised; any other value is ignored.
            if (navigateToFragmentValue.equals("VIDEOS_LIVE_FRAGMENT")) {
                navigationHandler.goToVideos2Tab(Videos2TabFragments.LIVE.getText());
            }
        }

        // Navigation URL from FCM Custom data
        final String navDeepLinkUrlKey = "NAV_DEEP_LINK_URL";
        String navDeepLinkValue = incomingIntent.getStringExtra(navDeepLinkUrlKey);
        if (navDeepLinkValue != null) {
            ScreenBuilderNavigation.INSTANCE.route(this, navDeepLinkValue);
        }

        // Screen deep-link target
        final String deeplinkKey = "deeplink_target";
        String deeplinkValue = incomingIntent.getStringExtra(deeplinkKey);
        if (deeplinkValue != null) {
            // A null from fromScreenName means the name is unknown, and the target is ignored.
            // PLAYER_PROFILE needs a path extra and is dropped without one. Every other route is
            // built from the path extra even when that extra is null.
            final ScreenBuilderNavigation.Route route = ScreenBuilderNavigation.Route.Companion.fromScreenName(deeplinkValue);
            if (route != null) {
                if (route == ScreenBuilderNavigation.Route.PLAYER_PROFILE) {
                    final String pathKey = "path";
                    final String pathValue = incomingIntent.getStringExtra(pathKey);
                    if (pathValue != null) {
                        final String playerProfileRoute = ScreenBuilderNavigation.Route.Companion.screenRoute(route, pathValue);
                        ScreenBuilderNavigation.INSTANCE.route(this, playerProfileRoute);
                    }
                } else {
                    // TODO compare all the routes and figure out why we have to use Route.Companion.screenRoute when the pathValue is null.
                    final String s = ScreenBuilderNavigation.Route.Companion.screenRoute(route, incomingIntent.getStringExtra("path"));
                    ScreenBuilderNavigation.INSTANCE.route(this, s);
                }
            }
        }

        // Values on the intent for bottom sheet items, these are defaulted other wise
        final String BOTTOM_NAV_ID =  "BOTTOM_NAV_ID";
        int CurrentBottomSheetNavId = navigationHandler.getCurrentSelectedNavigationId();
        // getIntExtra falls back to the current selection, so an intent without BOTTOM_NAV_ID
        // keeps the selected tab. For example, with a current id of 5 and no extra, 5 is set
        // again.
        navigationHandler.setCurrentSelectedNavigationId(incomingIntent.getIntExtra(BOTTOM_NAV_ID,CurrentBottomSheetNavId));

        /*
        Handle incoming Match Centre Deep Link route
         */
        final String matchCentreDeepLink = "MATCH_CENTRE_DEEPLINK";
        Fixture fixture = (Fixture) incomingIntent.getSerializableExtra(matchCentreDeepLink);
        // The fixture is forwarded under FIXTURE_DATA to whichever match centre activity class the
        // picker returns.
        if (fixture != null) {
            // Handle Match Centre Intent
            Intent matchCentreIntent = new Intent(MainActivity.this,
                    MatchCentreActivityPicker.INSTANCE.getMatchCentreActivityClass());
            Bundle extras = new Bundle();
            extras.putSerializable("FIXTURE_DATA", fixture);
            matchCentreIntent.putExtras(extras);
            startActivity(matchCentreIntent);
        }

        /*
        Handle incoming news article deep link route
         */
        final String deepLinkUrl = "NEWS_ARTICLE_DEEPLINK";
        News newsItem = (News) incomingIntent.getSerializableExtra(deepLinkUrl);
        // NEWS_ARTICLE_DEEPLINK carries a whole News object, so unlike loadDeepLinkNewsArticle it
        // needs no network request.
        if (newsItem != null) {
            // Go to news item
            Intent intent = new Intent(MainActivity.this, NativeNewsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("NEWS_ITEM", newsItem);
            intent.putExtras(bundle);
            startActivity(intent);
        }

        /*
        Handle incoming video deeplink
         */
        final String videoDeepLink = "VIDEO_DEEPLINK";
        BrivoLixVideoData videoItem = (BrivoLixVideoData) incomingIntent.getSerializableExtra(videoDeepLink);
        if (videoItem != null) {
            startActivity(new Intent(MainActivity.this, EFC_VideoPlayerActivity.class).putExtra("VIDEO_DATA", videoItem));
        }

        /*
        Handle incoming Streamline video deeplink
         */
        final String sportRadarDeepLink = "STREAMLINE_VIDEO_DEEPLINK";
        Videos2Data videos2Data = (Videos2Data) incomingIntent.getSerializableExtra(sportRadarDeepLink);
        if (videos2Data != null) {
            // The video provider handles the click itself; this activity passes null as the third
            // argument.
            Videos2Manager.getInstance(mContext).getVideosProvider().onVideoClicked(this, videos2Data, null);
        }

        /*
        Handle incoming URL's (Deep links)
         */
        String action = incomingIntent.getAction();
        if (action != null) {
            Log.d(TAG, "ACTION: " + action);
            // Only ACTION_VIEW intents that carry a URI are matched against the deep-link scheme
            // and hosts from resources.
            if (action.equals(Intent.ACTION_VIEW)) {
                Uri uri = incomingIntent.getData();
                Log.d(TAG, String.valueOf(uri));
                if (uri != null) {
                    // The custom scheme with the registration host opens login, but only for a
                    // logged-out user. The https branch needs the website host and a path segment
                    // equal to the news path resource with its slashes removed; for example, a
                    // resource of /news/ matches the segment news. The whole URI is then loaded by
                    // slug.
                    if (uri.getScheme().equals(mContext.getString(R.string.deeplink_scheme))
                            && uri.getHost().equals(mContext.getString(R.string.deeplink_host_registration))) {
                        // Show Log In
                        if (!LoginManager.INSTANCE.getAuthMethod(mContext).isUserLoggedIn()) {
                            LoginManager.INSTANCE.getAuthMethod(mContext).showLoginUI(this, LoginManager.LOGIN_REQUEST_CODE);
                        }
                    } else if (uri.getScheme().equals("https")
                            && uri.getHost().equals(mContext.getString(R.string.deeplink_website_url))
                            && uri.getPathSegments().contains(mContext.getString(R.string.deeplink_news_path).replace("/", ""))) {
                        // /news
                        loadDeepLinkNewsArticle(uri.toString());
                    }
                    // A separate if, so it is checked even after a branch above acted. The custom
                    // scheme with the ticketing host switches to the ticketing tab.
                    if (uri.getScheme().equals(mContext.getString(R.string.deeplink_scheme))) {
                        if (uri.getHost().equals(mContext.getString(R.string.deeplink_ticketinng))) {
                            // go to ticketing tab
                            navigationHandler.goToTicketingTab();
                        }
                    }
                }
            }
            //Check for the OIDC response
            if (action.equals("io.velbetia.gamechanger.pulse.HANDLE_AUTHORIZATION_RESPONSE")) {
                // The authorization response action re-initialises the auth method. If the app has
                // onboarding and the stored flag says onboarding is not complete, it then starts
                // the onboarding activity.
                LoginManager.INSTANCE.getAuthMethod(mContext).initialise();
                boolean has_onboarding = mContext.getResources().getBoolean(R.bool.has_onboarding);
                boolean has_onboarded = StorageUtil.getInstance(mContext).isOnboardingComplete();
                if (has_onboarding && !has_onboarded) {
                    startActivity(new Intent(mContext, OnboardingUzDynamicFeature.INSTANCE.getActivityClass()));
                }
            }
        }
    }

    /**
     * Load news item from back of deep link, looked up by its slug
     *
     * @param newsUrl - URL or path containing the news slug
     */
    private void loadDeepLinkNewsArticle(String newsUrl) {
        // Turns a URL or path into a slug query against NEWS_BY_SLUG and sends it through
        // OkHttpAdapter. When a response arrives, the first news item opens in NativeNewsActivity;
        // empty results, parse failures and request errors are only logged.
        Log.d("DEEPLINK_DEBUG", "!!!! Method was called !!!!");
        Log.d("DEEPLINK_DEBUG", "Incoming newsUrl value: " + newsUrl);

        if (newsUrl == null || newsUrl.trim().isEmpty()) {
            Log.e("DEEPLINK_DEBUG", "newsUrl is NULL or EMPTY. Stopping.");
            return;
        }

        try {
            String path = newsUrl;
            // Only strings containing :// are parsed as URLs and reduced to their path; anything
            // else is used as the path itself. Example: news/my-story is kept as is here and
            // becomes /news/my-story below.
            if (newsUrl.contains("://")) {
                URL url = new URL(newsUrl);
                path = url.getPath();
            }

            // Remove any leading slashes
            while (path.startsWith("/")) {
                // Stripping every leading slash and then adding exactly one back normalises the
                // slug. For example, //news/a and news/a both become /news/a.
                path = path.substring(1);
            }

            String finalPath = "/" + path;

            Uri.Builder builder = new Uri.Builder();
            builder.encodedPath(GcApiUrlsJvm.NEWS_BY_SLUG);
            // appendQueryParameter percent-encodes the value, so the slashes in the slug are sent
            // escaped inside postSlug.
            builder.appendQueryParameter("postSlug", finalPath);

            String fullUrl = builder.build().toString();
            Log.d("DEEPLINK_DEBUG", "Constructed URL: " + fullUrl);

            JsonObjectRequest mRequest = new JsonObjectRequest(Request.Method.GET, fullUrl, null,
                    response -> {
                        Log.d("DEEPLINK_DEBUG", "SUCCESS: Got a response from the server.");
                        Log.d(TAG, response.toString());
                        // The body field holds a string that is itself a JSON array of news items,
                        // so Gson parses it a second time into a List of News.
                        try {
                            // "body" is a string containing json
                            String body = response.getString("body");
                            // JSON -> objects
                            Gson json = new Gson();
                            Type listType = new TypeToken<List<News>>() {
                            }.getType();
                            List<News> news = json.fromJson(body, listType);
                            // Only the first item of a non-empty list is opened; a null or empty
                            // list opens nothing.
                            if (news != null && !news.isEmpty()) {
                                // Take first
                                News item = news.get(0);
                                if (item != null) {
                                    // The item's content list is emptied before the item goes into
                                    // the bundle, so NativeNewsActivity receives it without that
                                    // list.
                                    item.getContent().clear();
                                    // Go to news item
                                    Intent intent = new Intent(MainActivity.this, NativeNewsActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("NEWS_ITEM", item);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);

                                }
                            }
                        } catch (JsonSyntaxException | JSONException ex) {
                            // JsonSyntaxException covers a malformed body string and JSONException
                            // a missing body field. Both are logged, and nothing opens.
                            Log.e(TAG, "Error parsing: " + response, ex);
                        }
                    },
                    error -> {
                        Log.e("DEEPLINK_DEBUG", "ERROR: Volley returned an error.", error);
                    });

            // Allows 5000 ms per attempt, with the library's default retry count and backoff
            // multiplier.
            mRequest.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            OkHttpAdapter.INSTANCE.enqueueRequest(mRequest);
            Log.d("DEEPLINK_DEBUG", "Request was enqueued.");

        } catch (MalformedURLException e) {
            // MalformedURLException arises only for strings containing :// that URL cannot parse.
            // Any other exception thrown while building or enqueuing the request is logged by the
            // next catch.
            Log.e("DEEPLINK_DEBUG", "The provided full URL was malformed: " + newsUrl, e);
        } catch (Exception e) {
            Log.e("DEEPLINK_DEBUG", "A critical error occurred before the request could complete.", e);
        }
    }

    /**
     * Go back onlines event
     **/
    @Override
    public void networkAvailable() {
        // If offline snackbar has been shown, dismiss it
        if (isOffline) {
            // Nothing is dismissed unless showOfflineSnackbar has already built the snackbar and
            // it is currently on screen.
            if (offlineSnackbar != null) {
                if (offlineSnackbar.isShown()) {
                    offlineSnackbar.dismiss();
                }
            }
            isOffline = false;
        }
    }

    /**
     * Network going offline event
     **/
    @Override
    public void networkUnavailable() {
        isOffline = true;
        // Going offline shows only a toast; the snackbar appears only through showOfflineSnackbar.
        Toast.makeText(mContext, mContext.getString(R.string.offline_message), Toast.LENGTH_SHORT).show();
    }

    public void showOfflineSnackbar(String message) {
        // The snackbar is built once, with a custom layout replacing its default views, so the
        // message is set only on the first call. Later calls reshow the same snackbar with its
        // first text.
        if (offlineSnackbar == null) {
            // Show snackbar
            offlineSnackbar = Snackbar.make(binding.coordinator, "", Snackbar.LENGTH_INDEFINITE);
            View v = LayoutInflater.from(this).inflate(R.layout.custom_snackbar, null);
            // Zeroing the padding and removing the default children lets the inflated
            // custom_snackbar layout fill the snackbar view.
            offlineSnackbar.getView().setPadding(0, 0, 0, 0);
            ((ViewGroup) offlineSnackbar.getView()).removeAllViews();
            ((ViewGroup) offlineSnackbar.getView()).addView(v);
            TextView textView = v.findViewById(R.id.text);
            textView.setText(message);
        }
        // isShown stops a repeated call from showing it again while it is on screen.
        if (!offlineSnackbar.isShown()) {
            offlineSnackbar.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
        // A pending reselect id is applied only when the user is logged in. It is cleared either
        // way, so it acts at most once.
        if (navigationHandler.getReselectNavigationIdOnResume() != null) {
            if (LoginManager.INSTANCE.getAuthMethod(mContext).isUserLoggedIn()) {
                binding.bottomNavLayout.bottomNavBar.setSelectedItemId(navigationHandler.getReselectNavigationIdOnResume());
            }
            navigationHandler.setReselectNavigationIdOnResume(null);
        }
        navigationHandler.displayLoadingSpinner(false);
    }

    // Check for any promo overlays
    public void checkPromoOverlays() {
        Log.d(TAG, "checkPromoOverlays: 1");
        // The check runs once, 1000 ms after the call, on a new Handler bound to the calling
        // thread's looper. If the permission request or an overlay is still pending at that
        // moment, nothing happens and there is no retry.
        new Handler().postDelayed(() -> {
            Log.d(TAG, "checkPromoOverlays: 2" + permissionsCheckInProgress + "   " + showingPromoOverlay);
            if (permissionsCheckInProgress == false && showingPromoOverlay == false) {
                Log.d(TAG, "checkPromoOverlays: 2");
                Set<String> viewedPromoIDs = StorageUtil.getInstance(mContext).getViewedPromoIDs();
                List<PromoOverlay> overlays = StorageUtil.getInstance(mContext).getPromoOverlays();
                if (overlays != null) {
                    Log.d(TAG, "checkPromoOverlays: 3");
                    // Overlays are scanned in stored order. The first one that is unseen and
                    // inside its date window (with 0 as the last argument) is shown and marked
                    // seen, and the break limits each check to at most one overlay.
                    for (PromoOverlay overlay : overlays) {
                        if (!viewedPromoIDs.contains(overlay.getPromoID())) {
                            Log.d(TAG, "checkPromoOverlays: 4");
                            if (DateUtil.isBetweenDates(mContext, overlay.getStartDateTime(),
                                    overlay.getEndDateTime(), 0)) {
                                Log.d(TAG, "checkPromoOverlays: 5");
                                showPromoOverlay(overlay);
                                viewedPromoIDs.add(overlay.getPromoID());
                                break;
                            }
                        }
                    }
                }
                // The seen set is saved whenever the gate passes, including when nothing was added
                // or the overlay list was null.
                StorageUtil.getInstance(mContext).saveViewedPromoIDs(viewedPromoIDs);
            }
        }, 1000);
    }

    /**
     * Show a promo overlay
     * @param overlay
     */
    private void showPromoOverlay(PromoOverlay overlay) {
        Log.d("PROMO_OVERLAY", "SHOWING PROMO - " + overlay.getTitle());
        Intent intent = new Intent(mContext, PromoOverlayActivity.class);
        intent.putExtra("PROMO_OVERLAY", overlay);
        // Starting it with PROMO_OVERLAY_ACTIVITY is what lets onActivityResult clear
        // showingPromoOverlay when the overlay closes.
        startActivityForResult(intent, PROMO_OVERLAY_ACTIVITY);
        showingPromoOverlay = true;
    }

    /**
     * Rewards points awarded
     * @param rewardsEnum
     */
    @Override
    public void assignPointsSuccess(RewardsActionEnum rewardsEnum) {
        // The rewards manager builds the success snackbar on the android.R.id.content root; this
        // activity only shows it.
        Snackbar sb = RewardsManager.getInstance(mContext).showSuccessSnackbar(this, rewardsEnum, findViewById(android.R.id.content), 0);
        sb.show();
    }

    @Override
    public void assignPointsError() {
        Snackbar sb = RewardsManager.getInstance(mContext).showErrorSnackbar(this, findViewById(android.R.id.content), 0);
        sb.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d(TAG, "onRequestPermissionsResult - " + requestCode);
        // Cleared for every request code before the results are read. The loop below only logs
        // each permission and its result, so the outcome changes nothing else here.
        permissionsCheckInProgress = false;
        // Android 13 permission result
        for (int i = 0; i < permissions.length; i++) {
            final String permission = permissions[i];
            final int result = grantResults[i];
            Log.d(TAG, "onRequestPermissionsResult: " + permission);
            Log.d(TAG, "onRequestPermissionsResult: " + result);
        }
    }

    /**
     * Returns the same object as the public binding field, which is null until onCreate inflates
     * it.
     */
    public ActivityMainBinding getBinding() {
        return binding;
    }
}
