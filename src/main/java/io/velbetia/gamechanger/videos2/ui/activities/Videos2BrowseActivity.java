/*
 * Hosts the video browse screen: it reads what to browse from the launching Intent, hands it to a
 * Videos2BrowseFragment through its arguments and logs a screen_view analytics event describing
 * the selection. Inputs are a typed request (player, match or playlist), a collection and a
 * category, each carried in its own extra. Closing the screen plays a left-to-right slide.
 */
package io.velbetia.gamechanger.videos2.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import io.velbetia.gamechanger.R;
import io.velbetia.gamechanger.databinding.Videos2BrowseActivityBinding;
import io.velbetia.gamechanger.helpers.AnalyticsManager;
import io.velbetia.gamechanger.models.PlayerAttributes;
import io.velbetia.gamechanger.models.PlayerNew;
import io.velbetia.gamechanger.models.match_centre.Fixture;
import io.velbetia.gamechanger.models.match_centre.TeamDatum;
import io.velbetia.gamechanger.versions.gamechanger.general.BaseActivity;
import io.velbetia.gamechanger.videos2.models.Videos2Category;
import io.velbetia.gamechanger.videos2.models.Videos2Collection;
import io.velbetia.gamechanger.videos2.ui.fragments.Videos2BrowseFragment;

import java.util.HashMap;

public class Videos2BrowseActivity extends BaseActivity {
  private static final String TAG = "Videos2BrowseActivity";
  private Fragment browseFragment;
  private Context mContext;
  private Videos2Category category;
  private Videos2Collection collection;
  private String videoType;

  private Videos2BrowseActivityBinding binding;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = Videos2BrowseActivityBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    Log.d(TAG, "onCreate: ");

    // Application context, used only for the AnalyticsManager calls below.
    mContext = getApplicationContext();
    Intent intent = getIntent();

    category = (Videos2Category) intent.getSerializableExtra("VIDEO_CATEGORY");
    collection = (Videos2Collection) intent.getSerializableExtra("VIDEO_COLLECTION");
    videoType = intent.getStringExtra("VIDEO_TYPE");

    // Extras are read before this check so the fields are set on recreation too; on recreation the
    // fragment manager restores the fragment added earlier, so adding again would put a second one
    // in the container.
    if (savedInstanceState != null) {
      return;
    }
    Bundle bundle = new Bundle();
    // The three checks below are not exclusive: each that passes adds another fragment, and
    // because one Bundle is filled throughout, a later fragment also gets earlier keys, e.g. with
    // both a collection and a category the category fragment gets VIDEO_COLLECTION too.
    if (videoType != null) {
      if (videoType.equals("PLAYER")) {
        PlayerNew player = (PlayerNew) intent.getSerializableExtra("player");
        bundle.putSerializable("player", player);
        recordPlayerAnalytics(player);
      } else if (videoType.equals("MATCH")) {
        Fixture fixture = (Fixture) intent.getSerializableExtra("fixture");
        bundle.putSerializable("fixture", fixture);
        recordMatchAnalytics(fixture);
      } else if (videoType.equals("PLAYLIST")) {
        String playlistID = intent.getStringExtra("playlistID");
        String playlistTitle = intent.getStringExtra("playlistTitle");
        // The title goes only to analytics; the fragment receives just the ID.
        bundle.putSerializable("playlistID", playlistID);
        recordPlaylistAnalytics(playlistID, playlistTitle);
      }
      // An unrecognised type still reaches here and adds a fragment with an empty bundle.
      addBrowseFragment(bundle);
    }
    if (collection != null) {
      bundle.putSerializable("VIDEO_COLLECTION", collection);
      addBrowseFragment(bundle);
    }
    if (category != null) {
      bundle.putSerializable("VIDEO_CATEGORY", category);
      addBrowseFragment(bundle);
      recordCategoryAnalytics(category);
    }
  }

  /**
   * Each call creates a fresh fragment and adds it under the same tag, without replacing any
   * already in R.id.container.
   */
  private void addBrowseFragment(Bundle bundle) {
    browseFragment = new Videos2BrowseFragment();
    browseFragment.setArguments(bundle);
    getSupportFragmentManager().beginTransaction().add(R.id.container, browseFragment, "Videos2BrowseFragment").commit();
  }

  @Override
  public void finish() {
    super.finish();
    overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
  }

  @Override
  protected void attachBaseContext(Context newBase) {
    // Wrapping the base context routes this activity's view inflation through ViewPump.
    super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
  }

  private void recordCategoryAnalytics(Videos2Category category) {
    if (category != null) {
      HashMap<String, String> analyticsValues = new HashMap<>();
      analyticsValues.put("Category", category.getAttributes().getName());
      analyticsValues.put("screen_name", "Browse Video Category");
      analyticsValues.put("screen_class", "Videos2BrowseActivity");
      AnalyticsManager.getInstance(mContext).sendEvent("screen_view", analyticsValues);
    }
  }

  private void recordMatchAnalytics(Fixture match) {
    if (match != null) {
      HashMap analyticsValues = new HashMap<>();
      analyticsValues.put("Match_ID", match.getMatchID());
      // Builds a title like "Home v Away" from the first two team entries, so the fixture must
      // carry at least two teams.
      analyticsValues.put("Match_Title", ((TeamDatum) match.getTeamData().get(0)).getTeamName() + " v " + ((TeamDatum) match.getTeamData().get(1)).getTeamName());
      analyticsValues.put("screen_name", "Browse Match Videos");
      analyticsValues.put("screen_class", "Videos2BrowseActivity");
      AnalyticsManager.getInstance(mContext).sendEvent("screen_view", analyticsValues);
    }
  }

  private void recordPlayerAnalytics(PlayerNew player) {
    if (player != null) {
      HashMap<String, String> analyticsValues = new HashMap<>();
      PlayerAttributes attributes = player.getAttributes();
      String playerName = attributes.getPlayerName();
      if (attributes.getPlayerKnownName() != null) {
        playerName = attributes.getPlayerKnownName();
      }

      analyticsValues.put("Player_ID", player.getId());
      analyticsValues.put("Player_Name", playerName);
      analyticsValues.put("screen_name", "Browse Player Videos");
      analyticsValues.put("screen_class", "Videos2BrowseActivity");
      AnalyticsManager.getInstance(mContext).sendEvent("screen_view", analyticsValues);
    }
  }

  /**
   * Unlike the other recorders this has no null check; missing extras are sent as null values.
   */
  private void recordPlaylistAnalytics(String playlistID, String playlistTitle) {
    HashMap<String, String> analyticsValues = new HashMap<>();
    analyticsValues.put("Playlist_ID", playlistID);
    analyticsValues.put("Playlist_Title", playlistTitle);
    analyticsValues.put("screen_name", "Browse Playlist Videos");
    analyticsValues.put("screen_class", "Videos2BrowseActivity");
    AnalyticsManager.getInstance(mContext).sendEvent("screen_view", analyticsValues);
  }

  /**
   * super is not called; finish() closes the activity and sets the same slide transition, which is
   * set again here.
   */
  @Override
  public void onBackPressed() {
    finish();
    overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
  }
}
