package io.velbetia.gamechanger.videos2;

import android.app.Activity;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import io.velbetia.gamechanger.billing.BillingPromptCallback;
import io.velbetia.gamechanger.videos2.models.Videos2Category;
import io.velbetia.gamechanger.videos2.models.Videos2Collection;
import io.velbetia.gamechanger.videos2.models.Videos2Config;
import io.velbetia.gamechanger.videos2.models.Videos2Data;
import io.velbetia.gamechanger.videos2.models.Videos2Filter;
import io.velbetia.gamechanger.videos2.models.Videos2Membership;
import io.velbetia.gamechanger.videos2.streamline.models.UserEntitlements;
import io.velbetia.gamechanger.videos2.ui.fragments.Videos2PlayerFragment;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * A video service behind the video screens: its config, view model, player, browse filters and the
 * entitlement rules that lock content.
 */
public interface VideosProvider {

  Videos2Config getConfig();

  void saveConfig(Videos2Config config);

  ViewModelProvider.Factory getViewModelFactory();

  Class<? extends Activity> getPlayerActivity();

  Videos2PlayerFragment getPlayerFragment();

  /** Memberships keyed by their entitlement. */
  Map<String, Videos2Membership> getVideosMemberships();

  void saveVideosMemberships(Map<String, Videos2Membership> memberships);

  List<Videos2Filter> getVideoFilters();

  /** A copy of the filter with that label, its item of that name selected; null when there is none. */
  Videos2Filter getFilterByNameAndValue(String name, String value);

  Videos2Filter mapCategoriesToFilter(List<Videos2Category> categories);

  void applyUserEntitlements(UserEntitlements entitlements);

  boolean checkUserEntitlement(Videos2Data videoData);

  /** One of Videos2Manager's ENTITLEMENT_* levels: the lowest that unlocks the video. */
  String getEntitlementLevel(Videos2Data videoData);

  void handleEntitlementTag(Videos2Data videoData, View lockView);

  void onVideoClicked(Activity activity, Videos2Data videoData, List<Videos2Data> relatedVideos);

  void onCollectionClicked(Activity activity, Videos2Collection collection);

  void onCategoryClicked(Activity activity, Videos2Category category);

  void startLiveAudio(Activity activity, Videos2Data audioData, String id, String token);

  void showLoginPrompt(Activity activity);

  void showSubscribePrompt(Activity activity, BillingPromptCallback callback);

  void showErrorPrompt(Activity activity, JSONObject error);

  void logout();
}
