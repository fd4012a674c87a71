/*
 * Shows a team's squad grouped by position in a RecyclerView. The team comes from the TEAM
 * argument, or else the first saved team. SquadByPosViewModel supplies the groups through
 * LiveData, and each emission rebuilds the adapter or shows the empty state. Tapping a player
 * sends an analytics event and opens SquadActivity with the player, the team and the flattened
 * squad list.
 */
package io.velbetia.gamechanger.versions.gamechanger.squads

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import io.velbetia.gamechanger.databinding.FragmentSquadBinding
import io.velbetia.gamechanger.helpers.AnalyticsManager
import io.velbetia.gamechanger.models.Player
import io.velbetia.gamechanger.models.PlayerGroup
import io.velbetia.gamechanger.models.retrofitresponses.Team
import io.velbetia.gamechanger.utils.StorageUtil
import io.velbetia.gamechanger.versions.gamechanger.general.BaseFragment
import io.velbetia.gamechanger.viewmodels.SquadByPosViewModel

class SquadFragment : BaseFragment(), PlayerAdapter.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    private lateinit var binding: FragmentSquadBinding

    //"teamData" is a Team object passed to this Fragment as a Serializable argument, and may be null:
    private var teamData: Team? = null

    private lateinit var mAdapter: SquadGroupAdapter
    /**
     * Players in group order, flattened by addDataToAdapter and sent to SquadActivity as
     * PLAYER_LIST.
     */
    private var orderedSquadList: List<Player> = emptyList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSquadBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            teamData = arguments?.getSerializable("TEAM") as? Team
        }
        // Opened from the menu without a "TEAM" argument, it shows the first saved team's squad.
        if (teamData == null) teamData = StorageUtil.getInstance(requireContext()).savedTeamsListDataV2.firstOrNull()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.playersRecycler.layoutManager = LinearLayoutManager(context)
        binding.swipeRefresh.setOnRefreshListener(this)
        // With no team id nothing loads, and neither the spinner nor the empty view is shown.
        teamData?.id?.let { getSquadData(it) }
    }

    private fun getSquadData(teamID: String) {
        // The spinner stays on until the first emission clears it, through either addDataToAdapter
        // or showEmpty.
        binding.swipeRefresh.isRefreshing = true

        // Observe groups and pass them to the adapter
        val viewModelByPos = SquadByPosViewModel(requireActivity().application, teamID)
        viewModelByPos.squads.observe(viewLifecycleOwner) { groups ->
            if (!groups.isNullOrEmpty()) {
                addDataToAdapter(groups)
            } else {
                showEmpty()
            }
        }
    }

    private fun addDataToAdapter(groups: List<PlayerGroup>) {
        // Groups [A, B] and [C] flatten to [A, B, C]; filterIsInstance then keeps only Player
        // elements.
        val playerList = groups.flatMap { it.players }
        orderedSquadList = playerList.filterIsInstance<Player>()
        mAdapter = SquadGroupAdapter(groups, this)
        binding.playersRecycler.adapter = mAdapter
        binding.swipeRefresh.isRefreshing = false
        // A non-empty group list can still give zero adapter rows, so the row count is checked
        // here too.
        if (mAdapter.itemCount == 0) showEmpty()
        // After the first successful load, pull-to-refresh is turned off, so onRefresh no longer
        // fires from the gesture.
        binding.swipeRefresh.isEnabled = false
    }

    private fun showEmpty() {
        binding.swipeRefresh.isRefreshing = false
        binding.squadEmptyContainer.visibility = View.VISIBLE
    }

    override fun onRefresh() {
        teamData?.id?.let { getSquadData(it) }
    }

    override fun onResume() {
        super.onResume()
        teamData?.let {
            val params = hashMapOf(
                "Team_ID" to it.id,
                "Team_Name" to it.attributes.teamName
            )
            // Runs on every resume, so the event repeats each time this fragment comes back to the
            // foreground.
            AnalyticsManager.getInstance(context).sendEvent("Squad_Team_Tab_Selected", params)
        }
    }

    override fun onPlayerClicked(player: Player, playerImageView: ImageView) {
        // Falls back to first name and surname when knownName is null; if both are null the name
        // is a single space.
        val playerName: String = player.knownName ?: "${player.firstName ?: ""} ${player.surname ?: ""}"
        val playerId = player.playerID ?: ""
        val teamName = teamData?.attributes?.teamName ?: ""
        val params = hashMapOf(
            "Player_ID" to playerId,
            "Player_Name" to playerName,
            "Team_Name" to teamName)
        AnalyticsManager.getInstance(context).sendEvent("Squad_Player_Selected", params)
        startPlayerActivity(player, playerImageView)
    }

    private fun startPlayerActivity(player: Player, sharedImageView: ImageView) {
        // Build intent
        val intent = Intent(activity, SquadActivity::class.java)
        val bundle = Bundle().apply {
            putSerializable("SELECTED_PLAYER", player)
            // teamData may be null here, and SquadActivity reads it with a safe cast.
            putSerializable("TEAM_DATA", teamData)
            // Copied into an ArrayList because putSerializable needs a Serializable type, which
            // the List interface is not.
            putSerializable("PLAYER_LIST", ArrayList(orderedSquadList))
        }
        intent.putExtras(bundle)

        // Start activity
        this.startActivity(intent)
    }
}
