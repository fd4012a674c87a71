/*
 * Shows paged video search results in a grid whose column count depends on tablet and orientation.
 * Each request goes to the activity-scoped view model. Results come back through LiveData tagged
 * with uniqueTag, so only this fragment's responses are shown. Query, filters, page size and page
 * index are static state on Videos2TabbedBrowseFragment, shared across instances. Scrolling to the
 * end fetches the next page. Refresh, a login-state broadcast and searchVideos each start a new
 * list. setNewList must run before performSearch, because newList decides whether the arriving
 * response replaces the adapter.
 */
package io.velbetia.gamechanger.videos2.ui.fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import io.velbetia.gamechanger.GamechangerApplication
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.databinding.Videos2VideosTabFragmentBinding
import io.velbetia.gamechanger.helpers.AnalyticsManager
import io.velbetia.gamechanger.videos2.Videos2Manager
import io.velbetia.gamechanger.videos2.Videos2ViewModel
import io.velbetia.gamechanger.videos2.models.Videos2Data
import io.velbetia.gamechanger.videos2.ui.adapters.Videos2BrowseAdapter

/**
 * Browse tab that searches videos using the shared query, filters and paging of [Videos2TabbedBrowseFragment].
 */
class Videos2VideosTabFragment : Fragment(), SwipeRefreshLayout.OnRefreshListener,
    Videos2BrowseAdapter.ClickListener {
    companion object {
        private const val TAG = "Videos2VideosTabFragmen"
    }

    /**
     * Assigned in onViewCreated; onResume and the broadcast receiver rely on it being set by then.
     */
    private lateinit var mContext: Context

    /**
     * Identity hash of this instance, used to pick this fragment's responses out of the shared
     * searchResults stream.
     */
    val uniqueTag = System.identityHashCode(this).toString()

    private var _binding: Videos2VideosTabFragmentBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    private var mGridLayoutManager: GridLayoutManager? = null
    private var mAdapter: Videos2BrowseAdapter? = null
    /**
     * Starts true so the scroll listener cannot request a page before the first response arrives;
     * the observer clears it.
     */
    private var loading = true
    private var isTablet = false
    /**
     * True while the next response is the first page of a fresh list: the adapter is rebuilt and
     * the result counter added.
     */
    private var newList = false
    /**
     * Holds only the first page of the current list, because later pages never reassign it; passed
     * along on clicks.
     */
    private var relatedVids: List<Videos2Data>? = null

    /**
     * Scoped to the activity, so all tabs share one instance; falls back to the default factory
     * when the provider has none.
     */
    private val viewModel: Videos2ViewModel by viewModels(
        ownerProducer = { requireActivity() },
        factoryProducer = { Videos2Manager.getInstance(GamechangerApplication.appContext).videosProvider.viewModelFactory ?: defaultViewModelProviderFactory }
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = Videos2VideosTabFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mContext = requireContext()
        isTablet = resources.getBoolean(R.bool.is_tablet)
        // Registration here is undone in onDestroyView, keeping the pair tied to the view's
        // lifetime.
        registerForBroadcasts()
        setupUI()
        setupObservers()
        // Resets pageIndex to 0 so the initial query-less search asks for the first page.
        setNewList(true)
        performSearch(null, 0)
    }

    private fun setupUI() {
        setGridLayoutManager()
        binding.swipeRefresh.setOnRefreshListener(this)
        // Spinner stays visible until displaySearchResponse finishes.
        binding.swipeRefresh.isRefreshing = true
        binding.recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only downward scrolls can trigger paging.
                if (dy > 0) {
                    val visibleItemCount = mGridLayoutManager?.childCount ?: 0
                    val totalItemCount = mGridLayoutManager?.itemCount ?: 0
                    val pastVisiblesItems = mGridLayoutManager?.findFirstVisibleItemPosition() ?: 0
                    // Example: 6 visible children starting at position 14 with 20 items gives 20
                    // >= 20, so the next page loads.
                    if (!loading && visibleItemCount + pastVisiblesItems >= totalItemCount) {
                        loading = true
                        setNewList(false) // Every Future Load time should be consecutive
                        // Incrementing the shared static index also changes the page that other
                        // users of Videos2TabbedBrowseFragment see.
                        Videos2TabbedBrowseFragment.pageIndex++
                        performSearch(
                            Videos2TabbedBrowseFragment.searchQuery,
                            Videos2TabbedBrowseFragment.pageIndex
                        )
                    }
                }
            }
        })
    }

    private fun setupObservers() {
        viewModel.searchResults.observe(viewLifecycleOwner) {
            // Null values and responses tagged for other fragments are ignored.
            if (it != null && it.tag == uniqueTag) {
                displaySearchResponse(it.data, it.total)
                // Re-enables paging only after a matching response; if none arrives, scrolling
                // never fetches more.
                loading = false
            }
        }
    }

    private fun performSearch(query: String?, page: Int) {
        // Searches title and both tag fields, using the shared filters and page size.
        viewModel.videoSearch(uniqueTag,
            query,
            arrayOf("title", "tagData.searchTags", "tagData.tags"),
            Videos2TabbedBrowseFragment.activeFilters,
            page,
            Videos2TabbedBrowseFragment.pageSize
        )
    }

    private fun setNewList(set: Boolean) {
        newList = set
        // Only a new list resets paging; passing false leaves pageIndex as it is.
        if (set) Videos2TabbedBrowseFragment.pageIndex = 0
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Log.d(TAG, "onConfigurationChanged")
        // Rebuilds the manager so the span count follows the new orientation.
        setGridLayoutManager()
    }

    private fun setGridLayoutManager() {
        // Phones use one column; tablets use 2 in portrait and 3 in landscape.
        var spanCount = 1
        if (isTablet) {
            spanCount = when (resources.configuration.orientation) {
                Configuration.ORIENTATION_LANDSCAPE -> 3
                else -> 2
            }
        }
        val manager = GridLayoutManager(requireContext(), spanCount)

        if (isTablet)
            // The lookup returns 1 while mAdapter is null. Example: in landscape, a full-row type
            // takes all 3 spans.
            manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // View types 4 and 6 span the full row
                    return when (mAdapter?.getItemViewType(position)) {
                        4, 6 -> spanCount
                        else -> 1
                    }
                }
            }

        mGridLayoutManager = manager
        binding.recycler.layoutManager = mGridLayoutManager
    }

    private fun displaySearchResponse(response: List<Videos2Data>, totalCount: Int) {
        Log.d(TAG, "displaySearchResponse response: $response")
        // A new list or the first response replaces the adapter, dropping the previous rows.
        if (mAdapter == null || newList) {
            mAdapter = Videos2BrowseAdapter(mContext, this)
            binding.recycler.adapter = mAdapter
            relatedVids = response
        }
        if (response.isEmpty()) {
            // An empty response adds a no-result entry and no counter.
            mAdapter?.addNoResult()
        } else {
            // Runs only for the first page response of a new list.
            if (newList) mAdapter?.addResultCounter(totalCount)
            for (vDatum in response) {
                // When view is tablet always add grid item
                if (isTablet) {
                    mAdapter?.addVideoLarge(vDatum)
                } else {
                    //display small item only after the fifth spot else always display large item
                    if ((mAdapter?.itemCount ?: 0) < 5)
                        mAdapter?.addVideoLarge(vDatum)
                    else
                        mAdapter?.addVideoSmall(vDatum)
                }
            }
        }
        // Stops the spinner started by setupUI or by a pull-to-refresh.
        binding.swipeRefresh.isRefreshing = false
    }

    override fun onRefresh() {
        setNewList(true)
        // Ignores the shared searchQuery and reloads page 0 with no query.
        performSearch(null, 0)
    }

    override fun onVideoClicked(videoData: Videos2Data) {
        (Videos2Manager.getInstance(mContext).videosProvider).onVideoClicked(
            activity,
            videoData,
            relatedVids
        )
    }

    fun searchVideos() {
        Log.d(TAG, "searchVideos: ")
        // Because pageIndex is reset here, the request below always asks for page 0.
        setNewList(true)
        performSearch(Videos2TabbedBrowseFragment.searchQuery, Videos2TabbedBrowseFragment.pageIndex)
        recordSearchAnalytics(Videos2TabbedBrowseFragment.searchQuery)
    }

    private fun recordSearchAnalytics(searchQuery: String?) {
        // A null query sends no search event.
        if (searchQuery != null) {
            //prepares data to be passed to Analytics
            val bundle: HashMap<String, String> = HashMap()
            bundle["search_term"] = searchQuery
            bundle["screen_name"] = "Browse All Videos"
            bundle["screen_class"] = "Videos2PlayerActivity"

            AnalyticsManager.getInstance(mContext).sendEvent("search", bundle)
        }
    }

    override fun onResume() {
        super.onResume()
        //prepares data to be passed to Analytics
        val bundle: HashMap<String, String> = HashMap()
        bundle["screen_name"] = "Browse All Videos"
        bundle["screen_class"] = "Videos2VideosTabFragment"

        // Sent on every resume, including returns from other screens.
        AnalyticsManager.getInstance(mContext).sendEvent("screen_view", bundle)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregisters before the binding is cleared; the LiveData observer tied to
        // viewLifecycleOwner also stops here, so no response touches the cleared binding.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mMessageReceiver)
        _binding = null
    }

    private val mMessageReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "logout-successful", "entitlements-successful" -> {
                    Log.d(TAG, "LOGIN STATE CHANGED: ")
                    onRefresh()
                }
            }
        }
    }

    private fun registerForBroadcasts() {
        //Register to receive entitlement and logout broadcasts
        var filter = IntentFilter()
        filter.addAction("entitlements-successful")
        filter.addAction("logout-successful")
        LocalBroadcastManager.getInstance(mContext).registerReceiver(
            mMessageReceiver, filter)
    }
}
