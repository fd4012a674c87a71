/*
 * Builds the child pages of a tabbed pager, choosing one fragment class for every page from the
 * single tabType string given at construction, and passing each page its position, the titles
 * array, or an entry of teamsList as arguments. As pages are instantiated, the page at position 0
 * of the news and video types is kept in a field. submitSearch and cancelSearch forward search
 * calls to that kept fragment, so search only reaches the first page and only once it exists.
 */
package io.velbetia.gamechanger.versions.gamechanger.general;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import io.velbetia.gamechanger.models.retrofitresponses.Team;
import io.velbetia.gamechanger.versions.efc.matches.EFC_FixturesFragment;
import io.velbetia.gamechanger.versions.efc.news.EFC_NewsFragment;
import io.velbetia.gamechanger.versions.efc.videos.EFC_VideoFragment;
import io.velbetia.gamechanger.versions.gamechanger.news_tv.NewsFragment;
import io.velbetia.gamechanger.versions.gamechanger.news_tv.tv.VideoFragment;
import io.velbetia.gamechanger.versions.shared.utils.FragmentGetter;

import java.util.List;

public class ChildTabsPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Set to tabTitles.length at construction, and the pager shows exactly this many pages, so
     * tabTitles and, for team-based types, teamsList need at least this many entries.
     */
    private int tabCount;
    private String[] tabTitles;
    private String tabType;

    /**
     * Hold the page-0 fragment of the matching tabType and are set in instantiateItem; each stays
     * null until that page has been instantiated, and only the field matching tabType is ever
     * filled.
     */
    private VideoFragment videoAllFragment;
    private NewsFragment newsAllFragment;

    private EFC_NewsFragment newsAllV2Fragment;
    private EFC_VideoFragment videoAllV2Fragment;

    /**
     * One team per page for the Tables, Players, Matches and MatchesV2 types, so page i reads
     * teamsList.get(i); the three-argument constructor leaves it null, and those pages then get no
     * arguments.
     */
    List<Team> teamsList;

    public ChildTabsPagerAdapter(FragmentManager fm, String[] tabTitles, String tabType) {
        super(fm, 1);
        this.tabTitles = tabTitles;
        this.tabType = tabType;
        this.tabCount = tabTitles.length;
    }

    public ChildTabsPagerAdapter(FragmentManager fm, String[] tabTitles, String tabType, List<Team> teamsList) {
        super(fm, 1);
        this.tabTitles = tabTitles;
        this.tabType = tabType;
        this.tabCount = tabTitles.length;
        this.teamsList = teamsList;
    }

    /**
     * The type argument is matched against the same strings as tabType, so "NewsV2" reaches
     * newsAllV2Fragment; an unknown type, or one whose page 0 is not instantiated yet, does
     * nothing.
     */
    public void submitSearch(String type, String query) {
        if (type.equals("Video")) {
            if (videoAllFragment != null) {
                videoAllFragment.submitSearch(query);
            }
        } else if (type.equals("News")) {
            if (newsAllFragment != null) {
                newsAllFragment.submitSearch(query);
            }
        }else if (type.equals("NewsV2")) {
            if (newsAllV2Fragment != null) {
                newsAllV2Fragment.submitSearch(query);
            }
        }else if (type.equals("VideoV2")) {
            if (videoAllV2Fragment != null) {
                videoAllV2Fragment.submitSearch(query);
            }
        }
    }

    /**
     * Uses the same four type strings and null guards as submitSearch, so cancelling before page 0
     * exists does nothing.
     */
    public void cancelSearch(String type) {
        if (type.equals("Video")) {
            if (videoAllFragment != null) {
                videoAllFragment.cancelSearch();
            }
        } else if (type.equals("News")) {
            if (newsAllFragment != null) {
                newsAllFragment.cancelSearch();
            }
        }else if(type.equals("VideoV2")){
            if (videoAllV2Fragment != null) {
                videoAllV2Fragment.cancelSearch();
            }
        } else if (type.equals("NewsV2")) {
            if (newsAllV2Fragment != null) {
                newsAllV2Fragment.cancelSearch();
            }
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        switch (tabType) {
            case "News":
                // TAB_INDEX tells the shared fragment class which tab it serves; the third tab,
                // for example, receives 2.
                bundle.putInt("TAB_INDEX", position);
                Fragment newsFragment = new NewsFragment();
                newsFragment.setArguments(bundle);
                return newsFragment;

            case "NewsV2":
                bundle.putInt("TAB_INDEX", position);
                Fragment newsV2Fragment = new EFC_NewsFragment();
                newsV2Fragment.setArguments(bundle);
                return newsV2Fragment;

            case "Video":
                bundle.putInt("TAB_INDEX", position);
                Fragment videoFragment = new VideoFragment();
                videoFragment.setArguments(bundle);
                return videoFragment;

            case "VideoV2":
                bundle.putInt("TAB_INDEX", position);
                bundle.putStringArray("TAB_TITLES", tabTitles);
                EFC_VideoFragment efcVideoFragment = new EFC_VideoFragment();
                efcVideoFragment.setArguments(bundle);
                return efcVideoFragment;

            case "Tables":
                Fragment tableFragment = FragmentGetter.INSTANCE.getTableFragment();
                // Without teamsList the fragment is returned with no arguments at all; with it,
                // page i is keyed by the id of the i-th team.
                if (teamsList != null) {
                    bundle.putSerializable("TEAM_ID", teamsList.get(position).getId());
                    tableFragment.setArguments(bundle);
                }
                return tableFragment;
            case "Players":
                Fragment squadFragment = FragmentGetter.INSTANCE.getSquadFragment();
                if (teamsList != null) {
                    bundle.putSerializable("TEAM", teamsList.get(position));
                    squadFragment.setArguments(bundle);
                }
                return squadFragment;
            case "Matches":
                Fragment fixturesFragment = FragmentGetter.INSTANCE.getFixturesFragment();
                if (teamsList != null) {
                    bundle.putSerializable("TEAM", teamsList.get(position));
                    // VERSION separates the two fixture flavours: 1 here for the shared fixtures
                    // fragment, and 2 in MatchesV2 below.
                    bundle.putSerializable("VERSION", 1);
                    fixturesFragment.setArguments(bundle);
                }
                return fixturesFragment;

            case "MatchesV2":
                Fragment efcFixturesFragment = new EFC_FixturesFragment();
                if (teamsList != null) {
                    bundle.putSerializable("TEAM", teamsList.get(position));
                    bundle.putSerializable("VERSION", 2);
                    efcFixturesFragment.setArguments(bundle);
                }
                return efcFixturesFragment;

        }

        return null;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The base adapter either returns a fragment the FragmentManager restored or calls
        // getItem, so capturing the reference here rather than in getItem keeps it pointing at the
        // live fragment after a restore, when getItem is not called.
        Fragment createdFragment = (Fragment) super.instantiateItem(container, position);
        if (tabType.equals("Video")) {
            // Only position 0 is captured; every other position reaches the final return
            // unchanged.
            if (position == 0) {
                videoAllFragment = (VideoFragment) createdFragment;
                return createdFragment;
            }
        } else if (tabType.equals("News")) {
            if (position == 0) {
                newsAllFragment = (NewsFragment) createdFragment;
                return createdFragment;
            }
        } else if (tabType.equals("NewsV2")) {
            if (position == 0) {
                newsAllV2Fragment = (EFC_NewsFragment) createdFragment;
                return createdFragment;
            }
        } else if (tabType.equals("VideoV2")) {
            if (position == 0) {
                videoAllV2Fragment = (EFC_VideoFragment) createdFragment;
            }
        }
        return createdFragment;
    }

    @Override
    public int getCount() {
        return tabCount;
    }
}
