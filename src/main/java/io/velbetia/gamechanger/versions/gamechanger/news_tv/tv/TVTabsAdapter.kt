/*
 * Turns a list of tab labels into ViewPager2 pages. "On Demand" creates TVOnDemandFragment and
 * "Live" creates StreamPlayFragment, and the page count is the list size read at construction.
 */
package io.velbetia.gamechanger.versions.gamechanger.news_tv.tv

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import io.velbetia.gamechanger.streamplay.StreamPlayFragment

class TVTabsAdapter(
    fa: FragmentActivity,
    private val tabTypes: List<String>
): FragmentStateAdapter(fa) {

    private val tabCount = tabTypes.size

    override fun createFragment(position: Int): Fragment {
        val type = tabTypes[position]
        var fragment: Fragment? = null
        if (type == "On Demand") {
            fragment = TVOnDemandFragment()
        } else if (type == "Live") {
            fragment = StreamPlayFragment()
        }
        // Labels must match exactly. Any other label leaves fragment null, and the !! then throws
        // NullPointerException.
        return fragment!!
    }

    override fun getItemCount(): Int {
        return tabCount
    }
}
