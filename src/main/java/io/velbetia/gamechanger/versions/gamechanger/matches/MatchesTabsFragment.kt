/*
 * Shows one tab per saved team, with each page supplied by TeamTabsPagerAdapter. Once the view
 * exists, the tab type is read from the arguments and the stored team list is filtered. For
 * "Tables" it keeps only teams flagged to show a league table; other types keep every team. The
 * matching titles and teams are passed to setTabLayout. That method builds the pager, lets the
 * mediator title tabs by position, gives each tab a custom view in the tab font and bolds the
 * selected one.
 */
package io.velbetia.gamechanger.versions.gamechanger.matches

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import io.velbetia.gamechanger.GamechangerApplication
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.databinding.FragmentMatchesTabsBinding
import io.velbetia.gamechanger.models.retrofitresponses.Team
import io.velbetia.gamechanger.utils.StorageUtil
import io.velbetia.gamechanger.versions.gamechanger.general.BaseFragment
import io.velbetia.gamechanger.versions.gamechanger.teams.TeamTabsPagerAdapter

class MatchesTabsFragment : BaseFragment() {
    /**
     * Set in onCreateView; the tab code run from onViewCreated relies on it being inflated
     * already.
     */
    lateinit var binding: FragmentMatchesTabsBinding
    /**
     * Stays null without a "tabType" argument, which takes the non-Tables path and keeps every
     * team.
     */
    private var tabType: String? = null

    val TAG = this::class.simpleName
    /**
     * Application context taken at construction, used for storage and asset access.
     */
    var mContext: Context = GamechangerApplication.appContext

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMatchesTabsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            tabType = it.getString("tabType")
        }
        addTabsForTeams(StorageUtil.getInstance(mContext).savedTeamsListDataV2)
    }


    /**
     * This function adds tabs according to the size of the teamsList
     *
     */
    private fun addTabsForTeams(teamsList: List<Team>) {
        if (teamsList != null) {
            val tabDataList: MutableList<String?> = ArrayList()
            val filteredList: MutableList<Team> = ArrayList()
            val length = teamsList.size
            for (i in 0 until length) {
                if ("Tables" == tabType) {
                    // A missing flag counts as false; e.g. flags true, null, false give one tab
                    // for Tables but three for any other type.
                    if(teamsList[i].attributes.showLeagueTableOnApp?:false){
                        tabDataList.add(teamsList[i].attributes.teamName)
                        filteredList.add(teamsList[i])
                    }
                } else {
                    tabDataList.add(teamsList[i].attributes.teamName)
                    filteredList.add(teamsList[i])
                }
            }
            setTabLayout(tabDataList, filteredList)
        }
    }

    /**
     * This function creates the Tab layout with the tab font for the tab layout and
     * Tab View Pager. It also provides correct data to the tabs.
     *
     * @param tabDataList The titles for tabs
     *
     */
    private fun setTabLayout(tabDataList: List<String?>, filteredList: List<Team>) {

        // Clears earlier tabs so a repeated call does not stack them.
        binding.tabs.removeAllTabs()

        for (i in tabDataList.indices) {
            binding.tabs.addTab(binding.tabs.newTab())
        }
        val tabPagerAdapter: FragmentStateAdapter =
            TeamTabsPagerAdapter(childFragmentManager, lifecycle, tabType, filteredList)
        binding.viewpager.adapter = tabPagerAdapter
        // Keeps up to four pages on each side of the current one alive.
        binding.viewpager.offscreenPageLimit = 4

        // Titles are taken from tabDataList by position, which lines up with filteredList because
        // both were appended together.
        TabLayoutMediator(binding.tabs, binding.viewpager) { tab, position ->
            tab.text = tabDataList[position]
        }.attach()

        // The asset path comes from a string resource; one Typeface is shared by every tab and by
        // the listener.
        val tabFont: Typeface = Typeface.createFromAsset(mContext.assets, mContext.getString(R.string.tab_font))
        for (i in 0 until binding.tabs.tabCount) {
            addCustomTab(mContext, tabFont, binding.tabs, tabDataList.toTypedArray(), i, 1)
        }
        // Selected tab title in bold, the others in the normal style of the tab font
        binding.tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Only tabs whose custom view is a TextView change; the as? cast skips any others.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                (tab?.customView as? TextView)?.setTypeface(tabFont, Typeface.BOLD)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                (tab?.customView as? TextView)?.setTypeface(tabFont, Typeface.NORMAL)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
    }
}
