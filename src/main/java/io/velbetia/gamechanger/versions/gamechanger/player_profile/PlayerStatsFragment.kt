/*
 * Shows a player's position stats as grouped cards. The player from the arguments only supplies
 * the ID; the full details are fetched again through OldVolleyRequests for that player and the
 * "TEAM_ID" team. The callback then hides the progress view and sets a StatGroupAdapter over the
 * loaded stat groups, with no season name.
 */
package io.velbetia.gamechanger.versions.gamechanger.player_profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import io.velbetia.gamechanger.apis.gamechanger.OldVolleyRequests
import io.velbetia.gamechanger.databinding.FragmentPlayerStatsBinding
import io.velbetia.gamechanger.models.Player

/**
 * The older player screens' " Stats " tab: the player (argument "PLAYER") is fetched again for team
 * "TEAM_ID" and its position stats shown in groups.
 */
class PlayerStatsFragment : Fragment() {

    private var _binding: FragmentPlayerStatsBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentPlayerStatsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout manager is set up front so the recycler is ready when the adapter arrives
        // later from the callback.
        binding.playersStatsRecycler.layoutManager = LinearLayoutManager(requireContext())
        val player = arguments?.getSerializable("PLAYER") as? Player
        val playerID = player?.playerID
        val teamID = arguments?.getString("TEAM_ID")
        // If either the player ID or the team ID is missing, nothing is fetched; the progress view
        // is hidden and the list stays empty.
        if (playerID == null || teamID == null) {
            binding.progressContainer.visibility = View.GONE
            return
        }
        OldVolleyRequests.loadPlayerDetails(playerID, teamID) { loadedPlayer ->
            _binding?.let {
                it.progressContainer.visibility = View.GONE
                // Missing positionStats gives an empty list; passing a null season hides the
                // season label on each card.
                it.playersStatsRecycler.adapter =
                    StatsViewHolder.StatGroupAdapter(loadedPlayer.positionStats?.statGroups ?: emptyList(), null)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
