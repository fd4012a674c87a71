/*
 * Shows a paged, searchable grid of videos, optionally narrowed by a category filter and topped by
 * a player or fixture header. Arguments supply the player, fixture, collection and category.
 * onViewCreated builds the grid, seeds the filters and requests page 0 through the activity-scoped
 * view model. Responses come back through searchResults tagged with uniqueTag and are either
 * rebuilt into a new adapter or appended. newList, pageIndex and loading are shared state:
 * refresh, query submit, the close button and filter changes restart at page 0, while scrolling to
 * the end advances one page.
 */
package io.velbetia.gamechanger.videos2.ui.fragments

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import io.velbetia.gamechanger.GamechangerApplication
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.databinding.Videos2BrowseFragmentBinding
import io.velbetia.gamechanger.models.Player
import io.velbetia.gamechanger.models.PlayerNew
import io.velbetia.gamechanger.models.match_centre.Fixture
import io.velbetia.gamechanger.videos2.Videos2Manager
import io.velbetia.gamechanger.videos2.Videos2ViewModel
import io.velbetia.gamechanger.videos2.models.Videos2Category
import io.velbetia.gamechanger.videos2.models.Videos2Collection
import io.velbetia.gamechanger.videos2.models.Videos2Data
import io.velbetia.gamechanger.videos2.models.Videos2Filter
import io.velbetia.gamechanger.videos2.ui.adapters.Videos2BrowseAdapter

