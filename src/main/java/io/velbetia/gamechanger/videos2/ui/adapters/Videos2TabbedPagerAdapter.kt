/*
 * Builds the pages of a tabbed pager whose page count equals the number of titles passed in, and
 * forwards filter and search requests to the matching page. createFragment makes a fresh fragment
 * for each position and stores it in a lateinit field. The filter and search methods first refresh
 * that field from the fragment manager's current fragments, then call the page only if the field
 * has been set. Calls made before a page exists therefore do nothing.
 */
package io.velbetia.gamechanger.videos2.ui.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

import io.velbetia.gamechanger.videos2.ui.fragments.Videos2MatchTabFragment
import io.velbetia.gamechanger.videos2.ui.fragments.Videos2PlayersTabFragment
import io.velbetia.gamechanger.videos2.ui.fragments.Videos2PlaylistsTabFragment
import io.velbetia.gamechanger.videos2.ui.fragments.Videos2VideosTabFragment

class Videos2TabbedPagerAdapter(
    fm: FragmentManager,
    lifecycle: Lifecycle,
    val tabTitles: ArrayList<String>
): FragmentStateAdapter(fm, lifecycle) {

    override fun getItemCount(): Int {
        return tabTitles.size
    }

    fun filterMatches() {
        livePage<Videos2MatchTabFragment>()?.let { this.matchesFragment = it }
        // This guard skips the call when the page has been neither created nor found in the
        // manager, since reading the field would throw.
        if (this::matchesFragment.isInitialized) {
            this.matchesFragment.filterMatches()
        }
    }

    fun filterPlayers() {
        livePage<Videos2PlayersTabFragment>()?.let { this.playersFragment = it }
        if (this::playersFragment.isInitialized) {
            this.playersFragment.filterPlayers()
        }
    }

    fun searchVideos() {
        livePage<Videos2VideosTabFragment>()?.let { this.videoFragment = it }
        if (this::videoFragment.isInitialized) {
            this.videoFragment.searchVideos()
        }
    }

    override fun createFragment(position: Int): Fragment {

        // each call creates a new fragment and keeps a reference to it
        return when (position) {

            // Positions 0, 1 and 2 map to the videos, matches and players pages. Every other
            // position, such as 3 when there are four titles, gets a playlists page.
            0 -> {

                this.videoFragment = Videos2VideosTabFragment()
                this.videoFragment
            }

            1 -> {

                this.matchesFragment = Videos2MatchTabFragment()
                this.matchesFragment
            }

            2 -> {

                this.playersFragment = Videos2PlayersTabFragment()
                this.playersFragment
            }

            else -> {

                this.playlistsFragment = Videos2PlaylistsTabFragment()
                this.playlistsFragment
            }
        }
    }

    /**
     * Assigned in createFragment, or from the fragment manager for pages it restored; reading
     * one before its page exists throws UninitializedPropertyAccessException.
     */
    lateinit var videoFragment: Videos2VideosTabFragment
    lateinit var matchesFragment: Videos2MatchTabFragment
    lateinit var playersFragment: Videos2PlayersTabFragment
    lateinit var playlistsFragment: Videos2PlaylistsTabFragment

    private val TAG = "Videos2TabbedPagerAdapt"

    private val pagerFragmentManager = fm

    /**
     * This returns the most recently added fragment of type T in the manager's list, or null when
     * none is attached.
     */
    private inline fun <reified T : Fragment> livePage(): T? =
        pagerFragmentManager.fragments.filterIsInstance<T>().lastOrNull()
}
