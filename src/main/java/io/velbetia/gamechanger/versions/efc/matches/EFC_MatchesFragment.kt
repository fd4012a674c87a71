/*
 * Shows one swipeable tab per saved team, each hosting a ProMatchesFragment, and lets the user
 * open a table bottom sheet for the team in the current tab. The team list is read from storage in
 * onCreate, then onViewCreated builds the tabs and pager and wires the table FAB. Selecting a page
 * asks ProTableViewModel for that team's table and caches a successful body in tableMap under the
 * tab index. The FAB reads only that cache, so it works only once the current page's load has
 * succeeded.
 */
package io.velbetia.gamechanger.versions.efc.matches

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import io.velbetia.gamechanger.GamechangerApplication
import io.velbetia.gamechanger.commons_move_me.Resource
import io.velbetia.gamechanger.databinding.EfcFragmentMatchesBinding
import io.velbetia.gamechanger.helpers.AnalyticsManager
import io.velbetia.gamechanger.models.TableData
import io.velbetia.gamechanger.models.retrofitresponses.Team
import io.velbetia.gamechanger.pro.match_features.data.ProTableRepository
import io.velbetia.gamechanger.pro.match_features.ui.matches.ProMatchesFragment
import io.velbetia.gamechanger.pro.match_features.ui.tables.ProTableViewModel
import io.velbetia.gamechanger.utils.StorageUtil
import io.velbetia.gamechanger.versions.gamechanger.general.BaseFragment
import java.lang.ref.WeakReference

class EFC_MatchesFragment : BaseFragment() {
    val TAG = this::class.simpleName

    private lateinit var binding: EfcFragmentMatchesBinding
    /**
     * Filled in onCreate, which runs before onViewCreated, so it is set before the tabs are built;
     * pager positions index straight into it.
     */
    private lateinit var teamsList: List<Team>

    /**
     * Application context taken when the fragment is constructed, used for storage, toasts and
     * analytics instead of the hosting activity.
     */
    private val mContext: Context = GamechangerApplication.getAppContext()

    private var topMarginView: View? = null

    /**
     * Scoped to this fragment, so every tab's table request goes through the one shared screenData
     * stream.
     */
    private val proTablesViewModel: ProTableViewModel by viewModels { ProTableViewModel.Factory(ProTableRepository()) }

    // Map to store the response data for tables keyed by tab index
    private val tableMap = mutableMapOf<Int, TableData?>()

    override fun setTopMarginView(topMarginView: View?) {
        this.topMarginView = topMarginView
    }

    /**
     * Returns the toolbar container from the binding, not the view given to setTopMarginView; it
     * reads binding, so it only works after onCreateView.
     */
    override fun getTopMarginView(): View {
        return binding.toolbarViews
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = EfcFragmentMatchesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        teamsList = StorageUtil.getInstance(mContext).savedTeamsListDataV2
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addTabsForTeams(teamsList)
        setupTableFab()
    }

