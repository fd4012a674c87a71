/*
 * Shows a team's squad for the video browser, loaded from a SquadV2ViewModel for the team chosen
 * in the shared player filters on Videos2TabbedBrowseFragment or, when there are none, for the
 * first saved team. setupRecycler runs when the view is created and on every swipe-to-refresh: it
 * builds a new adapter, shows the spinner and starts a load, and squadObserver then stops the
 * spinner and fills the adapter. In grouped mode the squad is flattened into one list of position
 * headings and players. Tapping a player opens Videos2BrowseActivity for that player.
 */
package io.velbetia.gamechanger.videos2.ui.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.databinding.Videos2PlayersTabFragmentBinding
import io.velbetia.gamechanger.helpers.AnalyticsManager
import io.velbetia.gamechanger.models.PlayerNew
import io.velbetia.gamechanger.utils.StorageUtil
import io.velbetia.gamechanger.videos2.ui.activities.Videos2BrowseActivity
import io.velbetia.gamechanger.videos2.ui.adapters.Videos2BrowseSquadAdapter
import io.velbetia.gamechanger.viewmodels.SquadV2ViewModel

class Videos2PlayersTabFragment : Fragment(), Videos2BrowseSquadAdapter.PlayerClicked {

    lateinit var binding: Videos2PlayersTabFragmentBinding
    private lateinit var adapter: Videos2BrowseSquadAdapter

    /**
     * Passed to the view model and checked by squadObserver: true gives the headed list grouped by
     * position, false gives the flat Players list.
     */
    private var playersGrouped = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = Videos2PlayersTabFragmentBinding.inflate(inflater, container, false);
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecycler()
        binding.swipeRefresh.setOnRefreshListener {
            setupRecycler()
        }
    }


    private fun setupRecycler() {
        // Builds a new adapter on each call, so a refresh shows an empty list until squadObserver
        // submits data.
        adapter = Videos2BrowseSquadAdapter(this)
        binding.recycler.adapter = adapter
        binding.swipeRefresh.isRefreshing = true


        // Load if there's existing filters or the saved team default
        if (Videos2TabbedBrowseFragment.activePlayerFilters != null) {
            filterPlayers()
        } else {
            // Load using the default team
            val savedMyTeams = StorageUtil.getInstance(requireContext()).savedTeamsListDataV2
            // Needs at least one saved team; an empty list throws on [0].
            loadPlayers(savedMyTeams[0].id)
        }
    }


    fun filterPlayers() {
        // A missing Team entry or selection yields null, which makes loadPlayers throw at
        // teamId!!.
        val teamId = Videos2TabbedBrowseFragment.activePlayerFilters["Team"]?.selectedItem?.id
        loadPlayers(teamId)
    }


    private fun loadPlayers(teamId: String?) {
        // Request the squad for the given team
        val playersViewModel = SquadV2ViewModel(requireActivity().application, teamId!!, playersGrouped)
        // Each load creates its own view model and observes it with viewLifecycleOwner, so
        // delivery ends when the view is destroyed.
        playersViewModel.squads.observe(viewLifecycleOwner, squadObserver)
    }


    // Observer
    private val squadObserver = Observer<SquadV2ViewModel.SquadsGroups> {
        binding.swipeRefresh.isRefreshing = false
        if (!playersGrouped) {
            adapter.submitList(it.Players)
        } else {

            // Builds one mixed list with a heading string before each position's players, in the
            // order goalkeepers, defenders, midfielders, forwards. A null group is skipped
            // entirely, while an empty one still adds its heading. For example, one goalkeeper,
            // empty Defenders, null Midfielders and two forwards give ["GOALKEEPERS", gk,
            // "DEFENDERS", "FORWARDS", f1, f2]. The adapter therefore receives both String items
            // and player items.
            val submitList : MutableList<Any> = ArrayList()

            if (it.Goalkeepers != null) {
                submitList.add("GOALKEEPERS")
                // The inner it is each player and shadows the outer response.
                it.Goalkeepers?.forEach {
                    submitList.add(it)
                }
            }

            if (it.Defenders != null) {
                submitList.add("DEFENDERS")
                it.Defenders?.forEach {
                    submitList.add(it)
                }
            }

            if (it.Midfielders != null) {
                submitList.add("MIDFIELDERS")
                it.Midfielders?.forEach {
                    submitList.add(it)
                }
            }

            if (it.Forwards != null) {
                submitList.add("FORWARDS")
                it.Forwards?.forEach {
                    submitList.add(it)
                }
            }

            adapter.submitList(submitList)
        }

        binding.recycler.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                // Runs once after the new list has been laid out
                override fun onGlobalLayout() {
                    binding.recycler.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        )
    }


    override fun playerClicked(player: PlayerNew) {
        val intent = Intent(activity, Videos2BrowseActivity::class.java)
        val b = Bundle()
        // Uses the same extras layout as the match tab, but with VIDEO_TYPE "PLAYER" and the
        // player serialized under "player".
        b.putString("VIDEO_TYPE", "PLAYER")
        b.putSerializable("player", player)
        intent.putExtras(b)
        requireActivity().startActivity(intent)
        requireActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
    }


    override fun onResume() {
        super.onResume()

        // Analytics
        val b: MutableMap<String, String> = HashMap()
        b["screen_name"] = "Browse Players"
        b["screen_class"] = "Videos2PlayersTabFragment"
        AnalyticsManager.getInstance(context).sendEvent("screen_view", b)
    }

}
