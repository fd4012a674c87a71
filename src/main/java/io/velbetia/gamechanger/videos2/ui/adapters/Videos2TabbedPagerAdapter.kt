package io.velbetia.gamechanger.videos2.ui.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

import io.velbetia.gamechanger.videos2.ui.fragments.Videos2MatchTabFragment
import io.velbetia.gamechanger.videos2.ui.fragments.Videos2PlayersTabFragment
import io.velbetia.gamechanger.videos2.ui.fragments.Videos2PlaylistsTabFragment
import io.velbetia.gamechanger.videos2.ui.fragments.Videos2VideosTabFragment

/**
 * Page count follows tabTitles; positions 0 to 2 are fixed and every later position gets a
 * playlists tab.
 */
class Videos2TabbedPagerAdapter(
    fm: FragmentManager,
    lifecycle: Lifecycle,
    val tabTitles: ArrayList<String>
): FragmentStateAdapter(fm, lifecycle) {

    override fun getItemCount(): Int {
        return tabTitles.size
    }

    /**
     * Calls made before the page exists are dropped, not queued; the same holds for the two
     * methods below.
     */
    fun filterMatches() {
        if (this::matchesFragment.isInitialized) {
            this.matchesFragment.filterMatches()
        }
    }

    fun filterPlayers() {
        if (this::playersFragment.isInitialized) {
            this.playersFragment.filterPlayers()
        }
    }

    fun searchVideos() {
        if (this::videoFragment.isInitialized) {
            this.videoFragment.searchVideos()
        }
    }

    override fun createFragment(position: Int): Fragment {

        // each call creates a new fragment and keeps a reference to it
        return when (position) {

            // A re-created page replaces the reference, so filter and search calls reach the
            // newest instance.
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
     * Assigned only in createFragment; reading one before its page is created throws
     * UninitializedPropertyAccessException.
     */
    lateinit var videoFragment: Videos2VideosTabFragment
    lateinit var matchesFragment: Videos2MatchTabFragment
    lateinit var playersFragment: Videos2PlayersTabFragment
    lateinit var playlistsFragment: Videos2PlaylistsTabFragment

    private val TAG = "Videos2TabbedPagerAdapt"
}