class Videos2BrowseFragment : Fragment(), SwipeRefreshLayout.OnRefreshListener,
    Videos2BrowseAdapter.ClickListener {

    private val TAG = this::class.java.simpleName
    private lateinit var mContext: Context
    private var player: Player? = null
    private var fixture:Fixture? = null
    private var category: Videos2Category? = null
    private var collection: Videos2Collection? = null
    /**
     * Starts empty and the close button sets it to null; both count as no query when deciding
     * whether to show the result counter.
     */
    private var searchQuery: String? = ""
    /**
     * Keyed by filter group name, such as "Category"; the bottom sheet callback replaces the whole
     * map.
     */
    private var activeFilters: HashMap<String, Videos2Filter> = HashMap()

    // View Model
    private val viewModel: Videos2ViewModel by viewModels(
        ownerProducer = { requireActivity() },
        factoryProducer = {
            val instance = Videos2Manager.getInstance(GamechangerApplication.appContext)
            instance.videosProvider.viewModelFactory ?: defaultViewModelProviderFactory
        }
    )

    // Unique tags
    val uniqueTag = System.identityHashCode(this).toString()

    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws.
     */
    private var _binding: Videos2BrowseFragmentBinding? = null
    private val binding get() = _binding!!

    /**
     * Created by the first response; the span lookup and displaySearchResponse check isInitialized
     * before using it.
     */
    private lateinit var mAdapter: Videos2BrowseAdapter
    private lateinit var mGridLayoutManager: GridLayoutManager

    private var isTablet = false
    /**
     * Only set on tablets, by setGridLayoutManager.
     */
    private var orientation = 0

    /**
     * When true, the next response replaces the list instead of appending to it.
     */
    private var newList = false
    /**
     * Starts true, so scrolling cannot request another page before the first response clears it.
     */
    private var loading = true
    private var pageIndex = 0
    /**
     * Items per request; pageIndex is zero-based.
     */
    private val pageSize = 12

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The player may arrive as a Player or as a PlayerNew; a PlayerNew becomes a Player with
        // its id and its known name, falling back to its player name.
        arguments?.let {
            // The latest screen's player carousel hands on a PlayerNew (Videos2BrowseActivity "PLAYER")
            player = it.getSerializable("player") as? Player ?: (it.getSerializable("player") as? PlayerNew)?.let { p ->
                Player().apply { playerID = p.id; knownName = p.attributes?.playerKnownName ?: p.attributes?.playerName }
            }
            fixture = it.getSerializable("fixture") as? Fixture
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = Videos2BrowseFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mContext = requireContext()

        isTablet = resources.getBoolean(R.bool.is_tablet)

        arguments?.let {
            // A collection title takes precedence over the category name for the search hint; with
            // neither, the hint is left unchanged.
            collection = it.getSerializable("VIDEO_COLLECTION") as? Videos2Collection
            category = it.getSerializable("VIDEO_CATEGORY") as? Videos2Category

            collection?.let { coll->
                setupCollectionStyle(coll.title)
            } ?: category?.let { cat->
                setupCollectionStyle(cat.attributes?.name ?: "")
            }
        }

        setupUI()

        // Apply auto filter based on the selected category
        activeFilters = HashMap()
        // A category pre-selects a filter only if the provider has a "Category" filter matching
        // its name; otherwise the first search runs unfiltered.
        category?.attributes?.name?.let { name->
            Videos2Manager.getInstance(mContext).videosProvider.getFilterByNameAndValue("Category", name)?.let { filter->
                activeFilters.put("Category", filter)
            }
        }

        // Guarantees page 0 and makes the first response build the adapter and headers.
        setNewList(true)
        performSearch()

        setupObservers()
    }

    private fun setupObservers() {
        viewModel.searchResults.observe(viewLifecycleOwner) { response ->
            response?.takeIf { it.tag == uniqueTag }?.let {
                displaySearchResponse(it.data, it.total)
                // Cleared only after the page is added, which re-arms the scroll listener for the
                // next page.
                loading = false
            }
        }
        // The filters come with the video config, which the hub's first opening may still be loading
        viewModel.config.observe(viewLifecycleOwner) { config ->
            if (config?.videoFilters != null && binding.filterIcon.visibility != View.VISIBLE) {
                binding.filterIcon.setOnClickListener { showFilter() }
                binding.filterIcon.visibility = View.VISIBLE
            }
        }
    }

    private fun performSearch() {
        // The spinner stays on until a matching response arrives.
        binding.swipeRefresh.isRefreshing = true
        Log.d(TAG, "performSearch: $searchQuery")
        // The query is matched against the title and both tag fields.
        viewModel.videoSearch(uniqueTag, searchQuery, arrayOf("title","tagData.searchTags","tagData.tags"), activeFilters, pageIndex, pageSize)
    }

    private fun setupCollectionStyle(title: String) {
        binding.searchView.queryHint = "Search in: $title"
    }

    @Suppress("deprecation")
    private fun setupUI() {

        setGridLayoutManager()

        //SwipeRefresh
        binding.swipeRefresh.setOnRefreshListener(this)
        binding.swipeRefresh.isRefreshing = true

        binding.recycler.addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only downward scrolls can trigger paging.
                if (dy > 0) {
                    val visibleItemCount = mGridLayoutManager.childCount
                    val totalItemCount = mGridLayoutManager.itemCount
                    val pastVisibleItems = mGridLayoutManager.findFirstVisibleItemPosition()

                    // Fires when the last item is visible: for example, first visible 8 plus 4
                    // children against 12 items gives 12 >= 12, which requests page 1.
                    if (!loading && (visibleItemCount + pastVisibleItems >= totalItemCount)) {
                        loading = true

                        // Keeps pageIndex so the increment selects the next page, and the response
                        // is appended.
                        setNewList(false)
                        pageIndex++
                        performSearch()
                    }
                }
            }
        })

        // SearchView
        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                searchQuery = query
                setNewList(true)
                performSearch()
                // Returning false leaves the SearchView's own submit handling in place.
                return false
            }

            override fun onQueryTextChange(newText: String?) = false
        })

        // The close button clears the query and restarts from page 0 with no text filter.
        binding.searchView.findViewById<View>(R.id.search_close_btn)?.setOnClickListener {
            searchQuery = null
            setNewList(true)
            binding.searchView.setQuery(null,false)
            performSearch()
        }

        // Videos2 Filter
        Videos2Manager.getInstance(mContext).videosProvider.getVideoFilters()?.let {
            binding.filterIcon.setOnClickListener {
                showFilter()
            }
            binding.filterIcon.visibility = View.VISIBLE
        } ?: run {
            binding.filterIcon.visibility = View.GONE
        }
    }

    private fun showFilter() {
        val bottomSheet = Videos2FilterBottomSheet.newInstance()
        bottomSheet.setScreenHeightPercent(80)
        bottomSheet.show(childFragmentManager, "Videos2FilterBottomSheet")
        // The callback and current filters are handed over after show, so the sheet opens with the
        // active selection.
        bottomSheet.setOnFilterSelectedCallback(filterSelectedCallback)
        bottomSheet.setActiveFilters(activeFilters)
    }

    private val filterSelectedCallback = object : Videos2FilterBottomSheet.FilterSelectedCallback {
        override fun onFilterSelected(filters: HashMap<String, Videos2Filter>) {
            activeFilters = filters

            // A non-empty selection switches the icon to the active background and tint; an empty
            // one restores the inactive look.
            val colourResId = if (activeFilters.isNotEmpty()) {
                binding.filterIcon.setBackgroundResource(R.drawable.videos2_filter_background_active)
                R.color.videos2_browse_filter_icon_active
            } else {
                binding.filterIcon.setBackgroundResource(R.drawable.videos2_filter_background_inactive)
                R.color.videos2_browse_filter_icon
            }

            binding.filterIcon.setColorFilter(ContextCompat.getColor(mContext, colourResId))

            // Any filter change discards loaded pages and restarts at page 0.
            setNewList(true)
            performSearch()
        }
    }

    private fun setNewList(set: Boolean) {
        newList = set
        // Passing false leaves pageIndex untouched, so the scroll listener can increment it.
        if(newList) pageIndex = 0
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The layout manager is rebuilt so the column count follows the new orientation.
        setGridLayoutManager()
    }

    private fun setGridLayoutManager() {
        // Phones use 1 column; tablets use 2 in portrait and 3 in landscape.
        val columns = if (isTablet) {
            orientation = resources.configuration.orientation
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) 3 else 2
        }
        else 1

        mGridLayoutManager = GridLayoutManager(requireContext(), columns)

        if (isTablet) {
            mGridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Before the adapter exists, every position takes a single cell.
                    val viewType = if (::mAdapter.isInitialized) mAdapter.getItemViewType(position) else null
                    return when (viewType) {
                        // View types 4 and 6 span the full row; all other types fill one cell.
                        4, 6 -> columns
                        else -> 1
                    }
                }
            }
        }

        binding.recycler.layoutManager = mGridLayoutManager
    }

    private fun displaySearchResponse(response: List<Videos2Data>, totalCount: Int) {
        // Initiate the adapter
        val freshList = !::mAdapter.isInitialized || newList
        if (freshList) {
            mAdapter = Videos2BrowseAdapter(mContext, this)
            binding.recycler.adapter = mAdapter

            //Display the header card
            displayHeader()
        }

        // The result count is shown once per list, only when a query or a filter narrows the results.
        if(freshList && (!searchQuery.isNullOrEmpty() || activeFilters.isNotEmpty())) {
            mAdapter.addResultCounter(totalCount)
        }

        response.forEach { video ->
            if(isTablet) {
                mAdapter.addVideoLarge(video)
            } else {
                // On phones, items are large until the adapter holds 5, counting headers and the
                // counter. For example, with a player header and a counter, 3 videos are large and
                // the rest small.
                if(mAdapter.itemCount < 5) mAdapter.addVideoLarge(video)
                else mAdapter.addVideoSmall(video)
            }
        }

        binding.swipeRefresh.isRefreshing = false
    }

    // Scrolls the recyclerView back to the top.
    fun onTabReselected() {
        // Does nothing when the view has been destroyed.
        _binding?.recycler?.smoothScrollToPosition(0)
    }

    override fun onRefresh() {
        // Pull-to-refresh discards loaded pages and reloads page 0.
        setNewList(true)
        performSearch()
    }

    override fun onVideoClicked(videoData: Videos2Data) {
        // Passes an empty list along with the clicked video.
        Videos2Manager.getInstance(mContext).videosProvider.onVideoClicked(requireActivity(), videoData, listOf())
    }

    private fun displayHeader() {
        // When both exist, the player header comes before the match header.
        player?.let {
            mAdapter.addPlayerHeader(it)
        }

        fixture?.let {
            mAdapter.addMatchHeader(it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view is not held past its lifecycle.
        _binding = null
    }
}
