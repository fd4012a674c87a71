/*
 * Hosts the video tabs in a ViewPager2 linked to a TabLayout, with each tab's label and icon taken
 * from Videos2MainFragmentStateAdapter.tabTypes. The view model is scoped to the activity, so the
 * schedule and entitlements it loads are shared with any fragment of that activity that uses the
 * same model. While the view exists, a local GET_LIVE_EVENTS broadcast reloads the schedule. Other
 * screens steer the hub through the public methods, which switch tabs and forward to the browse
 * page, or push the schedule over the tabs.
 */
package io.velbetia.gamechanger.videos2.ui.fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import io.velbetia.gamechanger.auth.LoginManager
import io.velbetia.gamechanger.databinding.Videos2MainFragmentBinding
import io.velbetia.gamechanger.models.retrofitresponses.Team
import io.velbetia.gamechanger.videos2.Videos2Manager
import io.velbetia.gamechanger.videos2.Videos2ViewModel
import io.velbetia.gamechanger.videos2.ui.adapters.Videos2MainFragmentStateAdapter
import io.velbetia.gamechanger.videos2.ui.schedule.Videos2ScheduleFragment

/**
 * The video hub: the pages of Videos2MainFragmentStateAdapter under a tab bar, opened on the tab
 * named by STARTING_TAB. It loads the live schedule the pages share (again when a page asks with
 * "GET_LIVE_EVENTS") and the signed-in user's entitlements.
 */
class Videos2MainFragment : Fragment() {

    private var _binding: Videos2MainFragmentBinding? = null
    private val binding get() = _binding!!
    private var adapter: Videos2MainFragmentStateAdapter? = null

    /**
     * ownerProducer gives the activity's store. The provider's factory is used when it supplies
     * one, otherwise the default.
     */
    private val viewModel: Videos2ViewModel by viewModels(
        ownerProducer = { requireActivity() },
        factoryProducer = { Videos2Manager.getInstance(requireContext()).videosProvider.viewModelFactory ?: defaultViewModelProviderFactory }
    )

    private val liveEventsReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            viewModel.loadSchedule()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = Videos2MainFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tabs = Videos2MainFragmentStateAdapter.tabTypes
        adapter = Videos2MainFragmentStateAdapter(childFragmentManager, viewLifecycleOwner.lifecycle)
        binding.pager.adapter = adapter
        // The limit equals the tab count, so no page is destroyed when it is scrolled away.
        binding.pager.offscreenPageLimit = tabs.size
        TabLayoutMediator(binding.tabs, binding.pager) { tab, position ->
            tab.text = tabs[position].text
            tab.setIcon(Videos2TabFragments.getImageResource(tabs[position]))
        }.attach()
        binding.tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {}
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            // Only reselection is acted on: tapping the current tab again passes its position to
            // the adapter.
            override fun onTabReselected(tab: TabLayout.Tab) {
                adapter?.onTabReselected(tab.position)
            }
        })

        arguments?.getString("STARTING_TAB")?.let { name ->
            val index = tabs.indexOfFirst { it.text.equals(name, true) || it.name.equals(name, true) }
            // Passing false skips the scroll animation, so the pager opens straight on that page.
            if (index >= 0) binding.pager.setCurrentItem(index, false)
        }

        // Registered here and unregistered in onDestroyView, so broadcasts are received only while
        // the view exists.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(liveEventsReceiver, IntentFilter("GET_LIVE_EVENTS"))
        viewModel.loadSchedule()
        // Entitlements are requested only for a signed-in user; the schedule loads either way.
        if (LoginManager.getAuthMethod(requireContext()).isUserLoggedIn) {
            viewModel.getUserEntitlements()
        }
    }

    private fun selectTab(tab: Videos2TabFragments) {
        val index = Videos2MainFragmentStateAdapter.tabTypes.indexOf(tab)
        // A tab that is not in tabTypes is ignored.
        if (index >= 0) binding.pager.currentItem = index
    }

    fun selectLiveTab() = selectTab(Videos2TabFragments.LIVE)

    fun goToMatchesWithTeam(team: Team) {
        selectTab(Videos2TabFragments.BROWSE)
        // The tab is selected first, then the browse page is asked to switch; nothing happens if
        // tabbedBrowseFragment is null.
        adapter?.tabbedBrowseFragment?.goToMatchesWithTeam(team)
    }

    fun goToPlayersWithTeam(team: Team) {
        selectTab(Videos2TabFragments.BROWSE)
        adapter?.tabbedBrowseFragment?.goToPlayersWithTeam(team)
    }

    /** Opens the live schedule over the tabs; back returns to them. */
    fun goToLiveEvents() {
        // Uses the child manager so the schedule sits in this fragment's overlay, and the
        // back-stack entry lets back pop it off.
        childFragmentManager.beginTransaction()
            .replace(binding.overlay.id, Videos2ScheduleFragment())
            .addToBackStack("Videos2ScheduleFragment")
            .commit()
    }

    override fun onDestroyView() {
        // Keeps register and unregister paired, because onViewCreated registers again when the
        // view is recreated.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(liveEventsReceiver)
        super.onDestroyView()
        _binding = null
    }
}
