/*
 * Builds the pages of a ViewPager2 tab strip and passes search actions to its first page.
 * createFragment picks one news or video fragment class from tabType and passes the page index as
 * TAB_INDEX, plus the titles for VideoV2. submitSearch and cancelSearch find the page-zero
 * fragment through the fragment manager given at construction and call it as the type named by
 * their own tabType argument.
 */
package io.velbetia.gamechanger.versions.gamechanger.general

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import io.velbetia.gamechanger.versions.efc.news.EFC_NewsFragment
import io.velbetia.gamechanger.versions.efc.videos.EFC_VideoFragment
import io.velbetia.gamechanger.versions.gamechanger.news_tv.NewsFragment
import io.velbetia.gamechanger.versions.gamechanger.news_tv.tv.VideoFragment

class NewChildTabsPagerAdapter(
    private val tabCount: Int, private val tabType: String, private val tabTitles: Array<String>,
    private val fm : FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fm, lifecycle) {
    override fun getItemCount(): Int {
        return tabCount
    }

    fun submitSearch(tabType: String, query: String?) {
        // FragmentStateAdapter tags each page fragment "f" plus its item id, which by default is
        // the position, so this finds page zero only; before that page exists the lookup gives
        // null and the safe calls do nothing.
        val adapter = fm.findFragmentByTag("f" + getItemId(0))
        when (tabType) {
            "Video" -> (adapter as VideoFragment?)?.submitSearch(query)
            "VideoV2" -> (adapter as EFC_VideoFragment?)?.submitSearch(query)
            "News" -> (adapter as NewsFragment?)?.submitSearch(query)
            "NewsV2" -> (adapter as EFC_NewsFragment?)?.submitSearch(query)
        }
    }

    fun cancelSearch(tabType: String) {
        val adapter = fm.findFragmentByTag("f" + getItemId(0))
        when (tabType) {
            "Video" -> (adapter as VideoFragment?)?.cancelSearch()
            "VideoV2" -> (adapter as EFC_VideoFragment?)?.cancelSearch()
            "News" -> (adapter as NewsFragment?)?.cancelSearch()
            "NewsV2" -> (adapter as EFC_NewsFragment?)?.cancelSearch()
        }
    }

    override fun createFragment(position: Int): Fragment {

        val bundle = Bundle()
        bundle.putInt("TAB_INDEX", position)
        var fragment: Fragment?
        when (tabType) {
            "News" -> fragment = NewsFragment()
            "Video" -> fragment = VideoFragment()
            "VideoV2" -> {
                fragment = EFC_VideoFragment()
                bundle.putStringArray("TAB_TITLES", tabTitles)
            }
            "NewsV2" -> fragment = EFC_NewsFragment()
            else -> fragment = null
        }
        fragment?.arguments = bundle
        // An unmatched tabType leaves fragment null, so the !! throws rather than returning a
        // page.
        return fragment!!
    }
}
