/*
 * Shows one player's detail screen. It reads a Player and a team id from the launching Intent,
 * then fills the collapsing header with the name, shirt number, photo, favourite star and an
 * optional buy-shirt button. It builds Bio/Stats/Articles tabs on a pager adapter and asks
 * OldVolleyRequests to load the player's key stats in the background. A per-team flag found among
 * the saved teams can hide the stats, so it must be set before the tabs are built and before the
 * stats callback runs. An app bar offset listener shows the toolbar name only when the header is
 * fully collapsed, and a gesture detector on the collapsing toolbar turns horizontal drags into
 * previous/next player calls.
 */
package io.velbetia.gamechanger.versions.efc.squads;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import io.velbetia.gamechanger.R;
import io.velbetia.gamechanger.apis.GcApiUrlsJvm;
import io.velbetia.gamechanger.apis.gamechanger.OldVolleyRequests;
import io.velbetia.gamechanger.models.Player;
import io.velbetia.gamechanger.models.retrofitresponses.Team;
import io.velbetia.gamechanger.utils.StorageUtil;
import io.velbetia.gamechanger.versions.gamechanger.general.BaseActivity;
import io.velbetia.gamechanger.widgets.CustomTabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;

public class EFC_PlayerActivity extends BaseActivity {
    private static final String TAG = "PlayerDetailActivity";

    //views
    private Context mContext;
    private CollapsingToolbarLayout collapsingToolbar;
    private Toolbar toolbar;
    private CustomTabLayout tabLayout;
    private ViewPager viewPager;
    private AppBarLayout appBarLayout;
    private FloatingActionButton playerKitButton;
    private LinearLayout playerStatContainer;
    private AppCompatImageButton backButton;
    private AppCompatTextView toolbarPlayerName, playerFirstName, playerNumber, playerStatValue1, playerStatValue2, playerStatValue3, playerStatKey1, playerStatKey2, playerStatKey3, playerSurname;
    private AppCompatImageView playerImage, playerFavStar;

