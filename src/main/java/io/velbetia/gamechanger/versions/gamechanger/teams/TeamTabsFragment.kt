/*
 * Team hub with one tab per saved team in a ViewPager2. setupTabs reads the saved teams, builds a
 * TeamTabsPagerAdapter for the current tabType and links the tabs through a TabLayoutMediator.
 * selectTabIndex can switch the tab type, which rebuilds the pager, and then selects a team. The
 * mediator is kept so it can be detached before each rebuild.
 */
package io.velbetia.gamechanger.versions.gamechanger.teams

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.tabs.TabLayoutMediator
import io.velbetia.gamechanger.databinding.FragmentTeamTabsBinding
import io.velbetia.gamechanger.utils.StorageUtil
import io.velbetia.gamechanger.versions.gamechanger.general.BaseFragment

/**
 * The generic version's team hub: one tab per saved team, each page the fragment TeamTabsPagerAdapter
 * gives that team for the current tab type ("tabType" argument, "Matches" by default).
 */
class TeamTabsFragment : BaseFragment() {

    private var _binding: FragmentTeamTabsBinding? = null
    private val binding get() = _binding!!
    /**
     * Defaults to "Matches"; it is replaced by the "tabType" argument on view creation and by
     * selectTabIndex afterwards.
     */
    private var tabType = "Matches"
    private var mediator: TabLayoutMediator? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentTeamTabsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTopMarginView(binding.toolbarViews)
        arguments?.getString("tabType")?.let { tabType = it }
        setupTabs()
    }

    private fun setupTabs() {
        // The old mediator is detached first so it stops driving the tabs before the pager gets a
        // new adapter.
        mediator?.detach()
        // Read afresh on each setup; the tab count and titles follow this list.
        val teams = StorageUtil.getInstance(requireContext()).savedTeamsListDataV2
        binding.viewpager.adapter = TeamTabsPagerAdapter(childFragmentManager, lifecycle, tabType, teams)
        // Tab titles come from the team names at the same positions the pager uses.
        mediator = TabLayoutMediator(binding.tabs, binding.viewpager) { tab, position -> tab.text = teams[position].attributes.teamName }.also { it.attach() }
    }

    /** Shows the team at index with the pages of tabType. */
    fun selectTabIndex(index: Int, tabType: String) {
        // Posted to the main looper, so it runs after the current work. If the view is gone by
        // then, the request is dropped.
        Handler(Looper.getMainLooper()).post {
            if (_binding == null) return@post
            // The pager is rebuilt only when the type changes; for the same type, just the tab is
            // selected.
            if (tabType != this.tabType) {
                this.tabType = tabType
                setupTabs()
            }
            // An index with no tab gives null, and nothing is selected.
            binding.tabs.getTabAt(index)?.select()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
