/*
 * Hosts a two-page tab screen whose titles come from the matches and tables string resources. A
 * ViewPager2 with a FragmentStateAdapter creates a ProMatchesTeamTabsFragment for each page and
 * passes that page's title as TAB_TYPE. A TabLayoutMediator links the pager to the TabLayout, and
 * afterwards each tab gets an inflated custom view showing the same title.
 */
package io.velbetia.gamechanger.pro.match_features.ui.matches

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.databinding.ProMatchesTabsFragmentBinding
import io.velbetia.gamechanger.versions.gamechanger.general.BaseFragment

class ProMatchesTabsFragment : BaseFragment() {

    val TAG = this::class.simpleName
    private lateinit var binding: ProMatchesTabsFragmentBinding
    private var topMarginView: View? = null

    override fun setTopMarginView(topMarginView: View) {
        this.topMarginView = topMarginView
    }

    /**
     * Returns the inflated toolbar container, so it may only be called after onCreateView has set
     * binding.
     */
    override fun getTopMarginView(): View {
        return binding.toolbarViews
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ProMatchesTabsFragmentBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupTabs()
    }

    private fun setupTabs() {
        val tabs = arrayOf(
            resources.getString(R.string.title_matches),
            resources.getString(R.string.title_tables)
        )

        // Uses the child fragment manager and this fragment's lifecycle, so the pages are owned by
        // this fragment.
        val pagerAdapter = PagerAdapter(childFragmentManager, lifecycle, tabs)
        binding.viewpager.adapter = pagerAdapter
        val tabLayoutMediator = TabLayoutMediator(binding.tabs, binding.viewpager)
        { tab, pos -> tab.text = tabs[pos] }
        // Tabs exist only after attach, so custom views must be set after this call; before it,
        // getTabAt would return null and no custom view would appear.
        tabLayoutMediator.attach()

        tabs.forEachIndexed { index, s ->
            addCustomTab(binding.tabs, s, index)
        }
    }

    private fun addCustomTab(tabLayout: TabLayout, tab: String, index: Int) {
        val customView = layoutInflater.inflate(R.layout.custom_main_tab, tabLayout, false)
        customView.findViewById<AppCompatTextView>(R.id.tab_text).apply {
            text = tab
        }
        // A tab missing at this index is skipped without error.
        tabLayout.getTabAt(index)?.customView = customView
    }

    private inner class PagerAdapter(
        fragmentManager: FragmentManager,
        lifecycle: Lifecycle,
        private val tabs: Array<String>
    ) : FragmentStateAdapter(fragmentManager, lifecycle) {
        override fun getItemCount(): Int {
            // The page count equals the titles array, two here, which keeps pager and mediator
            // indexes aligned with tabs[pos].
            return tabs.size
        }

        override fun createFragment(position: Int): Fragment {
            val bundle = Bundle().apply {
                // The child receives the localized title text rather than a fixed key, so the
                // value differs by locale.
                putString("TAB_TYPE", tabs[position])
            }
            val fragment = ProMatchesTeamTabsFragment().apply {
                arguments = bundle
            }
            return fragment
        }
    }
}
