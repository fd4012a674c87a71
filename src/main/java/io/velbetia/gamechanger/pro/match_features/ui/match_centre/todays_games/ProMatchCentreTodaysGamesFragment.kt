/*
 * Shows the games for the fixture held by an activity-scoped ProMatchCentreViewModel. When the
 * shared fixture arrives, the fragment stores it, binds it to the layout and asks the view model
 * to load today's games using the fixture's ids. The todaysGames stream then drives the
 * swipe-refresh spinner and, on success, installs a new adapter. The fixture field must already be
 * set when a Success result arrives, because the adapter is built from it.
 */
package io.velbetia.gamechanger.pro.match_features.ui.match_centre.todays_games

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import io.velbetia.gamechanger.commons_move_me.Resource
import io.velbetia.gamechanger.databinding.ProMatchCentreTodaysGamesFragmentBinding
import io.velbetia.gamechanger.models.match_centre.Fixture
import io.velbetia.gamechanger.pro.match_features.data.ProMatchCentreRepository
import io.velbetia.gamechanger.pro.match_features.data.ProMatchesRepository
import io.velbetia.gamechanger.pro.match_features.data.ProTableRepository
import io.velbetia.gamechanger.pro.match_features.ui.match_centre.ProMatchCentreViewModel

class ProMatchCentreTodaysGamesFragment : Fragment() {

    private lateinit var binding: ProMatchCentreTodaysGamesFragmentBinding
    private lateinit var fixture: Fixture
    private val TAG = this::class.simpleName

    /**
     * The view model is scoped to the activity through requireActivity(), so this fragment shares
     * one instance, and its fixture, with the activity's other fragments. The factory only runs if
     * no instance exists yet.
     */
    private val viewModel: ProMatchCentreViewModel by viewModels(
        { requireActivity() },
        factoryProducer = {
            ProMatchCentreViewModel.Factory(
                ProMatchCentreRepository(),
                ProTableRepository(),
                ProMatchesRepository()
            )
        }
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = ProMatchCentreTodaysGamesFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.fixture.observe(viewLifecycleOwner) { resource ->
            resource?.data?.let { fixture ->
                this.fixture = fixture
                binding.fixture = fixture

                // String templates turn each id into text, so a null id would become the string
                // "null".
                val matchId = "${fixture.matchID}"
                val seasonId = "${fixture.seasonID}"
                val teamId = "${fixture.activeTeamID}"
                // The `!!` throws a NullPointerException when the fixture has no competition id.
                viewModel.loadTodaysGames(matchId, seasonId, teamId, fixture.competitionID!!)
            }
        }

        viewModel.todaysGames.observe(viewLifecycleOwner) { resource ->
            when (resource) {
                is Resource.Loading -> {
                    // The refresh control is enabled only while loading and is disabled again on
                    // Success or Error, so it works as a progress indicator rather than as
                    // pull-to-refresh.
                    binding.swipeRefresh.isRefreshing = true
                    binding.swipeRefresh.isEnabled = true
                }
                is Resource.Success -> {
                    resource.data?.let { results ->
                        val adapter = ProMatchCentreTodaysGamesAdapter(fixture, results, false)
                        binding.recycler.layoutManager = LinearLayoutManager(context)
                        binding.recycler.adapter = adapter
                    }
                    binding.swipeRefresh.isRefreshing = false
                    binding.swipeRefresh.isEnabled = false
                }
                is Resource.Error -> {
                    binding.swipeRefresh.isRefreshing = false
                    binding.swipeRefresh.isEnabled = false

                }
                null -> TODO()
            }
        }
    }
}
