/*
 * Shows a player's stats as a single section in a RecyclerView, built from a required Player
 * fragment argument and an optional team ID. Once the view exists the list is hidden, then filled
 * either from a fresh Volley load of the player's details, when both team ID and player ID are
 * known, or straight from the argument player. The section pairs the player's stat groups with the
 * first season name of the matching saved team.
 */
package io.velbetia.gamechanger.versions.gamechanger.player_profile

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import io.velbetia.gamechanger.apis.gamechanger.OldVolleyRequests
import io.velbetia.gamechanger.databinding.FragmentStatsBinding
import io.velbetia.gamechanger.models.Player
import io.velbetia.gamechanger.models.retrofitresponses.Team
import io.velbetia.gamechanger.utils.StorageUtil

class StatsFragment : Fragment() {

    private var _binding: FragmentStatsBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    private lateinit var player: Player
    private var teamID: String? = null
    private lateinit var adapter: PlayerProfileAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        player =
            arguments?.getSerializable(ARG_PLAYER) as? Player ?: error("Player is required")
        teamID = arguments?.getString(ARG_TEAM_ID)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentStatsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Masks uiMode to the night bits so only night-mode yes counts as dark.
        val isDarkMode = (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
            Configuration.UI_MODE_NIGHT_YES
        adapter = PlayerProfileAdapter(isDarkMode)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        showLoading(true)
        loadPlayerStats()
    }

    private fun loadPlayerStats() {
        val id = teamID
        val playerId = player.playerID
        if (id != null && playerId != null) {
            OldVolleyRequests.loadPlayerDetails(playerId, id) { loadedPlayer ->
                if (loadedPlayer != null && _binding != null) {
                    displayStats(loadedPlayer)
                }
            }
        } else {
            displayStats(player)
        }
    }

    private fun displayStats(player: Player) {
        showLoading(false)
        val sections = buildStatsSections(player)
        adapter.submitList(sections)
    }

    private fun showLoading(show: Boolean) {
        binding.recyclerView.visibility = if (show) View.GONE else View.VISIBLE
    }

    private fun buildStatsSections(player: Player): List<PlayerProfileSection> {
        // With no position stats the section is still built, with an empty group list.
        val statGroups = player.positionStats?.statGroups ?: emptyList()
        val seasonName = getPlayerSeasonName()

       return listOf(
            PlayerProfileSection.Stats(statGroups, seasonName)
        )
    }

    /**
     * Returns the name of the first season of the saved team matching [teamID],
     * or null if there is no team ID or no matching team or season.
     */
    private fun getPlayerSeasonName(): String? {
        val currentTeamData: Team? = teamID?.let { teamId ->
            StorageUtil.getInstance(requireContext()).savedTeamsListDataV2
                .find { it.id == teamId }
        }

        return currentTeamData?.attributes?.seasons?.firstOrNull()?.seasonName

    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {
        private const val ARG_PLAYER = "player"
        private const val ARG_TEAM_ID = "TEAM_ID"

        fun newInstance(player: Player, teamID: String?): StatsFragment {
            val fragment = StatsFragment()
            fragment.arguments = Bundle().apply {
                putSerializable(ARG_PLAYER, player)
                // A null team ID is left out of the bundle, so getString later returns null and
                // the argument player is shown directly.
                teamID?.let { putString(ARG_TEAM_ID, it) }
            }
            return fragment
        }
    }
}
