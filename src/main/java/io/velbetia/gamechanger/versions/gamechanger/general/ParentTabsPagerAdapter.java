/*
 * Supplies the top-level pages of a ViewPager2, one per entry of tabTypes, where each string picks
 * the fragment shown at that position. Section types such as Matches, News and Video build a fresh
 * argument bundle that carries the type. Match-centre and player-profile types instead reuse the
 * Bundle given to the four-argument constructor, and they yield null when no Bundle was given.
 * setTabTitle is a separate helper that labels TabLayout tabs from a titles array.
 */
package io.velbetia.gamechanger.versions.gamechanger.general;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.google.android.material.tabs.TabLayout;

import io.velbetia.gamechanger.BespokeLogicEverton;
import io.velbetia.gamechanger.R;
import io.velbetia.gamechanger.versions.gamechanger.match_centre.CommentaryFragment;
import io.velbetia.gamechanger.versions.gamechanger.match_centre.LineupFragment;
import io.velbetia.gamechanger.versions.gamechanger.match_centre.MatchStatsFragment;
import io.velbetia.gamechanger.versions.gamechanger.match_centre.TodaysGamesFragment;
import io.velbetia.gamechanger.versions.gamechanger.matches.MatchesTabsFragment;
import io.velbetia.gamechanger.versions.gamechanger.player_profile.PlayerArticlesFragment;
import io.velbetia.gamechanger.versions.gamechanger.player_profile.PlayerBioFragment;
import io.velbetia.gamechanger.versions.gamechanger.player_profile.PlayerStatsFragment;
import io.velbetia.gamechanger.versions.gamechanger.player_profile.PlayerVidsFragment;
import io.velbetia.gamechanger.versions.shared.utils.FragmentGetter;

public class ParentTabsPagerAdapter extends FragmentStateAdapter {

    private static final String TAG = "ParentTabsPagerAdapter";

    /**
     * Copied from tabTypes.length in every constructor; the pager creates exactly this many pages.
     */
    private int tabCount;
    private String[] tabTypes;
    /**
     * Shared arguments for the detail tabs, with the same object handed to each fragment created
     * for them; only the constructor taking a Bundle sets it.
     */
    private Bundle bundle;
    /**
     * Only the constructor taking a Context sets this, and setTabTitle reads it.
     */
    private Context mContext;

    public ParentTabsPagerAdapter(Lifecycle lifecycle, FragmentManager fm, String[] tabTypes) {
        super(fm, lifecycle);
        this.tabTypes = tabTypes;
        this.tabCount = tabTypes.length;
    }

    public ParentTabsPagerAdapter(Lifecycle lifecycle, FragmentManager fm, String[] tabTypes, Bundle bundle) {
        super(fm, lifecycle);
        this.tabTypes = tabTypes;
        this.tabCount = tabTypes.length;
        this.bundle = bundle;
    }

    public ParentTabsPagerAdapter(Lifecycle lifecycle, Context mContext, FragmentManager fm, String[] tabTypes) {
        super(fm, lifecycle);
        this.mContext = mContext;
        this.tabTypes = tabTypes;
        this.tabCount = tabTypes.length;
    }

    /**
     * Position must index tabTitles, and when that title contains "Video" the adapter must have
     * been built with a Context; any title containing the substring, such as "Match Video", is
     * replaced by the string resource, and other titles are used as given.
     */
    public void setTabTitle(@NonNull String[] tabTitles, Integer position, @NonNull TabLayout.Tab tab) {
        if (tabTitles[position].contains("Video")) {
            // video tabs use the localized title resource
            tab.setText(mContext.getString(R.string.title_video_tab));
        } else {
            tab.setText(tabTitles[position]);
        }
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {

        // This local shadows the field, so section tabs get a fresh bundle while the detail tabs
        // below reach the constructor's bundle through this.bundle.
        Bundle bundle = new Bundle();
        switch (tabTypes[position]) {
            // Matches and Tables share one fragment class, which reads tabType to decide what to
            // show.
            case "Matches":
            case "Tables":
                bundle.putString("tabType", tabTypes[position]);
                Fragment matchesTabFragment = new MatchesTabsFragment();
                matchesTabFragment.setArguments(bundle);
                return matchesTabFragment;

            case "News":
                bundle.putString("tabType", tabTypes[position]);
                // News and Video get the same fragment from FragmentGetter and are told apart only
                // by the tabType argument.
                Fragment newsTab = FragmentGetter.INSTANCE.getNewsTvTabsFragment();
                newsTab.setArguments(bundle);
                return newsTab;

            case "Video":
                bundle.putString("tabType", tabTypes[position]);
                Fragment videoTab = FragmentGetter.INSTANCE.getNewsTvTabsFragment();
                videoTab.setArguments(bundle);
                return videoTab;

            // tabs below need the bundle passed to the constructor
            case "Lineups":
                if (this.bundle != null) {
                    Fragment lineupFragment = new LineupFragment();
                    lineupFragment.setArguments(this.bundle);
                    return lineupFragment;
                }
                break;
            case "Stats":
                if (this.bundle != null) {
                    Fragment matchStatsFragment = new MatchStatsFragment();
                    matchStatsFragment.setArguments(this.bundle);
                    return matchStatsFragment;
                }
                break;
            case "Min by min":
                if (this.bundle != null) {
                    Fragment commentaryFragment = new CommentaryFragment();
                    commentaryFragment.setArguments(this.bundle);
                    return commentaryFragment;
                }
                break;
            // "Table" is a different key from "Tables" above; its fragment comes from a separate
            // provider object and receives the constructor bundle.
            case "Table":
                if (this.bundle != null) {
                    Fragment tableFragment = BespokeLogicEverton.INSTANCE.getTableFragment();
                    tableFragment.setArguments(this.bundle);
                    return tableFragment;

                }
                break;
            case "Bio":
                if (this.bundle != null) {
                    Fragment bioFragment = new PlayerBioFragment();
                    bioFragment.setArguments(this.bundle);
                    return bioFragment;
                }
                break;
            case "Today's Games":
                if (this.bundle != null) {
                    Fragment todaysGamesFragment = new TodaysGamesFragment();
                    todaysGamesFragment.setArguments(this.bundle);
                    return todaysGamesFragment;
                }
                break;

            case "Articles":
                if (this.bundle != null) {
                    Fragment playerArticlesFragment = new PlayerArticlesFragment();
                    playerArticlesFragment.setArguments(this.bundle);
                    return playerArticlesFragment;
                }
                break;
            case "Videos":
                if (this.bundle != null) {
                    Fragment playerVidsFragment = new PlayerVidsFragment();
                    playerVidsFragment.setArguments(this.bundle);
                    return playerVidsFragment;
                }
                break;
            // The padded " Stats " key is a different case from "Stats" above; the padded key
            // opens the player statistics fragment and the plain key the match statistics
            // fragment.
            case " Stats ":
                if (this.bundle != null) {
                    Fragment playerStatsFragment = new PlayerStatsFragment();
                    playerStatsFragment.setArguments(this.bundle);
                    return playerStatsFragment;
                }
                break;

        }
        // Reached for an unmatched type, or when a detail tab has no constructor bundle.
        return null;
    }

    @Override
    public int getItemCount() {
        return tabCount;
    }

}
