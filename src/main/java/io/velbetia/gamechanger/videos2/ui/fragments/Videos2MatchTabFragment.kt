/*
 * Shows a match list for the video browser, fed by a MatchesViewModel that is chosen by the shared
 * match filters on Videos2TabbedBrowseFragment or, when there are none, by the first saved team
 * and its first season. setupRecycler runs when the view is created and on every swipe-to-refresh:
 * it builds a fresh adapter, shows the spinner, picks the layout and starts a load.
 * fixturesObserver later stops the spinner and fills the adapter. Only the latest view model stays
 * observed, so an earlier request's response cannot replace newer results. Tapping a match opens
 * Videos2BrowseActivity for that fixture.
 */
package io.velbetia.gamechanger.videos2.ui.fragments

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.databinding.Videos2MatchTabFragmentBinding
import io.velbetia.gamechanger.helpers.AnalyticsManager
import io.velbetia.gamechanger.models.match_centre.Fixture
import io.velbetia.gamechanger.utils.StorageUtil
import io.velbetia.gamechanger.videos2.ui.activities.Videos2BrowseActivity
import io.velbetia.gamechanger.videos2.ui.adapters.Videos2BrowseMatchesAdapter
import io.velbetia.gamechanger.viewmodels.MatchesResponse
import io.velbetia.gamechanger.viewmodels.MatchesViewModel

class Videos2MatchTabFragment: Fragment(), Videos2BrowseMatchesAdapter.MatchOnClickListener {

    private val TAG = "Videos2MatchTabFragment"

    private lateinit var videos2BrowseMatchesAdapter: Videos2BrowseMatchesAdapter
    lateinit var binding : Videos2MatchTabFragmentBinding
    private var isTablet = false

    // Orientation
    private var orientation = 0

    /**
     * The view model that fixturesObserver is currently attached to; it is null until the first
     * load, and loadMatches detaches from it before switching to a new one.
     */
    private var activeMatchesViewModel: MatchesViewModel? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Find out if the app is running on a tablet or phone
        isTablet = requireContext().resources.getBoolean(R.bool.is_tablet)
        // Captured once here and afterwards updated only by onConfigurationChanged, so
        // setGridLayoutManager sees rotations only through that callback.
        orientation = requireContext().resources.configuration.orientation
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = Videos2MatchTabFragmentBinding.inflate(inflater, container, false)
        Log.d(TAG, "onCreateView: ")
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
        // Each call builds a new adapter, so a refresh shows an empty list until the observer
        // submits data.
        videos2BrowseMatchesAdapter = Videos2BrowseMatchesAdapter(requireContext(), this)
        binding.recycler.adapter = videos2BrowseMatchesAdapter
        // Cleared again in fixturesObserver when a response arrives.
        binding.swipeRefresh.isRefreshing = true

        setGridLayoutManager()

        // Load if there's existing filters or the saved team default
        if (Videos2TabbedBrowseFragment.activeMatchFilters != null) {
            filterMatches()
        } else {
            // Load using the default team
            val savedMyTeams = StorageUtil.getInstance(requireContext()).savedTeamsListDataV2
            // The default load needs at least one saved team whose seasons list is non-null and
            // non-empty: an empty list throws on [0] and null seasons throw on !!. Competition is
            // passed as null.
            loadMatches(savedMyTeams[0].id, savedMyTeams[0].attributes.seasons!![0].seasonID, null)
        }
    }


    fun filterMatches() {
        // A missing filter entry or selection gives null here; a null Team or Season makes
        // loadMatches throw on !!, while a null Competition is passed on unchanged.
        val teamId = Videos2TabbedBrowseFragment.activeMatchFilters["Team"]?.selectedItem?.id
        val seasonId = Videos2TabbedBrowseFragment.activeMatchFilters["Season"]?.selectedItem?.id
        val comp = Videos2TabbedBrowseFragment.activeMatchFilters["Competition"]?.selectedItem?.id
        loadMatches(teamId, seasonId, comp)
    }


    // Matches Observer
    private val fixturesObserver = Observer<MatchesResponse> {
        // Each response stops the refresh spinner and replaces the adapter contents with it.data.
        binding.swipeRefresh.isRefreshing = false
        videos2BrowseMatchesAdapter.submitList(it.data)
        binding.recycler.viewTreeObserver.addOnGlobalLayoutListener (
            object : ViewTreeObserver.OnGlobalLayoutListener {
                // Runs once after the new list has been laid out
                override fun onGlobalLayout() {
                    binding.recycler.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        )
    }


    private fun loadMatches(teamId: String?, seasonId: String?, comp: String?) {
        // teamId and seasonId must be non-null, because !! throws otherwise, but comp may be null.
        // A new view model is created on every load rather than reused.
        val matchesViewModel = MatchesViewModel(
            requireActivity().application,
            teamId!!,
            seasonId!!,
            comp
        )

        // Detach from the previous request before observing the new one, so only the latest
        // response reaches the adapter; observing with viewLifecycleOwner stops delivery once the
        // view is destroyed.
        activeMatchesViewModel?.matchesResponse?.removeObserver(fixturesObserver)
        activeMatchesViewModel = matchesViewModel
        matchesViewModel.matchesResponse.observe(viewLifecycleOwner, fixturesObserver)
    }


    // Matches Recycler Layout
    private fun setGridLayoutManager() {
        // Tablets get a grid with 2 columns in portrait and 3 in landscape, so a tablet rotated to
        // landscape gets spanCount 3; phones get a single-column linear list.
        if (isTablet) {
            var spanCount = 2
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                spanCount = 3
            }
            val gridLayoutManager = GridLayoutManager(requireContext(), spanCount)
            if (binding.recycler != null) {
                binding.recycler.layoutManager = gridLayoutManager
            }
        } else {
            binding.recycler.layoutManager = LinearLayoutManager(requireContext())
        }
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Store the new orientation first so that setGridLayoutManager picks the matching span
        // count; the adapter and its data are kept.
        orientation = newConfig.orientation
        setGridLayoutManager()    }


    // ********************** ON CLICK ACTION *************************
    override fun matchClicked(fixture: Fixture) {
        Log.d(TAG, "matchClicked: ")
        // The activity receives VIDEO_TYPE "MATCH" and the fixture serialized under "fixture"; the
        // slide animation is applied after startActivity.
        val intent = Intent(activity, Videos2BrowseActivity::class.java )
        val b = Bundle()
        b.putString("VIDEO_TYPE", "MATCH")
        b.putSerializable("fixture", fixture)
        intent.putExtras(b)
        requireActivity().startActivity(intent)
        requireActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
    }


    override fun onResume() {
        super.onResume()
        // Sends a screen_view analytics event on every resume, not only the first display.
        val b: MutableMap<String, String> = HashMap()
        b["screen_name"] = "Browse Matches"
        b["screen_class"] = "Videos2MatchTabFragment"
        AnalyticsManager.getInstance(context).sendEvent("screen_view", b)
    }
}
