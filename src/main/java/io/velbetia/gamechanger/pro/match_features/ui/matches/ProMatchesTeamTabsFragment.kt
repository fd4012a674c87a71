/*
 * Builds one tab per team in the saved teams list and shows a child fragment for each team in a
 * ViewPager2. The "TAB_TYPE" argument, read in onViewCreated, decides whether every page is a
 * ProMatchesFragment or a ProTableFragment. It is stored in tabType before setupTabs runs, because
 * the inner PagerAdapter reads it each time it creates a page. Each page gets its Team and that
 * team's id in its arguments, and TabLayoutMediator links tabs to pages and names each tab after
 * its team.
 */
package io.velbetia.gamechanger.pro.match_features.ui.matches

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import io.velbetia.gamechanger.GamechangerApplication
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.databinding.ProMatchesTeamTabsBinding
import io.velbetia.gamechanger.models.retrofitresponses.Team
import io.velbetia.gamechanger.pro.match_features.ui.tables.ProTableFragment
import io.velbetia.gamechanger.utils.StorageUtil

class ProMatchesTeamTabsFragment : Fragment() {

    // Binding for this Fragment's layout
    private lateinit var binding: ProMatchesTeamTabsBinding

    val TAG = this::class.simpleName
    /**
     * Compared in createFragment against the title_matches and title_tables strings, so it must
     * equal one of them exactly.
     */
    private var tabType: String? = null // Either matches or tables

    private val mContext = GamechangerApplication.appContext

    // Override Methods --------------------------------------------------------------------------------------------------------------------------------------------------------------------------- //

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ProMatchesTeamTabsBinding.inflate(inflater,container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no "TAB_TYPE" argument, setupTabs never runs and the pager gets no adapter.
        arguments?.getString("TAB_TYPE")?.let {tabType = it; setupTabs()}
    }


    private fun setupTabs() {

        val mListTeams : List<Team> = StorageUtil.getInstance(mContext).savedTeamsListDataV2

        binding.tabs.removeAllTabs()
        // Create tabs for how many teams the user follows
        for (i in mListTeams.indices) {
            binding.tabs.addTab(binding.tabs.newTab())
        }

        // Pages live in childFragmentManager and follow this fragment's lifecycle, so they belong
        // to this fragment rather than to the activity.
        val factsPagerAdapter = PagerAdapter(childFragmentManager, lifecycle, mListTeams)
        // Swiping is turned off, so pages change only when a tab is selected.
        binding.viewpager.isUserInputEnabled = false
        binding.viewpager.adapter = factsPagerAdapter
        // The adapter must be set before attach. The position indexes the same mListTeams given to
        // the adapter, so tab 2 shows the third team's name above the third team's page.
        TabLayoutMediator(binding.tabs, binding.viewpager) { tab: TabLayout.Tab, position: Int ->
            tab.text = mListTeams[position].attributes.teamName
        }.attach()
    }


    // Inner Classes ------------------------------------------------------------------------------------------------------------------------------------------------- //
    private inner class PagerAdapter internal constructor(
        fm: FragmentManager,
        lc: Lifecycle,
        private val teamsList: List<Team>
    ) :
        FragmentStateAdapter(
            fm, lc
        ) {

        override fun getItemCount(): Int {
            return teamsList.size
        }

        override fun createFragment(position: Int): Fragment {

            val bundle = Bundle()
            // The whole Team is sent in serialized form, and its id is also sent separately under
            // "TEAM_ID".
            bundle.putSerializable("TEAM", teamsList[position])
            bundle.putString("TEAM_ID", teamsList[position].id)

            // resources comes from the outer fragment, so this needs the fragment to be attached
            // when a page is created.
            return when (tabType) {
                resources.getString(R.string.title_matches) -> {
                    ProMatchesFragment().apply{
                        arguments = bundle
                    }
                }
                resources.getString(R.string.title_tables) -> {

                    ProTableFragment().apply {
                        arguments = bundle
                    }
                }
                else -> {
                    // Reached when tabType matches neither title string.
                    throw IndexOutOfBoundsException("must be matches or tables")
                }
            }
        }
    }
}
