/*
 * Shows a team's match list. The arguments supply an optional list type and a serialized Team.
 * When a Team is present, the fragment asks ProMatchesViewModel for that team's fixtures and
 * observes its screenData. Each Resource state drives the swipe-refresh spinner, and a successful
 * response goes to displayFixtures. That method builds a ProMatchesAdapter, scrolls for the ALL
 * type and adds sticky headers. The list type must be read before loading starts, because the
 * adapter is built with it.
 */
package io.velbetia.gamechanger.pro.match_features.ui.matches

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import io.velbetia.gamechanger.GamechangerApplication
import io.velbetia.gamechanger.commons_move_me.Resource
import io.velbetia.gamechanger.commons_move_me.StickyHeaderItemDecoration
import io.velbetia.gamechanger.databinding.ProMatchesFragmentBinding
import io.velbetia.gamechanger.models.match_centre.Fixture
import io.velbetia.gamechanger.models.retrofitresponses.Team
import io.velbetia.gamechanger.pro.match_features.data.ProMatchesRepository

class ProMatchesFragment : Fragment() {

    val TAG = this::class.simpleName
    private val mContext = GamechangerApplication.appContext
    private lateinit var binding: ProMatchesFragmentBinding
    /**
     * The view model is scoped to this fragment and built through its Factory with a new
     * ProMatchesRepository.
     */
    private val proMatchesViewModel: ProMatchesViewModel by viewModels {
        ProMatchesViewModel.Factory(ProMatchesRepository())
    }
    private lateinit var mAdapter: ProMatchesAdapter
    /**
     * Stays ALL when the arguments carry no FIXTURE_LIST_TYPE string.
     */
    private var listType = ProMatchesTypes.ALL
    private var team: Team? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ProMatchesFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs only with arguments, and the list type is read before the team so that getMatches
        // and displayFixtures see the final listType.
        getArguments()?.let {
            if (it.containsKey("FIXTURE_LIST_TYPE")) {
                it.getString("FIXTURE_LIST_TYPE")?.let { t ->
                    listType = ProMatchesTypes.from(t)
                }
            }

            // Without a TEAM entry no load starts, so the screen shows neither the spinner nor the
            // empty view.
            team = BundleCompat.getSerializable(it, "TEAM", Team::class.java)
            team?.let { t ->
                getMatches(t)
            }
        }
    }

    private fun getMatches(team: Team) {
        activity?.let { activity ->
            proMatchesViewModel.loadFixtures(team.id, null)
            // Observed with viewLifecycleOwner, so updates stop once the view is destroyed and
            // binding is not touched after that.
            proMatchesViewModel.screenData.observe(viewLifecycleOwner) { result ->
                when (result) {
                    is Resource.Loading -> {
                        // Pull-to-refresh is enabled only while loading and is switched off again
                        // on success or error.
                        binding.swipeRefresh.isEnabled = true
                        binding.swipeRefresh.isRefreshing = true
                    }
                    is Resource.Success -> {
                        // A Success with null data stops the spinner but neither fills the list
                        // nor reveals the empty view.
                        result.data?.let { response ->
                            displayFixtures(activity, response.body)
                        }
                        binding.swipeRefresh.isRefreshing = false
                        binding.swipeRefresh.isEnabled = false
                    }
                    is Resource.Error -> {
                        binding.swipeRefresh.isRefreshing = false
                        binding.swipeRefresh.isEnabled = false
                        binding.empty.visibility = View.VISIBLE
                    }
                }
            }
        }
    }


    private fun displayFixtures(activity: FragmentActivity, matches: List<Fixture>) {
        Log.d(TAG, "displayFixtures: ${matches.size}")

        if (matches.isNotEmpty()) {
            // A new adapter is created on every call and receives listType, so it follows the mode
            // read from the arguments.
            mAdapter = ProMatchesAdapter(activity, listType)

            binding.recycler.layoutManager = LinearLayoutManager(mContext)
            binding.recycler.adapter = mAdapter
            mAdapter.setFixtures(matches)

            when (listType) {
                ProMatchesTypes.ALL -> {
                    //display the relevant section
                    binding.recycler.scrollToPosition(mAdapter.scrollToPosition)
                }
                ProMatchesTypes.FIXTURES -> {
                }
                ProMatchesTypes.RESULTS -> {}
                ProMatchesTypes.ALL_EVENTS -> {}
            }

            //setup sticky headers
            binding.recycler.addItemDecoration(StickyHeaderItemDecoration(mAdapter))

        } else {
            //No matches to display
            binding.empty.visibility = View.VISIBLE
        }
    }
}
