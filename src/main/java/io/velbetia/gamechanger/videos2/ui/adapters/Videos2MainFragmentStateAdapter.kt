/*
 * Supplies the four pages of the Videos 2 main pager in the order of tabTypes, handing ViewPager2
 * one fragment per tab that is built when the adapter is constructed. createFragment maps a
 * position to its tab type and returns the matching field. onTabReselected looks up the page the
 * fragment manager actually holds under the pager's tag and falls back to the same field, so a
 * reselection reaches the live instance even after the manager has restored its own. Positions
 * must lie within tabTypes, because both methods index that list directly and throw otherwise.
 */
package io.velbetia.gamechanger.videos2.ui.adapters

import android.util.Log

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

import io.velbetia.gamechanger.versions.gamechanger.account.AccountFragment
import io.velbetia.gamechanger.versions.shared.youtube.YoutubeListFragment
import io.velbetia.gamechanger.videos2.ui.fragments.Videos2BrowseFragment
import io.velbetia.gamechanger.videos2.ui.fragments.Videos2LatestFragment
import io.velbetia.gamechanger.videos2.ui.fragments.Videos2LiveFragment
import io.velbetia.gamechanger.videos2.ui.fragments.Videos2TabFragments
import io.velbetia.gamechanger.videos2.ui.fragments.Videos2TabbedBrowseFragment

class Videos2MainFragmentStateAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    companion object {
        /**
         * The order of this list fixes the page positions: 0 is LATEST, 1 BROWSE, 2 LIVE and 3
         * YOUTUBE. Its size, 4, is the item count.
         */
        val tabTypes: List<Videos2TabFragments> = listOf(
            Videos2TabFragments.LATEST,
            Videos2TabFragments.BROWSE,
            Videos2TabFragments.LIVE,
            Videos2TabFragments.YOUTUBE,
        )
    }

    var tabbedBrowseFragment: Videos2TabbedBrowseFragment? = null
        private set

    /**
     * The constructor parameter is not a property, so the manager is kept here for the tag lookup
     * in onTabReselected.
     */
    private val pagerFragmentManager = fragmentManager

    // the tab fragments are created once and reused for their positions
    val latestFragment = Videos2LatestFragment()
    val videos2BrowseFragment = Videos2BrowseFragment()
    val liveFragment = Videos2LiveFragment()
    val youtubeListFragment = YoutubeListFragment()

    override fun getItemCount(): Int {
        return tabTypes.size
    }

    override fun createFragment(position: Int): Fragment {

        val fragments = tabTypes[position]

        return when (fragments) {
            Videos2TabFragments.LATEST -> {
                this.latestFragment
            }

            Videos2TabFragments.BROWSE -> {
                this.videos2BrowseFragment
            }

            Videos2TabFragments.LIVE -> {
                this.liveFragment
            }

            Videos2TabFragments.ACCOUNT -> {
                AccountFragment()
            }

            Videos2TabFragments.YOUTUBE -> {
                this.youtubeListFragment
            }

            else -> {
                // Only types absent from the branches above reach this point; the pager then shows
                // a blank page instead of crashing.
                Log.e(TAG, "unknown or null Videos 2 fragment type '${tabTypes.getOrNull(position)}' for position $position")
                Fragment() // empty fragment :/
            }
        }
    }

    // forwards a reselection of the tab at the given position to its fragment
    fun onTabReselected(position: Int) {

        val fragments = tabTypes[position]
        // FragmentStateAdapter tags each page it adds as "f" plus its item id, and the default id
        // is the position, so position 2 is looked up as "f2". The result is null if that page has
        // not been added yet.
        val shown = pagerFragmentManager.findFragmentByTag("f${getItemId(position)}")

        when (fragments) {

            Videos2TabFragments.LATEST -> {
                ((shown as? Videos2LatestFragment) ?: this.latestFragment).onTabReselected()
            }

            Videos2TabFragments.BROWSE -> {
                ((shown as? Videos2BrowseFragment) ?: this.videos2BrowseFragment).onTabReselected()
            }

            Videos2TabFragments.LIVE -> {
                ((shown as? Videos2LiveFragment) ?: this.liveFragment).onTabReselected()
            }

            else -> {}
        }
    }

    private val TAG = this::class.simpleName
}
