/*
 * Builds the TV screen: inflates the view binding, sets up the toolbar, fills the pager from
 * TVTabsAdapter with TAB_TYPES, links the tab bar to it, then jumps to the page that STARTING_TAB
 * names. The binding exists only between onCreateView and onDestroyView.
 */
package io.velbetia.gamechanger.versions.gamechanger.news_tv.tv

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.tabs.TabLayoutMediator

import io.velbetia.gamechanger.MainActivity
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.databinding.FragmentTvBinding
import io.velbetia.gamechanger.versions.gamechanger.general.BaseFragment

/**
 * The TV screen (FragmentMap "TvFragment", destination navigation_tv, MainActivityNavigation.goToTVTab): the
 * On Demand and Live pages of TVTabsAdapter under a tab bar, opened on the page named by STARTING_TAB.
 */
class TvFragment : BaseFragment() {

    private var _binding: FragmentTvBinding? = null
    /**
     * Throws a NullPointerException if used before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentTvBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTopMarginView(binding.appBarLayout)
        binding.toolbarTitle.setText(R.string.title_tv)
        // Does nothing if the host is not MainActivity or it has no navigation handler.
        binding.toolbarAccount.setOnClickListener {
            (activity as? MainActivity)?.navigationHandler?.goToAccountTab()
        }

        binding.viewpager.adapter = TVTabsAdapter(requireActivity(), TAB_TYPES)
        // attach needs the pager's adapter already set, so this comes after the adapter is
        // assigned.
        TabLayoutMediator(binding.tabs, binding.viewpager) { tab, position -> tab.text = TAB_TYPES[position] }.attach()
        // indexOf gives -1 for a missing or unknown name, which leaves the first page showing;
        // "Live" gives 1.
        val startingTab = TAB_TYPES.indexOf(arguments?.getString("STARTING_TAB"))
        if (startingTab >= 0) binding.viewpager.setCurrentItem(startingTab, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not hold a destroyed view.
        _binding = null
    }

    companion object {
        /** The pages TVTabsAdapter builds, in tab order. */
        private val TAB_TYPES = listOf("On Demand", "Live")
    }
}
