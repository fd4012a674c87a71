/*
 * Shows the form view of a match centre from the activity-scoped view model. When a fixture
 * arrives, it requests the league table and the previous meetings. Table data fills the home and
 * away form badge rows. Previous meetings add a "Last Meetings" section to the recycler and then
 * request the active team's last five results of the season, which add a "Last 5 Games" section.
 * The last request reads the stored fixture, so it is only issued after that fixture has been set.
 */
package io.velbetia.gamechanger.pro.match_features.ui.match_centre.form

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.commons_move_me.Resource
import io.velbetia.gamechanger.databinding.ProMatchCentreFormFragmentBinding
import io.velbetia.gamechanger.models.TableResponse
import io.velbetia.gamechanger.models.TeamStanding
import io.velbetia.gamechanger.models.match_centre.Fixture
import io.velbetia.gamechanger.models.match_centre.FixturesResponse
import io.velbetia.gamechanger.pro.match_features.data.ProMatchCentreRepository
import io.velbetia.gamechanger.pro.match_features.data.ProMatchesRepository
import io.velbetia.gamechanger.pro.match_features.data.ProTableRepository
import io.velbetia.gamechanger.pro.match_features.ui.match_centre.ProMatchCentreViewModel

class ProMatchCentreFormFragment : Fragment() {
    private val TAG = this::class.simpleName

    /**
     * Scoped to the activity, so sibling fragments share this instance; the factory only runs when
     * no instance exists yet.
     */
    private val viewModel: ProMatchCentreViewModel by activityViewModels {
        ProMatchCentreViewModel.Factory(
            ProMatchCentreRepository(),
            ProTableRepository(),
            ProMatchesRepository()
        )
    }

    private lateinit var binding: ProMatchCentreFormFragmentBinding
    private lateinit var adapter: ProMatchCentreFormMatchAdapter
    /**
     * Assigned only in the fixture observer, and read by the previous-result observer, so a
     * fixture must be observed before previous results are handled.
     */
    private lateinit var fixture: Fixture

    private var previousAdded = false
    private var formFixturesAdded = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ProMatchCentreFormFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = ProMatchCentreFormMatchAdapter()
        // Reset here because each new view gets a fresh adapter, so both sections must be added
        // again even if the fragment instance is reused.
        previousAdded = false
        formFixturesAdded = false
        binding.recycler.layoutManager = LinearLayoutManager(context)
        binding.recycler.adapter = adapter

        // What does the opponent form look like?
        viewModel.fixture.observe(viewLifecycleOwner) { resource ->
            if (resource!!.data != null) {
                // Every non-null fixture emission triggers both loads again, including the one
                // replayed when the observer is first registered.
                fixture = resource.data as Fixture
                binding.fixture = resource.data as Fixture  // Setting up top TeamVS banner

                // Form for each team listed
                viewModel.loadTable(
                    fixture.activeTeamID.toString(),
                    fixture.competitionID
                )

                // Last meetings
                viewModel.loadPreviousResult(
                    fixture.opponentID.toString()
                )
            }
        }

        // Setting up home / away form badges
        viewModel.table.observe(viewLifecycleOwner) { resource ->
            if (resource.data != null) {
                handleTableData(resource.data as TableResponse)
            }
        }

        // Last meetings
        viewModel.previousResult.observe(viewLifecycleOwner) { resource ->
            if (resource is Resource.Success && resource.data != null) {
                val fixturesResponse = resource.data as FixturesResponse

                if (fixturesResponse.body != null) {
                    // Only the first non-null body adds the section, but every such emission still
                    // calls getLastResults below.
                    if (!previousAdded)
                        formResults("Last Meetings", fixturesResponse.body)

                    previousAdded = true

                    viewModel.getLastResults(
                        fixture.activeTeamID,
                        fixture.seasonID,
                        5
                    )
                }
            }
        }

        // Title list of last 5 games this season
        viewModel.formFixtures.observe(viewLifecycleOwner) { resource ->
            if (resource is Resource.Success && resource.data != null) {
                // Unchecked cast; a list of any other element type would fail later, when an
                // element is read as a Fixture.
                val fixtures = resource.data as List<Fixture>

                // This guard works like previousAdded and adds the "Last 5 Games" section at most
                // once per fragment view.
                if (!formFixturesAdded)
                    formResults("Last 5 Games", fixtures)

                formFixturesAdded = true
            }
        }
    }


    /**
     * Empty lists add nothing, so no orphan title appears. Otherwise one title row and then one
     * row per fixture are appended, so three fixtures add four rows. The whole list is then
     * refreshed.
     */
    private fun formResults(title: String, fixtures: List<Fixture>) {
        if (fixtures.isNotEmpty()) {
            adapter.addTitle(title)

            fixtures.forEach {
                adapter.addItem(it)
            }

            adapter.notifyDataSetChanged()
        }
    }


    /**
     * Home is taken as teamData index 0 and away as index 1, read from the view model's current
     * fixture value. A team with no matching standing keeps its previous badge row.
     */
    private fun handleTableData(it: TableResponse) {
        if (it.body?.leagueTable?.teamStandings != null) {
            val homeTeamID = viewModel.fixture.value?.data?.teamData?.get(0)?.teamID
            val awayTeamID = viewModel.fixture.value?.data?.teamData?.get(1)?.teamID

            it.body.leagueTable.teamStandings.forEach { teamStanding ->

                if (teamStanding.teamID == homeTeamID) {
                    addFormElements(binding.homeForm, teamStanding)
                }
                if (teamStanding.teamID == awayTeamID) {
                    addFormElements(binding.awayForm, teamStanding)
                }
            }
        }
    }


    @SuppressLint("ResourceAsColor")
    fun addFormElements(container: LinearLayoutCompat, ts: TeamStanding) {
        // Cleared first, so each table emission replaces the badges instead of appending more.
        container.removeAllViews()
        val inflater = LayoutInflater.from(binding.root.context)

        // TODO - sometimes there are not last 5, e.g. when the season has only just started
        for (x in 0 until 5) {
            val formSymbol: View = inflater.inflate(R.layout.table_form_item, container, false)
            val formView = formSymbol.findViewById<AppCompatImageView>(R.id.table_form_view)

            // Slots past the end of the form list keep the layout's default image. For example, a
            // form list of size 2 leaves slots 2 to 4 unset. Any entry other than "win" or "loss"
            // is shown as a draw.
            if (ts.form.size > x) {
                when (ts.form[x]) {
                    "win" -> formView.setImageResource(R.drawable.form_win)
                    "loss" -> formView.setImageResource(R.drawable.form_loss)
                    else -> formView.setImageResource(R.drawable.form_draw)
                }
            }

            container.addView(formView)
        }
    }
}
