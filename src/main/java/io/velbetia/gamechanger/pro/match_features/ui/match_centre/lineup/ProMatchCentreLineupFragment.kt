package io.velbetia.gamechanger.pro.match_features.ui.match_centre.lineup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import io.velbetia.gamechanger.databinding.ProMatchCentreLineupFragmentBinding
import io.velbetia.gamechanger.databinding.ProMatchCentreTeamTabBinding
import io.velbetia.gamechanger.models.match_centre.Fixture
import io.velbetia.gamechanger.pro.match_features.data.ProMatchCentreRepository
import io.velbetia.gamechanger.pro.match_features.data.ProMatchesRepository
import io.velbetia.gamechanger.pro.match_features.data.ProTableRepository
import io.velbetia.gamechanger.pro.match_features.ui.match_centre.ProMatchCentreViewModel
import io.velbetia.gamechanger.utils.StorageUtil

/**
 * The match centre's line-ups tab: a tab per side of the fixture (crest and short name) over that
 * side's starting XI, formation and substitutes (ProMatchCentreLineupAdapter). Redrawn on every
 * fixture emission, so a live refresh shows the latest line-ups.
 */
class ProMatchCentreLineupFragment : Fragment() {

    /** Activity-scoped, so this tab shares the fixture with the other match centre tabs. */
    private val viewModel by viewModels<ProMatchCentreViewModel>(
        ownerProducer = { requireActivity() },
        factoryProducer = {
            ProMatchCentreViewModel.Factory(ProMatchCentreRepository(), ProTableRepository(), ProMatchesRepository())
        }
    )
    private lateinit var binding: ProMatchCentreLineupFragmentBinding
    private var fixture: Fixture? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ProMatchCentreLineupFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.lineupRecycler.layoutManager = LinearLayoutManager(context)
        binding.teamTabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = showTeam(tab.position)
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        viewModel.fixture.observe(viewLifecycleOwner) { resource ->
            val f = resource.data ?: return@observe
            fixture = f
            val tabs = binding.teamTabs
            // The first emission adds a tab per side (the first one added is selected and shown).
            if (tabs.tabCount == 0) f.teamData.orEmpty().forEach { _ ->
                tabs.addTab(tabs.newTab().setCustomView(ProMatchCentreTeamTabBinding.inflate(layoutInflater, tabs, false).root))
            }
            for (i in 0 until tabs.tabCount) {
                val teamTab = DataBindingUtil.getBinding<ProMatchCentreTeamTabBinding>(tabs.getTabAt(i)!!.customView!!)!!
                teamTab.fixture = f
                teamTab.index = i
                teamTab.executePendingBindings()
            }
            showTeam(tabs.selectedTabPosition)
        }
    }

    /** The line-up of teamData[index]; squad players of that team lend their known names. */
    private fun showTeam(index: Int) {
        val team = fixture?.teamData?.getOrNull(index) ?: return
        binding.lineupRecycler.adapter =
            ProMatchCentreLineupAdapter(StorageUtil.getInstance(requireContext()).getSquadList(team.teamID), team)
    }
}
