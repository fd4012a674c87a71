/*
 * Builds a two-page pager with swiping turned off, so pages change only through the tab strip or
 * selectTabIndex. The binding exists only between onCreateView and onDestroyView. The binding
 * getter throws outside that window, which is why code that may run later reads _binding instead.
 */
package io.velbetia.gamechanger.versions.gamechanger.matches

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.tabs.TabLayoutMediator
import io.velbetia.gamechanger.databinding.FragmentMatchesBinding
import io.velbetia.gamechanger.versions.gamechanger.general.BaseFragment
import io.velbetia.gamechanger.versions.gamechanger.general.ParentTabsPagerAdapter

/**
 * The generic version's matches screen: a "Matches" and a "Tables" tab, each a MatchesTabsFragment
 * with one page per saved team.
 */
class MatchesFragment : BaseFragment() {

    private var _binding: FragmentMatchesBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentMatchesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTopMarginView(binding.toolbarViews)

        val tabNames = arrayOf("Matches", "Tables")
        binding.viewpager.adapter = ParentTabsPagerAdapter(lifecycle, childFragmentManager, tabNames)
        binding.viewpager.isUserInputEnabled = false
        // The mediator reads labels from the same array that was given to the pager adapter, so
        // tab n's label matches page n.
        TabLayoutMediator(binding.tabs, binding.viewpager) { tab, position -> tab.text = tabNames[position] }.attach()
    }

    fun selectTabIndex(index: Int) {
        // Posted to the main looper, so it runs later and may run after onDestroyView. The
        // null-safe chain then does nothing, and it also does nothing for an index that has no
        // tab.
        Handler(Looper.getMainLooper()).post { _binding?.tabs?.getTabAt(index)?.select() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment does not hold on to the destroyed view tree.
        _binding = null
    }
}
