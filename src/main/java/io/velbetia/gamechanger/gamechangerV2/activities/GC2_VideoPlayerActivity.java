/*
 * Plays one video in an embedded streaming player and builds the details, related-videos strip,
 * entitlement gate and casting controls around it. The video comes from the VIDEO_DATA extra or,
 * failing that, from a search on VIDEO_ID. setupVideoScreen then decides, through
 * setLoggedInStates and the video status, whether to build the player at once or to request a
 * session token first; in the second case fetchKSession builds the player when the token arrives.
 * The player is created once and cached, and lifecycle hooks pause, resume or remove it. Login
 * results and the "entitlements-successful" local broadcast both rerun the entitlement check, and
 * orientation and picture-in-picture changes switch between a bare player and the full portrait
 * layout.
 */
package io.velbetia.gamechanger.gamechangerV2.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.app.RemoteAction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.Rational;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.connectsdk.core.MediaInfo;
import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.device.ConnectableDeviceListener;
import com.connectsdk.device.DevicePicker;
import com.connectsdk.discovery.DiscoveryManager;
import com.connectsdk.service.CastService;
import com.connectsdk.service.DeviceService;
import com.connectsdk.service.capability.MediaPlayer;
import com.connectsdk.service.command.ServiceCommandError;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.kaltura.playersdk.KPPlayerConfig;
import com.kaltura.playersdk.PlayerViewController;
import com.kaltura.playersdk.events.KPErrorEventListener;
import com.kaltura.playersdk.events.KPFullScreenToggledEventListener;
import com.kaltura.playersdk.events.KPPlayheadUpdateEventListener;
import com.kaltura.playersdk.events.KPStateChangedEventListener;
import com.kaltura.playersdk.events.KPlayerState;
import com.kaltura.playersdk.tracks.KTrackActions;
import com.kaltura.playersdk.tracks.TrackFormat;
import com.kaltura.playersdk.types.KPError;
import com.kaltura.playersdk.utils.LogUtils;
import com.brivolix.paymentsdk.models.CurrentCustomerSession;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import io.velbetia.gamechanger.R;
import io.velbetia.gamechanger.activities.BaseActivity;
import io.velbetia.gamechanger.auth.LoginManager;
import io.velbetia.gamechanger.gamechangerV2.adapters.GC2_VideoAdapter;
import io.velbetia.gamechanger.helpers.AnalyticsManager;
import io.velbetia.gamechanger.helpers.VolleyRequest;
import io.velbetia.gamechanger.models.stream_amg_video.VideoData;
import io.velbetia.gamechanger.models.stream_amg_video.VideoFeed;
import io.velbetia.gamechanger.models.stream_amg_video.VideoSection;
import io.velbetia.gamechanger.utils.DateUtil;
import io.velbetia.gamechanger.utils.VideoUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class GC2_VideoPlayerActivity extends BaseActivity implements KTrackActions.VideoTrackEventListener, KTrackActions.AudioTrackEventListener, KTrackActions.TextTrackEventListener, KTrackActions.EventListener, KPErrorEventListener, KPPlayheadUpdateEventListener, KPStateChangedEventListener, KPFullScreenToggledEventListener, LoginManager.AuthListener, GC2_VideoAdapter.ClickListener, ConnectableDeviceListener {

    /**
     * Log tag for player, data-loading and lifecycle messages; casting messages use CAST_TAG
     * instead so the two can be filtered apart.
     */
    private static final String TAG = "VideoPlayerActivity";

    private static final String CAST_TAG = "VideoPlayerCasting";

    /**
     * Broadcast action set on the picture-in-picture button's PendingIntent and matched by
     * mReceiver; the EXTRA_CONTROL_TYPE extra carries one of the CONTROL_TYPE values.
     */
    private static final String ACTION_MEDIA_CONTROL = "media_control";
    private static final String EXTRA_CONTROL_TYPE = "control_type";
    /**
     * Request codes for the picture-in-picture PendingIntent; giving play and pause different
     * codes keeps the system from treating their two PendingIntents as the same one.
     */
    private static final int REQUEST_PLAY = 1;
    private static final int REQUEST_PAUSE = 2;
    private static final int REQUEST_INFO = 3;

    /**
     * Values sent in EXTRA_CONTROL_TYPE: mReceiver maps 1 to resuming and 2 to releasing the
     * player, and any other value, including the default 0 when the extra is absent, does nothing.
     */
    private static final int CONTROL_TYPE_PLAY = 1;
    private static final int CONTROL_TYPE_PAUSE = 2;

    /**
     * Current video, taken from the intent or from the first search hit, and null until then;
     * setupVideoScreen, fetchKSession and addVideosToAdapter read it without a null check.
     */
    private VideoData videoData;
    private String videoEntryId;
    /**
     * Player connection settings read from string resources in onCreate and passed to
     * KPPlayerConfig in getPlayer.
     */
    private String serverUrl;
    private String partnerId;
    private String uiConf;
    private String kSession;

    private AppBarLayout appBar;

    private ImageButton backButton;

    private LinearLayout detailsContainer;
    private LinearLayout relatedContainer;
    private LinearLayout noMemberContainer;
    private LinearLayout buttonsContainer;
    private RecyclerView mRecyclerView;
    private GC2_VideoAdapter mAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RelativeLayout playerContainer;

    private TextView videoDate;
    private TextView videoCategory;
    private TextView videoTitle;
    private AppCompatImageView videoThumbnail;
    private AppCompatTextView noMemberMessage;
    private AppCompatButton subscribeButton;
    private AppCompatButton loginButton;

    /**
     * Last parsed related-videos feed, kept so onActivityResult can rebuild the related list after
     * login without sending a new request.
     */
    private VideoFeed relatedVideoFeed;
    /**
     * Cap on the related items taken from each list of a feed; loadRelatedVideos reads it from
     * related_videos_count and also sends it as the page size.
     */
    private int max;

    /**
     * Customer session that VideoUtil uses to judge entitlements and video status;
     * checkVideoEntitlements fetches it again before each re-check.
     */
    private CurrentCustomerSession currentCustomerSession;

    /**
     * Application context used for resources, toasts and singletons; the device picker and the
     * login and registration screens get the activity instead.
     */
    private Context mContext;

    /**
     * Created lazily by the first getPlayer call; later calls return this same instance and apply
     * no new configuration or tokens.
     */
    private PlayerViewController mPlayer;

    private boolean onCreate = false;

    private boolean isFullscreen = false;

    /**
     * Request code passed to showLoginUI and matched in onActivityResult to trigger the
     * entitlement re-check.
     */
    public static int LOGIN_REQUEST_CODE = 1099;

    /**
     * Activity reference handed to the login and registration screens so their results come back
     * to onActivityResult here.
     */
    private Activity mActivity;

    /**
     * Only created on API 26 and above, so it is null on older devices; every use sits behind the
     * same version check.
     */
    PictureInPictureParams.Builder pictureInPictureParamsBuilder;

    /**
     * Receiver for picture-in-picture button presses; it is registered on entering that mode and
     * unregistered and cleared on leaving it.
     */
    private BroadcastReceiver mReceiver;
    private boolean isInPIPMode;

    // Casting
    private AppCompatButton castButton;
    /**
     * Device discovery that feeds the picker list; started once in setupUniversalCasting.
     */
    private DiscoveryManager discoveryManager;
    /**
     * Cast target chosen in the picker. When it is non-null and connected, the cast button
     * disconnects it instead of opening the picker.
     */
    private ConnectableDevice device;
    // Casting

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before setToolbar and the findViewById lookups below, which all
        // read views from it.
        setContentView(R.layout.gc2_activity_video_player);

        // Must be assigned before setToolbar, which reads resources through mContext.
        mContext = getApplicationContext();

        // PictureInPictureParams exists only from API 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            pictureInPictureParamsBuilder = new PictureInPictureParams.Builder();
        }

        setToolbar();

        mActivity = this;

        // Session snapshot used by the first entitlement check in setupVideoScreen; later checks
        // refresh it.
        currentCustomerSession = LoginManager.getInstance(mContext).getAuthMethod().getCurrentCustomerSession();
        // Paired with the unregister call in onDestroy. While it is registered, each
        // "entitlements-successful" broadcast reruns checkVideoEntitlements.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mMessageReceiver, new IntentFilter("entitlements-successful"));

        onCreate = true;

        backButton = (ImageButton) findViewById(R.id.toolbar_back);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        appBar = (AppBarLayout) findViewById(R.id.appbar);

        detailsContainer = (LinearLayout) findViewById(R.id.video_details_container);
        relatedContainer = (LinearLayout) findViewById(R.id.video_related_container);
        playerContainer = (RelativeLayout) findViewById(R.id.video_player_container);

        noMemberContainer = (LinearLayout) findViewById(R.id.video_no_member_container);
        buttonsContainer = (LinearLayout) findViewById(R.id.video_no_member_buttons_container);
        noMemberMessage = (AppCompatTextView) findViewById(R.id.video_no_member_message);

        videoThumbnail = (AppCompatImageView) findViewById(R.id.video_player_thumbnail);
        videoDate = (TextView) findViewById(R.id.video_details_date);
        videoCategory = (TextView) findViewById(R.id.video_details_category);
        videoTitle = (TextView) findViewById(R.id.video_details_title);

        // Needs appBar and the containers found above, so it must run after those lookups; it
        // applies the layout for whatever orientation the activity starts in.
        configureScreen(getResources().getConfiguration());

        serverUrl = mContext.getString(R.string.stream_amg_server_url);
        partnerId = mContext.getString(R.string.stream_amg_partner_id);
        uiConf = mContext.getString(R.string.stream_amg_ui_conf);

        // VIDEO_DATA takes priority and fills the screen at once, while VIDEO_ID alone triggers an
        // asynchronous search. With neither extra nothing is loaded. onVideoClicked passes only
        // VIDEO_DATA.
        Intent intent = getIntent();
        videoEntryId = intent.getStringExtra("VIDEO_ID");
        videoData = (VideoData) intent.getSerializableExtra("VIDEO_DATA");
        kSession = intent.getStringExtra("K_SESSION");

        if (videoData != null) {
            setupVideoScreen();
        } else if (videoEntryId != null) {
            searchForVideoData(videoEntryId);
        }
    }

    /* Casting */
    private void setupUniversalCasting() {
        // Sets the cast receiver application ID before discovery starts, so devices found by the
        // picker use that receiver.
        CastService.setApplicationID("CC1AD845");

        // The manager has to be initialised with a context before getInstance and start are called
        // on it.
        DiscoveryManager.init(getApplicationContext());
        discoveryManager = DiscoveryManager.getInstance();
        discoveryManager.start();

        castButton = (AppCompatButton) findViewById(R.id.video_cast_button);
        // Acts as a toggle: a connected device is disconnected, otherwise a picker dialog lists
        // the discovered devices.
        castButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (device != null && device.isConnected()) {
                    device.disconnect();
                } else {
                    DevicePicker picker = new DevicePicker(GC2_VideoPlayerActivity.this);

                    AlertDialog dialog = picker.getPickerDialog("Select Device", new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> listView, View itemView, int position,
                                                long id) {
                            // The chosen device is kept in the field, and this activity is added
                            // as its listener before connect, so onDeviceReady can call castMedia
                            // once the link is up.
                            device = (ConnectableDevice) listView.getItemAtPosition(position);
                            Log.d(CAST_TAG, "Connect to: " + device.getFriendlyName());
                            device.addListener(GC2_VideoPlayerActivity.this);
                            device.connect();
                            Log.d(CAST_TAG, "AlertDialog onItemClick");
                        }
                    });
                    dialog.show();
                }
            }
        });
    }

    /**
     * Builds an HLS manifest URL for the current entry and sends it to the connected device; it is
     * called from onDeviceReady and needs both videoData and device to be set.
     */
    private void castMedia() {
        Log.d(CAST_TAG, "castMedia");
        Uri.Builder builder = new Uri.Builder();
        // Because the whole base goes in as an encoded path, each appendEncodedPath adds a
        // slash-separated segment. For partner ID 123 and entry E the result ends in
        // /p/123/sp/12300/playManifest/entryId/E/format/applehttp/protocol/https/a.m3u8.
        builder.encodedPath("https://open.http.mp.brivolix.com");
        builder.appendEncodedPath("p/" + mContext.getString(R.string.stream_amg_partner_id));
        builder.appendEncodedPath("sp/" + mContext.getString(R.string.stream_amg_partner_id) + "00");
        builder.appendEncodedPath("playManifest/entryId/" + videoData.getMediaData().getEntryId());
        builder.appendEncodedPath("format/applehttp/protocol/https/a.m3u8");

        String mediaUrl = builder.build().toString();
        Log.d(CAST_TAG, mediaUrl);
        // The video/x-mpegURL MIME type marks the URL as an HLS playlist for the receiver.
        MediaInfo.Builder mediaInfoBuilder = new MediaInfo.Builder(mediaUrl, "video/x-mpegURL");
        mediaInfoBuilder.setTitle(videoData.getMetaData().getTitle());

        MediaInfo mediaInfo = mediaInfoBuilder.build();

        // The second argument turns looping off. Success shows a toast, while errors are only
        // logged.
        device.getMediaPlayer().playMedia(mediaInfo, false, new MediaPlayer.LaunchListener() {
            @Override
            public void onSuccess(MediaPlayer.MediaLaunchObject object) {
                Log.d(CAST_TAG, "onSuccess");
                Toast.makeText(mContext, "CASTING", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onError(ServiceCommandError error) {
                Log.d(CAST_TAG, "onError - " + error.getLocalizedMessage());
            }
        });
    }
    /* Casting */

    private void setToolbar() {
        AppCompatImageView iconView = (AppCompatImageView) findViewById(R.id.toolbar_tv_logo);
        AppCompatTextView titleView = (AppCompatTextView) findViewById(R.id.toolbar_title);

        // Looks up a drawable named tv_logo by name. getIdentifier returns 0 when no such resource
        // exists, and then the text title is shown instead of the logo.
        int logoResource = mContext.getResources().getIdentifier("tv_logo",
                "drawable", mContext.getPackageName());

        if (logoResource > 0) {
            iconView.setImageResource(logoResource);
            iconView.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            iconView.setVisibility(View.GONE);
        }

        Window window = this.getWindow();
        // Dark colours for the system bars on this screen.
        window.setNavigationBarColor(getResources().getColor(R.color.navigation_bar_dark));
        window.setStatusBarColor(getResources().getColor(R.color.activity_header_dark));
    }

    /**
     * Fills the screen for videoData and starts the playback gate; it needs videoData to be
     * non-null and runs either from onCreate or from the search callback.
     */
    private void setupVideoScreen() {
        HashMap<String, String> values = new HashMap<>();
        values.put("Video_Entry_ID", videoData.getMediaData().getEntryId());
        values.put("Video_Title", videoData.getMetaData().getTitle());
        // Records a screen-view analytics event keyed by the entry ID and title.
        AnalyticsManager.getInstance(mContext).sendEvent("Video_Player_Screen_Views", values);

        Log.d(TAG, new Gson().toJson(videoData));

        // Casting is set up only here, so the cast button gets its listener only once video data
        // is known.
        setupUniversalCasting();

        // When ksession_required is true: an entitled free video gets a player with no token; an
        // entitled paid video, if the user is logged in, requests a token and the player is built
        // later in fetchKSession; an unentitled video shows the gate and gets no player. When it
        // is false, any entitled video gets a player with no token.
        if (mContext.getResources().getBoolean(R.bool.ksession_required)) {
            Log.d(TAG, "Here 2");
            if (setLoggedInStates(videoData)) {
                Log.d(TAG, "Here 3");
                if (VideoUtil.getVideoStatus(mContext, videoData, currentCustomerSession).equals("free")) {
                    Log.d(TAG, "Here 4");
                    getPlayer(videoData.getMediaData().getEntryId(), null, null);
                } else {
                    Log.d(TAG, "Here 5");
                    if (LoginManager.getInstance(mContext, this).getAuthMethod().isUserLoggedIn()) {
                        Log.d(TAG, "Here 6");
                        LoginManager.getInstance(mContext, this).getAuthMethod().getKSession(videoData.getMediaData().getEntryId());
                    }
                }
            }
        } else {
            if (setLoggedInStates(videoData)) {
                getPlayer(videoData.getMediaData().getEntryId(), null, null);
            }
        }

        // The category label is only filled and shown when a section name exists; otherwise it
        // keeps its layout visibility.
        videoDate.setText(DateUtil.formatVideoDate(mContext, videoData.getPublicationData().getReleaseFrom()));
        videoTitle.setText(videoData.getMetaData().getTitle());
        if (videoData.getSectionName() != null) {
            videoCategory.setText(videoData.getSectionName());
            videoCategory.setVisibility(View.VISIBLE);
        }

        // Requests a 600-wide thumbnail by adding a path segment, so a thumbnail URL ending in
        // /thumb becomes /thumb/width/600.
        Glide.with(mContext).load(videoData.getMediaData().getThumbnailUrl() + "/width/600").into(videoThumbnail);

        mRecyclerView = (RecyclerView) findViewById(R.id.video_related_recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        // Pull-to-refresh is disabled, so the layout serves only as a loading indicator driven
        // through setRefreshing.
        swipeRefreshLayout.setEnabled(false);

        // A null section ID falls back to the all-videos endpoint inside loadRelatedVideos.
        loadRelatedVideos(videoData.getSectionID());
    }

    private void searchForVideoData(String entryId) {
        Uri.Builder builder = new Uri.Builder();
        builder.encodedPath(mContext.getString(R.string.stream_amg_video_search));
        // appendQueryParameter encodes the value, so an entry ID E is sent as the encoded form of
        // (mediaData.entryId:E).
        builder.appendQueryParameter("query", "(mediaData.entryId:" + entryId + ")");

        final String jsonUrl = builder.build().toString();

        Log.d(TAG, jsonUrl);

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, jsonUrl, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, response.toString());

                Gson gson = new Gson();
                // Only the first item is used. A null feed or an empty item list leaves the screen
                // unfilled, and request errors are only logged.
                VideoFeed feed = gson.fromJson(response.toString(), VideoFeed.class);

                if (feed != null) {
                    if (feed.getItemData().size() > 0) {
                        VideoData videoData = feed.getItemData().get(0);
                        if (videoData != null) {
                            // The local variable shadows the field, so the field is set through
                            // the qualified this before setupVideoScreen reads it.
                            GC2_VideoPlayerActivity.this.videoData = videoData;
                            setupVideoScreen();
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, error.toString());
            }
        });

        // 5000 ms timeout per attempt, with Volley's default retry count and backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleyRequest.getInstance(mContext).addToRequestQueue(request);
    }

    /**
     * Reruns the gate after login or an entitlements broadcast. Unlike setupVideoScreen it does
     * not consult ksession_required: an entitled free video gets a tokenless player, and an
     * entitled paid video requests a token when the user is logged in. If mPlayer already exists,
     * getPlayer keeps it unchanged.
     */
    private void checkVideoEntitlements() {
        currentCustomerSession = LoginManager.getInstance(mContext).getAuthMethod().getCurrentCustomerSession();

        // The null check covers a broadcast that arrives before the search has returned any video
        // data.
        if (videoData != null && setLoggedInStates(videoData)) {
            if (VideoUtil.getVideoStatus(mContext, videoData, currentCustomerSession).equals("free")) {
                getPlayer(videoData.getMediaData().getEntryId(), null, null);
            } else {
                if (LoginManager.getInstance(mContext, this).getAuthMethod().isUserLoggedIn()) {
                    LoginManager.getInstance(mContext, this).getAuthMethod().getKSession(videoData.getMediaData().getEntryId());
                }
            }
        }
    }

    /**
     * Callback for the getKSession request. It refreshes the gate, then builds the player with
     * both tokens; if a player already exists, the tokens are not applied to it.
     */
    @Override
    public void fetchKSession(String kSession, String iZSession) {
        setLoggedInStates(videoData);
        Log.d(TAG, "fetchKSession: " + iZSession + "  " + kSession);
        getPlayer(videoData.getMediaData().getEntryId(), kSession, iZSession);
    }

    /**
     * On a token failure the error text is toasted and no player is built.
     */
    @Override
    public void errorKSession(String error) {
        Toast.makeText(mContext, error, Toast.LENGTH_LONG).show();
    }

    /**
     * Returns the cached player, or on the first call finds the view and configures it for entry
     * MID. The tokens are added only when they are non-null.
     */
    private PlayerViewController getPlayer(String MID, String ks, String izSession) {

        if (mPlayer == null) {
            mPlayer = (PlayerViewController) findViewById(R.id.player);
            // The player must be attached to this activity before initWithConfiguration is called
            // on it.
            mPlayer.loadPlayerIntoActivity(this);
            KPPlayerConfig config = new KPPlayerConfig(serverUrl, uiConf, partnerId);

            config.setEntryId(MID);

            config.setAutoPlay(true);

            // Show/Hide Various Plugins

            config.addConfig("autoPlay", "true");
            // Plugin switches are passed as the strings "true" and "false": volume, fullscreen
            // button and audio selector are hidden, while captions and a bitrate-based source
            // selector are shown.
            config.addConfig("volumeControl.plugin", "false");
            config.addConfig("fullScreenBtn.plugin", "false");
            config.addConfig("closedCaptions.plugin", "true");
            config.addConfig("sourceSelector.plugin", "true");
            config.addConfig("sourceSelector.displayMode", "bitrate");
            config.addConfig("audioSelector.plugin", "false");
            config.addConfig("closedCaptions.showEmbeddedCaptions", "false");
            // The poster image is neither shown on start nor restored on stop.
            config.addConfig("EmbedPlayer.HidePosterOnStart", "true");

            config.addConfig("EmbedPlayer.ShowPosterOnStop", "false");

            // The control bar is enabled and shown on hover.
            config.addConfig("controlBarContainer.plugin", "true");

            config.addConfig("controlBarContainer.hover", "true");

            // Access Control

            if (ks != null) {
                config.setKS(ks);
            }

            if (izSession != null) {
                config.addConfig("izsession", izSession);
            }

            // Listeners are attached after initialisation, so this activity receives the error,
            // playhead, state and fullscreen callbacks.
            mPlayer.initWithConfiguration(config);
            mPlayer.setOnKPErrorEventListener(this);
            mPlayer.setOnKPPlayheadUpdateEventListener(this);
            mPlayer.setOnKPStateChangedEventListener(this);
            mPlayer.setOnKPFullScreenToggledEventListener(this);
        }
        return mPlayer;
    }

    /**
     * Updates the gate and returns whether the user is entitled. Entitled hides the gate.
     * Unentitled and logged in shows the missing-entitlements message without buttons. Unentitled
     * and logged out shows the welcome text with subscribe and login buttons. Repeated calls
     * replace the button listeners rather than adding to them.
     */
    private boolean setLoggedInStates(VideoData videoData) {

        boolean hasEntitlements = VideoUtil.checkVideoEntitlements(mContext, videoData, currentCustomerSession);

        if (hasEntitlements) {
            noMemberContainer.setVisibility(View.GONE);
        } else {
            noMemberContainer.setVisibility(View.VISIBLE);
            if (LoginManager.getInstance(mContext).getAuthMethod().isUserLoggedIn()) {
                noMemberMessage.setText(mContext.getString(R.string.account_missing_entitlements));
                buttonsContainer.setVisibility(View.GONE);
            } else {
                noMemberMessage.setText(mContext.getString(R.string.account_welcome_instruction));
                buttonsContainer.setVisibility(View.VISIBLE);
                subscribeButton = (AppCompatButton) findViewById(R.id.video_no_member_subscribe);
                subscribeButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Opens registration with REGISTER_REQUEST_CODE.
                        LoginManager.getInstance(mContext).getAuthMethod().showRegistrationUI(mActivity, LoginManager.REGISTER_REQUEST_CODE);
                    }
                });
                loginButton = (AppCompatButton) findViewById(R.id.video_no_member_login);
                loginButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Opens login with LOGIN_REQUEST_CODE so that onActivityResult reruns the
                        // entitlement check.
                        LoginManager.getInstance(mContext).getAuthMethod().showLoginUI(mActivity, LOGIN_REQUEST_CODE);
                    }
                });
            }
        }
        return hasEntitlements;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only the login flow is handled here. Registration uses request code LoginManager.REGISTER_REQUEST_CODE and gets no
        // entitlement re-check.
        if (requestCode == LOGIN_REQUEST_CODE) {
            // Auth is re-initialised before the re-check so that the session fetched in
            // checkVideoEntitlements reflects the new login.
            if (resultCode == RESULT_OK) {
                LoginManager.getInstance(mContext).getAuthMethod().initialise();
                checkVideoEntitlements();
                // Rebuilds the related list from the cached feed without a new request; this is
                // skipped when the feed has not arrived yet.
                if (relatedVideoFeed != null) {
                    addVideosToAdapter(relatedVideoFeed);
                }
            }
            if (resultCode == RESULT_CANCELED) {
                Log.d(TAG, "Login Cancelled");
            }
        }
        // super runs for every request code, handled or not.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Each call creates a fresh adapter and replaces the previous one, so calling it again does
     * not duplicate items. Up to max items are taken from the first section and up to max from the
     * top-level items, so the list can hold as many as twice max.
     */
    private void addVideosToAdapter(VideoFeed feed) {
        Log.d(TAG, "addVideosToAdapter");

        mAdapter = new GC2_VideoAdapter(mContext, this, true, true);
        mRecyclerView.setAdapter(mAdapter);

        if (feed.getSections() != null && feed.getSections().size() > 0) {
            if (feed.getSections().get(0).getItemData().size() > 0) {
                // The current video is skipped by ID and does not count toward the cap. With max 4
                // and items A, current, B, C, D, E, it adds A, B, C and D, then stops at E.
                int count = 0;
                for (VideoData videoData : feed.getSections().get(0).getItemData()) {
                    if (count < max) {
                        // Calls equals on each item's ID, so every item must have a non-null ID
                        // and this.videoData must be set.
                        if (!videoData.getId().equals(this.videoData.getId())) {
                            mAdapter.addVideoItem(videoData);
                            count += 1;
                        }
                    } else {
                        break;
                    }
                }
            }
        }

        if (feed.getItemData() != null && feed.getItemData().size() > 0) {
            int count = 0;
            // The same capped, self-excluding pass as above, run over the feed's top-level items.
            for (VideoData videoData : feed.getItemData()) {
                if (count < max) {
                    if (!videoData.getId().equals(this.videoData.getId())) {
                        mAdapter.addVideoItem(videoData);
                        count += 1;
                    }
                } else {
                    break;
                }
            }
        }

        // Stops the loading indicator that loadRelatedVideos started.
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Shows the loading indicator and requests the first page of related videos, either for a
     * section or across all videos.
     */
    private void loadRelatedVideos(String sectionId) {
        swipeRefreshLayout.setRefreshing(true);

        // Read before the URL is built, because the page size sent to the server is this same
        // value.
        max = mContext.getResources().getInteger(R.integer.related_videos_count);

        Uri.Builder builder = new Uri.Builder();

        if (sectionId != null) {
            builder.encodedPath(mContext.getString(R.string.stream_amg_video_sections));
            builder.appendQueryParameter("section", sectionId);
        } else {
            builder.encodedPath(mContext.getString(R.string.stream_amg_video_all));
        }
        // Only page 0 is requested. For example, with max 10 and section S the query is
        // section=S&pageIndex=0&pageSize=10.
        builder.appendQueryParameter("pageIndex", String.valueOf(0));
        builder.appendQueryParameter("pageSize", String.valueOf(max));

        final String jsonUrl = builder.build().toString();

        Log.d(TAG, jsonUrl);

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, jsonUrl, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, response.toString());

                Gson gson = new Gson();
                // Stored so onActivityResult can reuse it after login.
                relatedVideoFeed = gson.fromJson(response.toString(), VideoFeed.class);

                addVideosToAdapter(relatedVideoFeed);

                swipeRefreshLayout.setRefreshing(false);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the indicator is stopped and the related list stays empty.
                Log.d(TAG, error.toString());
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        request.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleyRequest.getInstance(mContext).addToRequestQueue(request);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Relayouts for the new orientation before the system UI flags are set.
        configureScreen(newConfig);

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape, sticky immersive mode hides the status and navigation bars, and they
            // come back only briefly when the user swipes from an edge.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        } else {
            // In portrait all hiding flags are cleared, so both bars return.
            getWindow().getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    /**
     * Called from onCreate and onConfigurationChanged. Landscape sets the fullscreen window flag,
     * hides the app bar, details and related sections, and lets the player fill its parent.
     * Portrait reverses each step and sets the player height from video_detail_height.
     */
    private void configureScreen(Configuration newConfig) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            appBar.setVisibility(View.GONE);
            detailsContainer.setVisibility(View.GONE);
            relatedContainer.setVisibility(View.GONE);
            playerContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            appBar.setVisibility(View.VISIBLE);
            detailsContainer.setVisibility(View.VISIBLE);
            relatedContainer.setVisibility(View.VISIBLE);
            playerContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.video_detail_height)));
        }
    }

    @Override
    public void onKPlayerFullScreenToggled(PlayerViewController playerViewController, boolean isFullscreen) {
        Log.d(TAG, "onKPlayerFullScreenToggled - " + isFullscreen);

        // The player's fullscreen toggle locks the orientation: landscape on entering and portrait
        // on leaving. The resulting configuration change then relayouts through configureScreen.
        this.isFullscreen = isFullscreen;
        if (isFullscreen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void onPause() {
        Log.d(TAG, "onPause");

        // While in picture-in-picture on API 24 and above, the player keeps running. Otherwise it
        // is released with its position saved. The version test short-circuits first because
        // isInPictureInPictureMode only exists from API 24.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || !isInPictureInPictureMode()) {
            if (mPlayer != null) {
                mPlayer.releaseAndSavePosition(true);
            }
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        // Unlike onPause, this releases the player whenever the activity stops, even while in
        // picture-in-picture mode.
        super.onStop();
        if (mPlayer != null) {
            mPlayer.releaseAndSavePosition(true);
        }
    }

    @Override
    protected void onResume() {
        Log.d(TAG, "onResume");
        if (onCreate) {
            onCreate = !onCreate;
        }
        // Resumes from the saved position and makes the player visible; before the first getPlayer
        // call nothing happens here.
        if (mPlayer != null) {
            mPlayer.resumePlayer();
            mPlayer.setVisibility(View.VISIBLE);
        }

        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the local receiver registration in onCreate, then tears down the player view.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mMessageReceiver);
        if (mPlayer != null) {
            mPlayer.removePlayer();
        }
        super.onDestroy();
    }

    // Media Player Callback's
    @Override
    public void onKPlayerStateChanged(PlayerViewController playerViewController, KPlayerState state) {
        // Keeps the picture-in-picture button in step with playback. A pause after the start
        // offers Play, playing offers Pause, and a pause at time 0 or below leaves the button
        // unchanged. All other states are only logged.
        LogUtils.LOGD(TAG, "onKPlayerStateChanged: state = " + state.name());
        if (state == KPlayerState.PAUSED) {
            if (playerViewController.getCurrentPlaybackTime() <= 0) {
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    updatePictureInPictureActions(
                            R.drawable.ic_action_play, "Play",
                            CONTROL_TYPE_PLAY, REQUEST_PLAY);
                }
            }
        } else if (state == KPlayerState.PLAYING) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                updatePictureInPictureActions(
                        R.drawable.ic_action_pause, "Pause",
                        CONTROL_TYPE_PAUSE, REQUEST_PAUSE);
            }

        } else if (state == KPlayerState.ENDED) {

        } else if (state == KPlayerState.READY) {

        }
    }

    @Override
    public void onKPlayerError(PlayerViewController playerViewController, KPError error) {
        LogUtils.LOGD(TAG, "onKPlayerError Error Received:" + error.getErrorMsg());
    }

    @Override
    public void onKPlayerPlayheadUpdate(PlayerViewController playerViewController, long currentTime) {
        // currentTime is in milliseconds and is truncated to whole seconds. For example, 45500 ms
        // against a 180 s duration gives 45 s and 25 percent. A duration of 0 reports 0 percent
        // instead of dividing.
        int currentPositionSec = (int) (currentTime / 1000);
        int durationSec = (int) playerViewController.getDurationSec();
        int percent = durationSec > 0 ? (int) (((double) currentPositionSec / (double) durationSec) * 100) : 0;
        LogUtils.LOGD(TAG, "onKPlayerPlayheadUpdate " + currentPositionSec + "/" + durationSec + " => " + percent + "%");
    }
    // Media Player Callback's

    // Track Change Listener's
    @Override
    public void onTracksUpdate(KTrackActions tracks) {

        // Logs every audio, video and text track for debugging and changes no playback state.
        if (mPlayer != null) {
            LogUtils.LOGE(TAG, "----------------");
            for (TrackFormat audio : mPlayer.getTrackManager().getAudioTrackList()) {
                LogUtils.LOGD(TAG, audio.toString());
            }

            LogUtils.LOGE(TAG, "----------------");
            for (TrackFormat video : mPlayer.getTrackManager().getVideoTrackList()) {
                LogUtils.LOGE(TAG, video.toString());
            }

            LogUtils.LOGE(TAG, "----------------");
            for (TrackFormat text : mPlayer.getTrackManager().getTextTrackList()) {
                LogUtils.LOGD(TAG, text.toString());
            }
            LogUtils.LOGE(TAG, "----------------");
        }
    }

    @Override
    public void onVideoTrackChanged(int newBitrate) {
        // Track changes are only logged.
        LogUtils.LOGD(TAG, "** onVideoTrackChanged ** " + newBitrate);
    }

    @Override
    public void onTextTrackChanged(int index) {
        LogUtils.LOGD(TAG, "** onTextTrackChanged ** " + index);
    }

    @Override
    public void onAudioTrackChanged(int index) {
        LogUtils.LOGD(TAG, "** onAudioTrackChanged ** " + index);

    }
    // Track Change Listener's

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so that layout inflation for this activity passes through
        // ViewPump.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Sends a recommendation analytics event, then replaces this activity with a new instance for
     * the chosen video. Because only VIDEO_DATA is passed, the new screen skips the search step.
     */
    @Override
    public void onVideoClicked(VideoData videoData) {

        HashMap<String, String> values = new HashMap<>();
        values.put("Video_Entry_ID", videoData.getMediaData().getEntryId());
        values.put("Video_Title", videoData.getMetaData().getTitle());
        AnalyticsManager.getInstance(mContext).sendEvent("Video_Player_Recommended_Selected", values);

        Intent intent = new Intent(mContext, GC2_VideoPlayerActivity.class);
        Bundle extras = new Bundle();
        extras.putSerializable("VIDEO_DATA", videoData);
        intent.putExtras(extras);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The current screen finishes before the new one starts, and overridePendingTransition(0,
        // 0) suppresses the transition animation between them.
        finish();
        overridePendingTransition(0, 0);
        startActivity(intent);
    }

    @Override
    public void onUserLeaveHint() {
        // When the user leaves the app on API 26 and above, the activity enters picture-in-picture
        // with the aspect ratio of the player container's current size; for example, 1080 by 608
        // pixels gives 1080:608.
        if (supportsPiPMode()) {
            Rational aspectRatio = new Rational(playerContainer.getWidth(), playerContainer.getHeight());
            pictureInPictureParamsBuilder
                    .setAspectRatio(aspectRatio)
                    .build();
            enterPictureInPictureMode(pictureInPictureParamsBuilder.build());
        }

    }

    /**
     * True from API 26, the first level with PictureInPictureParams.
     */
    public boolean supportsPiPMode() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        // Entering the mode hides the app bar, details and related sections and registers a fresh
        // receiver for the button; leaving shows them again and unregisters it.
        isInPIPMode = isInPictureInPictureMode;
        if (isInPIPMode) {
            appBar.setVisibility(View.GONE);
            detailsContainer.setVisibility(View.GONE);
            relatedContainer.setVisibility(View.GONE);
            mReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Ignores null intents and any action other than ACTION_MEDIA_CONTROL.
                    if (intent == null || !ACTION_MEDIA_CONTROL.equals(intent.getAction())) {
                        return;
                    }
                    final int controlType = intent.getIntExtra(EXTRA_CONTROL_TYPE, 0);
                    switch (controlType) {
                        case CONTROL_TYPE_PLAY:
                            if (mPlayer != null) {
                                mPlayer.resumePlayer();
                            }
                            break;
                        case CONTROL_TYPE_PAUSE:
                            if (mPlayer != null) {
                                // Pause works through releaseAndSavePosition, the same call
                                // onPause uses, so a later resumePlayer continues from the saved
                                // position.
                                mPlayer.releaseAndSavePosition(true);
                            }
                            break;
                    }
                }
            };
            registerReceiver(mReceiver, new IntentFilter(ACTION_MEDIA_CONTROL));
        } else {
            appBar.setVisibility(View.VISIBLE);
            detailsContainer.setVisibility(View.VISIBLE);
            relatedContainer.setVisibility(View.VISIBLE);
            unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    /**
     * Replaces the picture-in-picture actions with one button that broadcasts controlType to
     * mReceiver. It needs API 26 and a non-null builder, and both callers check the version first.
     */
    void updatePictureInPictureActions(int iconId, String title, int controlType, int requestCode) {
        final ArrayList<RemoteAction> actions = new ArrayList<RemoteAction>();

        // This is the PendingIntent that is invoked when a user clicks on the action item.
        final PendingIntent intent =
                PendingIntent.getBroadcast(
                        GC2_VideoPlayerActivity.this,
                        requestCode,
                        new Intent(ACTION_MEDIA_CONTROL).putExtra(EXTRA_CONTROL_TYPE, controlType),
                        0);
        final Icon icon = Icon.createWithResource(this, iconId);
        actions.add(new RemoteAction(icon, title, title, intent));

        // Updates the action items for Picture-in-Picture mode.
        pictureInPictureParamsBuilder.setActions(actions);
        // Applies the new actions to the current picture-in-picture window, or to the next one
        // that opens.
        setPictureInPictureParams(pictureInPictureParamsBuilder.build());
    }

    /* Casting */
    @Override
    public void onDeviceReady(ConnectableDevice connectableDevice) {
        Log.d(CAST_TAG, "onDeviceReady");
        // Casting starts as soon as the picked device reports ready, using the current videoData.
        castMedia();
    }

    @Override
    public void onDeviceDisconnected(ConnectableDevice connectableDevice) {
        // The other device events are only logged and change no state.
        Log.d(CAST_TAG, "onDeviceDisconnected");
    }

    @Override
    public void onPairingRequired(ConnectableDevice connectableDevice, DeviceService deviceService, DeviceService.PairingType pairingType) {
        Log.d(CAST_TAG, "onPairingRequired");
    }

    @Override
    public void onCapabilityUpdated(ConnectableDevice connectableDevice, List<String> list, List<String> list1) {
        Log.d(CAST_TAG, "onCapabilityUpdated");
    }

    @Override
    public void onConnectionFailed(ConnectableDevice connectableDevice, ServiceCommandError error) {
        Log.d(CAST_TAG, "onConnectionFailed");
    }
    /* Casting */

    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "entitlements-successful":
                    Log.d(TAG, "mMessageReceiver - " + intent.getAction());
                    checkVideoEntitlements();
                    break;
            }
        }
    };
}