    private fun setupTableFab() {
        // Set the click listener for the table FAB
        binding.tableFab.setOnClickListener {
            // Get the current tab index
            val currentTabIndex = binding.viewpager.currentItem
            // Get the team object for the selected tab
            val team = teamsList.getOrNull(currentTabIndex) ?: return@setOnClickListener
            // Get the team ID for the selected tab
            val teamID = team.id

            // Check if the response data for the tab is available
            if (tableMap.containsKey(currentTabIndex)) {
                // Show the bottom sheet fragment with the response data
                val responseData = tableMap[currentTabIndex]
                // A key is present only after a Success with a non-null body, so pending or failed
                // loads fall through to the toast instead.
                showTableBottomSheet(teamID, responseData)
            } else {
                // Show a message indicating that the response data is not yet available
                Toast.makeText(mContext, "Table data not yet available", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun getTable(teamID: String, tabIndex: Int) {
        // The result lands in the shared screenData, so only the tab that asked last has an
        // observer storing results.
        proTablesViewModel.loadTable(teamID)
        val proTablesVMScreenData = proTablesViewModel.screenData
        // One observer at a time: an earlier tab's observer would store this team's table as its own.
        proTablesVMScreenData.removeObservers(viewLifecycleOwner)

        proTablesVMScreenData.observe(viewLifecycleOwner, Observer { resource ->
            when (resource) {
                is Resource.Success -> {
                    // Errors and loading states leave the key absent, so getTableForTab asks again
                    // the next time this page is selected.
                    resource.data?.let { tableResponse ->
                        val body = tableResponse.body
                        // Store the response data in tableMap with the tab index as key
                        body?.let {
                            tableMap[tabIndex] = it
                        }
                    }
                }
                else -> {}
            }
        })
    }

    private fun addTabsForTeams(teamsList: List<Team>?) {

        // Add tabs for each team
        teamsList?.let { teams ->
            val teamNames = Array<String>(teams.size) {
                // The names are gathered here, but setTabLayout uses only the array's length to
                // add blank tabs; the titles come from the mediator.
                teams[it].attributes.teamName
            }
            setTabLayout(teamNames)
        }
    }

    private fun setTabLayout(listOfTabs: Array<String>) {
        val tabLayout = binding.tabs
        tabLayout.removeAllTabs()
        for (i in listOfTabs.indices) {
            tabLayout.addTab(tabLayout.newTab())
        }

        // The pager adapter and mediator are set up only while the fragment is attached to an
        // activity.
        activity?.let {
            val matchesTabsAdapter = MatchesTabsAdapter(teamsList)
            binding.viewpager.adapter = matchesTabsAdapter
            TabLayoutMediator(
                binding.tabs,
                binding.viewpager
            ) { tab: TabLayout.Tab, position: Int -> tab.text = teamsList[position].attributes.teamName }.attach()
        }

        // Register OnPageChangeCallback to get the tab index when swiped
        binding.viewpager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Runs on each page change, by swipe or by tab tap, so loads happen per visited
                // page rather than all at once.
                getTableForTab(position)
            }
        })
    }

    private fun getTableForTab(position: Int) {
        val team = teamsList[position]
        val teamID = team.id

        // Revisiting a page whose table is already cached sends no new request.
        if (!tableMap.containsKey(position)) {
            getTable(teamID, position)
        }
    }

    /**
     * Passes childFragmentManager and viewLifecycleOwner to its parent, so it can only be created
     * once the view exists, as setTabLayout does from onViewCreated.
     */
    inner class MatchesTabsAdapter(
        private val teamsList: List<Team>
    ) : FragmentStateAdapter(childFragmentManager, viewLifecycleOwner.lifecycle) {
        private val fragmentMap = HashMap<Int, WeakReference<ProMatchesFragment>>()

        override fun getItemCount(): Int {
            return teamsList.size
        }

        override fun createFragment(position: Int): Fragment {
            val fragment = ProMatchesFragment()
            // Weak references keep this map from holding page fragments alive after the pager
            // drops them.
            fragmentMap[position] = WeakReference(fragment)

            val bundle = Bundle()
            // Each page gets its own team under the TEAM key.
            bundle.putSerializable("TEAM", teamsList[position])
            fragment.arguments = bundle
            return fragment
        }
    }

    private fun showTableBottomSheet(
        teamID: String,
        responseData: TableData?
    ) {
        val bottomSheetFragment =
            EFC_TableBottomSheetFragment.newInstance(teamID, responseData)
        bottomSheetFragment.show(childFragmentManager, "TableBottomSheetFragment")

        val testParams = HashMap<String, String?>();
        // If responseData is null, the safe call gives null and toString turns it into the text
        // "null", while Competition_Name stays a real null.
        testParams.put("Competition_ID", responseData?.competitionID.toString());
        testParams.put("Competition_Name", responseData?.competitionName);
        AnalyticsManager.getInstance(mContext).sendEvent("Matches_Table_Opened", testParams);
    }

    override fun onResume() {
        super.onResume()
        // Sends a screen-view event each time the fragment resumes, not only on first display.
        AnalyticsManager.getInstance(mContext).sendEvent("Matches_Screen_Views", null);
    }

}