    //variables
    private Player player;
    /**
     * Stays false unless the saved team matching teamID has hidePlayerStats set to TRUE;
     * setupPlayerDetailTabs drops the Stats tab and showPlayerKeyStats hides the stat strip based
     * on it, so it is assigned in onCreate before either of them runs.
     */
    private boolean hidePlayerStats;
    /**
     * Taken from the "TEAM_ID" extra and passed on to both the tab fragments (via the extras
     * Bundle) and the stats request.
     */
    private String teamID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.efc_activity_player_detail);
        // The application context is used for storage lookups, the pager adapter and the custom
        // tab launch, which is why that launch needs FLAG_ACTIVITY_NEW_TASK.
        mContext = getApplicationContext();

        boolean isTablet = getResources().getBoolean(R.bool.is_tablet);
        boolean landscapeAllowed = getResources().getBoolean(R.bool.landscape_allowed);

        // Orientation is left free only when both flags are true: a phone, or a tablet with
        // landscape_allowed false, is locked to portrait.
        if (!isTablet || !landscapeAllowed) {
            //keep portrait layout for phone by default OR if tablet and landscape isn't allowed
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Created before any touch can arrive; touchListener dereferences mDetector on every event
        // on the collapsing toolbar.
        mDetector = new GestureDetector(this, new MyGestureListener());

        //Views
        playerKitButton = findViewById(R.id.player_detail_shirt);
        // Hidden by default and shown again only when the player's profile data carries a primary
        // retail link.
        playerKitButton.setVisibility(View.GONE);

        backButton = findViewById(R.id.toolbar_back);
        backButton.setOnClickListener(v -> onBackPressed());

        appBarLayout = findViewById(R.id.appbar);
        // The listener keeps its own State so it changes the toolbar name's visibility only on
        // transitions.
        appBarLayout.addOnOffsetChangedListener(onOffsetChangedListener);

        collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setOnTouchListener(touchListener);

        toolbar = findViewById(R.id.toolbar);
        toolbarPlayerName = findViewById(R.id.player_name_toolbar);

        //Intent
        Intent i = getIntent();
        player = (Player) i.getSerializableExtra("PLAYER");
        teamID = i.getStringExtra("TEAM_ID");

        // With either extra missing, none of the header, tabs or stats are set up and the screen
        // shows only its static layout with a working back button.
        if (player != null && teamID != null) {
            List<Team> savedTeams = StorageUtil.getInstance(mContext).getSavedTeamsListDataV2();
            // The loop does not stop at the first match; the flag can only go from false to true,
            // and Boolean.TRUE.equals treats a null attribute as not hidden.
            for (Team team : savedTeams) {
                Log.d(TAG, "onCreate:  " + team.getId() + "   |   " + teamID);
                if (team.getId().equals(teamID)) {
                    if (Boolean.TRUE.equals(team.getAttributes().hidePlayerStats)) {
                        //Hide stats on a per team basis
                        hidePlayerStats = true;
                    }
                }
            }

            playerImage = findViewById(R.id.player_detail_image);
            // Tablets anchor the photo to the end of the view at full fit, phones crop it to fill
            // the header.
            if (isTablet) {
                //scale image down on tablets
                playerImage.setScaleType(ImageView.ScaleType.FIT_END);
            } else {
                playerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }

            if (player.playerProfileData != null) {
                //if there's a "Buy Shirt" button
                if (player.playerProfileData.getPrimaryRetailLink() != null) {
                    playerKitButton.setVisibility(View.VISIBLE);

                    playerKitButton.setOnClickListener(view -> {
                        Log.d(TAG, "Buy shirt link");
                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                        builder.setToolbarColor(mContext.getResources().getColor(R.color.colorPrimary));
                        CustomTabsIntent customTabsIntent = builder.build();
                        // Needed because launchUrl is called with the application context rather
                        // than an activity.
                        customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        customTabsIntent.launchUrl(mContext, Uri.parse(player.playerProfileData.getPrimaryRetailLink()));
                    });
                }

                //if there's a player image
                if (player.playerProfileData.getPlayerProfileImage() != null) {
                    // The image path is appended to the handler base URL as-is, with no separator
                    // added here.
                    String imageUrl = GcApiUrlsJvm.IMAGE_HANDLER_URL + player.playerProfileData.getPlayerProfileImage();
                    Log.d(TAG, imageUrl);

                    // Both callbacks resume any postponed enter transition, whether the image
                    // loads or fails, so the screen is not left waiting; returning false lets
                    // Glide carry on with its normal handling of the result.
                    Glide.with(this).load(imageUrl)
                            .dontAnimate()
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    supportStartPostponedEnterTransition();
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    supportStartPostponedEnterTransition();
                                    return false;
                                }
                            })
                            .into(playerImage);
                } else {
                    //if there's no player image - set placeholder
                    playerImage.setImageResource(R.drawable.squad_placeholder);
                }
            }

            //Player Name
            playerFirstName = findViewById(R.id.player_detail_firstname);
            playerSurname = findViewById(R.id.player_detail_surname);
            playerFavStar = findViewById(R.id.player_detail_favourite_star);

            // A known name replaces both lines of the name: the first-name view is hidden and
            // emptied and the known name goes in the surname slot and the toolbar.
            if (player.knownName != null) {
                toolbarPlayerName.setText(player.knownName);

                //There's a known name, so don't show original firstname
                playerFirstName.setVisibility(View.GONE);
                playerFirstName.setText("");
                //There's a known name, so show that as surname
                playerSurname.setText(player.knownName);

            } else {
                //No known name, so just show firstname surname as normal
                toolbarPlayerName.setText(player.firstName + " " + player.surname);

                playerFirstName.setVisibility(View.VISIBLE);
                playerFirstName.setText(player.firstName);
                playerSurname.setText(player.surname);
            }

            //Favourite star - check against stored list
            playerFavStar.setVisibility(View.GONE);
            List<Player> favPlayers = StorageUtil.getInstance(mContext).getFavouritePlayers();
            if (favPlayers != null) {
                for (Player p : favPlayers) {
                    if (p.playerID.equals(player.playerID)) {
                        playerFavStar.setVisibility(View.VISIBLE);
                    }
                }
            }

            //Shirt number
            playerNumber = findViewById(R.id.player_detail_number);
            playerNumber.setText(player.shirtNumber);

            //Tab layout
            tabLayout = findViewById(R.id.tabs);
            viewPager = findViewById(R.id.viewpager);
            // Tabs are built from the Intent's player straight away, while key stats arrive later
            // from the network request below.
            setupPlayerDetailTabs(player);


            //Player Key Stats
            OldVolleyRequests.INSTANCE.loadPlayerDetails(player.playerID, teamID, loadedPlayer -> {
                showPlayerKeyStats(loadedPlayer);

                return Unit.INSTANCE;
            });


        }
    }

    /**
     * Looks up the stat views on each call and fills three key/value pairs from the loaded player:
     * goalkeepers get appearances, clean sheets and goals conceded, everyone else appearances,
     * goals and assists. Any null stat is shown as "0", e.g. appearances 12 shows "12" and a null
     * clean sheets shows "0".
     */
    private void showPlayerKeyStats(Player loadedPlayer) {
        playerStatContainer = findViewById(R.id.player_detail_stat_container);

        playerStatValue1 = findViewById(R.id.player_detail_stat_1_value);
        playerStatValue2 = findViewById(R.id.player_detail_stat_2_value);
        playerStatValue3 = findViewById(R.id.player_detail_stat_3_value);

        playerStatKey1 = findViewById(R.id.player_detail_stat_1_key);
        playerStatKey2 = findViewById(R.id.player_detail_stat_2_key);
        playerStatKey3 = findViewById(R.id.player_detail_stat_3_key);

        // Checked first so that, when stats are hidden for the team, the position and stats of the
        // loaded player are never read.
        if (hidePlayerStats) {
            playerStatContainer.setVisibility(View.GONE);
        } else if (loadedPlayer.position.equals("Goalkeeper")) {
            //GKs
            playerStatKey1.setText("Appearances");
            playerStatValue1.setText(loadedPlayer.playerStats.getAppearances() != null ? String.valueOf(loadedPlayer.playerStats.getAppearances()) : "0");

            playerStatKey2.setText("Clean Sheets");
            playerStatValue2.setText(loadedPlayer.playerStats.getCleanSheets() != null ? String.valueOf(loadedPlayer.playerStats.getCleanSheets()) : "0");

            playerStatKey3.setText("Goals Conceded");
            playerStatValue3.setText(loadedPlayer.playerStats.getGoalsConceded() != null ? String.valueOf(loadedPlayer.playerStats.getGoalsConceded()) : "0");

        } else {
            //All other positions
            playerStatKey1.setText("Appearances");
            playerStatValue1.setText(loadedPlayer.playerStats.getAppearances() != null ? String.valueOf(loadedPlayer.playerStats.getAppearances()) : "0");

            playerStatKey2.setText("Goals");
            playerStatValue2.setText(loadedPlayer.playerStats.getGoals() != null ? String.valueOf(loadedPlayer.playerStats.getGoals()) : "0");

            playerStatKey3.setText("Assists");
            playerStatValue3.setText(loadedPlayer.playerStats.getGoalAssists() != null ? String.valueOf(loadedPlayer.playerStats.getGoalAssists()) : "0");
        }

    }

    /**
     * Reached from a rightward swipe on the header; it only logs.
     */
    private void goToPreviousPlayer() {
        Log.d(TAG, "goToPreviousPlayer");
    }

    /**
     * Reached from a leftward swipe on the header; it only logs.
     */
    private void goToNextPlayer() {
        Log.d(TAG, "goToNextPlayer");
    }

    /* Appbar layout states while the toolbar height changes (collapsing / expanding) */
    private enum State {
        /**
         * EXPANDED means offset 0, COLLAPSED means scrolled by at least the total scroll range,
         * IDLE is anywhere in between.
         */
        EXPANDED, COLLAPSED, IDLE
    }

    /* Toggle visibility of the toolbar title */
    AppBarLayout.OnOffsetChangedListener onOffsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {
        // Starts null, so the first offset callback always applies a visibility.
        private State state;

        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            // Example with a scroll range of 300: offset 0 hides the name, -300 shows it, and -150
            // hides it again, so the name appears only when fully collapsed.
            if (verticalOffset == 0) {
                if (state != State.EXPANDED) {
                    toolbarPlayerName.setVisibility(View.GONE);
                }
                state = State.EXPANDED;
            } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                if (state != State.COLLAPSED) {
                    toolbarPlayerName.setVisibility(View.VISIBLE);
                }
                state = State.COLLAPSED;
            } else {
                if (state != State.IDLE) {
                    toolbarPlayerName.setVisibility(View.GONE);
                }
                state = State.IDLE;
            }
        }
    };

    /**
     * Player detail tab config
     **/
    private void setupPlayerDetailTabs(Player player) {
        // The spaces in " Stats " are part of the title and removeStatsTab matches the same
        // literal exactly, so the two strings must stay identical.
        String[] tabTitles = new String[]{"Bio", " Stats ", "Articles"};
        if (hidePlayerStats) {
            tabTitles = removeStatsTab(tabTitles);
        }

        //Reset tabs
        tabLayout.removeAllTabs();

        //Create tabs
        for (int i = 0; i < tabTitles.length; i++) {
            // Adds one empty tab per title; setupWithViewPager below then rebuilds the tabs from
            // the adapter's pages.
            tabLayout.addTab(tabLayout.newTab());
        }

        // The same player and team id are handed to the adapter so each tab fragment can read
        // them.
        Bundle extras = new Bundle();
        extras.putSerializable("PLAYER", player);
        extras.putString("TEAM_ID", teamID);

        EFC_PlayerDetailsPagerAdapter pagerAdapter = new EFC_PlayerDetailsPagerAdapter(
                getSupportFragmentManager(),
                tabTitles,
                mContext,
                extras,
                isDarkTheme()
        );
        viewPager.setAdapter(pagerAdapter);
        // The offscreen limit equals the tab count, so every page is kept alive once created
        // instead of being rebuilt on each swipe.
        viewPager.setOffscreenPageLimit(tabTitles.length);

        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Called after the adapter is set so the tab labels come from the adapter's pages.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Copies the titles into an ArrayList because the list from Arrays.asList is fixed-size;
     * remove(Object) drops the first exact match, so ["Bio", " Stats ", "Articles"] becomes
     * ["Bio", "Articles"], and an array without that title comes back with the same contents.
     */
    private String[] removeStatsTab(String[] tabTitles) {
        List<String> tabsList = new ArrayList<>(Arrays.asList(tabTitles));
        tabsList.remove(" Stats ");
        return tabsList.toArray(new String[0]);
    }

    @Override
    public void onBackPressed() {
        // Only delegates to the default back handling; the toolbar back button routes here.
        super.onBackPressed();
    }

    /** Wraps the base context with ViewPump **/
    @Override
    protected void attachBaseContext(Context newBase) {
        // The wrap has to happen in attachBaseContext so that view inflation for this activity
        // goes through ViewPump.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /** For swiping between players **/
    View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returns the detector's verdict, which tells the view whether the touch was consumed.
            return mDetector.onTouchEvent(event);
        }
    };

    private GestureDetector mDetector;

    class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * Both limits are in pixels; the second is compared with the last step's scroll distance,
         * not with a real velocity.
         */
        private static final int SWIPE_THRESHOLD = 20;
        private static final int SWIPE_VELOCITY_THRESHOLD = 20;

        @Override
        public boolean onDown(MotionEvent e) {
            Log.d(TAG, "onDown: ");
            // Returning true on down is what lets the detector keep receiving the rest of the
            // gesture and report scrolls.
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            Log.i(TAG, "onSingleTapConfirmed: ");
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            Log.i(TAG, "onLongPress: ");
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            Log.i(TAG, "onDoubleTap: ");
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            Log.i(TAG, "onScroll: ");
            // Stays false unless a swipe is recognised, and any exception in the calculation is
            // printed and leaves it false.
            boolean result = false;
            try {
                float diffY = e2.getY() - e1.getY();
                float diffX = e2.getX() - e1.getX();
                // The larger of the total horizontal and vertical movement since the first touch
                // picks the axis. Example: from (100,200) to (160,210) gives diffX 60 and diffY
                // 10, so it is horizontal; with a last step of 25 px it passes both limits, and a
                // positive diffX means a swipe right.
                if (Math.abs(diffX) > Math.abs(diffY)) {
                    // distanceX is the latest step measured from the previous point back to the
                    // current one, so its sign is opposite to the drag; only its size matters
                    // here.
                    if (Math.abs(diffX) > SWIPE_THRESHOLD && Math.abs(distanceX) > SWIPE_VELOCITY_THRESHOLD) {
                        if (diffX > 0) {
                            onSwipeRight();
                        } else {
                            onSwipeLeft();
                        }
                        result = true;
                    }
                } else if (Math.abs(diffY) > SWIPE_THRESHOLD && Math.abs(distanceY) > SWIPE_VELOCITY_THRESHOLD) {
                    if (diffY > 0) {
                        onSwipeBottom();
                    } else {
                        onSwipeTop();
                    }
                    result = true;
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return result;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            Log.d(TAG, "onFling: ");
            // Flings are consumed without acting; swipe detection happens entirely in onScroll.
            return true;
        }

        /**
         * Rightward swipe goes to the previous player.
         */
        public void onSwipeRight() {
            Log.d(TAG, "onSwipeRight");
            goToPreviousPlayer();
        }

        /**
         * Leftward swipe goes to the next player.
         */
        public void onSwipeLeft() {
            Log.d(TAG, "onSwipeLeft");
            goToNextPlayer();
        }

        public void onSwipeTop() {
            Log.d(TAG, "onSwipeTop");
        }

        public void onSwipeBottom() {
            Log.d(TAG, "onSwipeBottom");
        }
    }
}
