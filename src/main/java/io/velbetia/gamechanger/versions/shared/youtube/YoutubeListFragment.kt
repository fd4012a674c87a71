/*
 * Shows a paged YouTube video feed in a RecyclerView: a single list on phones, and on tablets a
 * grid of two or three columns depending on orientation. onViewCreated sets up the toolbar and
 * layout manager, requests page one, and attaches a scroll listener that asks for the next page
 * once the last item is in view. Every response goes through presentYoutubeFeed. The first page
 * creates a fresh adapter and adds its videos when the activity-scoped adverts data emits, while
 * later pages are appended directly. The loading flag is shared between the scroll listener and
 * the response handler, so scrolling cannot start another page request until the previous one has
 * been presented.
 */
package io.velbetia.gamechanger.versions.shared.youtube

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.adverts.AdvertSlots
import io.velbetia.gamechanger.adverts.AdvertsViewModel
import io.velbetia.gamechanger.apis.gamechanger.OldVolleyRequests
import io.velbetia.gamechanger.databinding.FragmentYoutubeListBinding
import io.velbetia.gamechanger.helpers.ChromeTabLauncher
import io.velbetia.gamechanger.models.youtube.YoutubeItem
import io.velbetia.gamechanger.versions.efc.videos.EFC_YoutubeAdapter
import io.velbetia.gamechanger.versions.gamechanger.general.BaseFragment

class YoutubeListFragment : BaseFragment(),
    SwipeRefreshLayout.OnRefreshListener,
    EFC_YoutubeAdapter.ClickListener {

    private lateinit var binding: FragmentYoutubeListBinding

    /**
     * Reads binding, so this is valid only after onCreateView has inflated the layout.
     */
    override fun getTopMarginView(): View? = binding.toolbarViews

    private var mAdapter: EFC_YoutubeAdapter? = null
    private var advertsViewModel: AdvertsViewModel? = null

    /**
     * Starts true so that scrolling before page one arrives cannot trigger a second request.
     * presentYoutubeFeed clears it, and the scroll listener sets it again before each request.
     */
    private var loading = true

    private lateinit var mContext: Context
    private var mLinearLayoutManager: LinearLayoutManager? = null
    private var mGridLayoutManager: GridLayoutManager? = null
    private var isTablet: Boolean = false

    /**
     * Scroll bookkeeping, refreshed from whichever layout manager is active on each downward
     * scroll.
     */
    private var visibleItemCount: Int = 0
    private var totalItemCount: Int = 0
    private var pastVisibleItems: Int = 0

    private val pageSize = 20
    /**
     * One-based. It is set to 1 for the first request and incremented before each further request.
     */
    private var pageNumber: Int = 0

    private var orientation: Int = -1

    /**
     * Read by the span lookup each time it runs, so a banner always spans the current column
     * count.
     */
    private var columns = 2

    companion object {
        private const val TAG = "YoutubeListFragment"
    }

    /**
     * Lifecycle Methods
     */

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentYoutubeListBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mContext = requireContext()

        /**
         * Arguments
         */
        arguments?.let {
            // A missing key defaults to showing the back button. If there are no arguments at all,
            // setupBackButton is not called and the toolbar keeps its layout defaults.
            setupBackButton(it.getBoolean("SHOW_BACK_BUTTON", true))
        }

        /**
         * Toolbar visibility
         */

        when(mContext.resources?.getBoolean(R.bool.youtube_list_show_toolbar)) {
             // The subject is a nullable Boolean, so a null result falls into else and hides the
             // toolbar.
             true ->  binding.toolbar.visibility = View.VISIBLE
             else -> binding.toolbar.visibility = View.GONE
        }

        /**
         * Setup
         */

        isTablet = resources.getBoolean(R.bool.is_tablet)

        orientation = resources.configuration.orientation

        columns = if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            3
        } else {
            2
        }

        /** TABLET */
        if (isTablet) {
            // Banner rows take every column, and all other items take one. For example, in
            // landscape a banner spans 3 cells while each video fills 1 of the 3.
            mGridLayoutManager = GridLayoutManager(mContext, columns).also { it ->

                it.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        return when (mAdapter?.getItemViewType(position)) {
                            BaseRecyclerViewAdapter.ITEM_TYPE_BANNER_1 -> columns
                            else -> 1
                        }
                    }
                }

            }
            binding.youtubeRecycler.setLayoutManager(mGridLayoutManager)

        }
        /** PHONE */
        else {
            mLinearLayoutManager = LinearLayoutManager(mContext)
            binding.youtubeRecycler.setLayoutManager(mLinearLayoutManager)

        }

        binding.swipeRefresh.setOnRefreshListener(this)
        // The spinner stays visible until presentYoutubeFeed handles a non-null first page.
        binding.swipeRefresh.isRefreshing = true
        pageNumber = 1
        OldVolleyRequests.loadYoutubeFeed(pageNumber, pageSize) { presentYoutubeFeed(it, true) }
        binding.youtubeRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

                // Only downward scrolls can trigger paging; upward scrolls and the zero-delta
                // layout callback are ignored.
                if (dy > 0) {

                    if (isTablet && mGridLayoutManager != null) {

                        visibleItemCount = mGridLayoutManager!!.childCount
                        totalItemCount = mGridLayoutManager!!.itemCount
                        pastVisibleItems = mGridLayoutManager!!.findFirstVisibleItemPosition()

                    } else if (mLinearLayoutManager != null) {

                        visibleItemCount = mLinearLayoutManager!!.childCount
                        totalItemCount = mLinearLayoutManager!!.itemCount
                        pastVisibleItems = mLinearLayoutManager!!.findFirstVisibleItemPosition()

                    }

                    if (!loading) {

                        // Triggers once the last item is on screen. For example, 5 visible items
                        // starting at position 15 gives 5 + 15 >= 20, so with 20 items in total
                        // the next page is requested.
                        if (visibleItemCount + pastVisibleItems >= totalItemCount) {

                            loading = true

                            pageNumber++
                            OldVolleyRequests.loadYoutubeFeed(
                                pageNumber,
                                pageSize
                            ) { presentYoutubeFeed(it, false) }

                        }
                    }
                }
            }
        })

    }

    /**
     * Without a back button, the title is centred horizontally in its RelativeLayout parent, which
     * the cast requires.
     */
    private fun setupBackButton(showBackButton: Boolean) {

        if (showBackButton) {
            binding.toolbarBack.visibility = View.VISIBLE
            binding.toolbarBack.setOnClickListener { onBackPressed() }

        } else {
            val params: RelativeLayout.LayoutParams =
                binding.toolbarTitle.layoutParams as RelativeLayout.LayoutParams
            params.addRule(RelativeLayout.CENTER_HORIZONTAL)
            binding.toolbarTitle.layoutParams = params
            binding.toolbarBack.visibility = View.GONE

        }

    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        Log.d(TAG, "onConfigurationChanged")

        orientation = newConfig.orientation

        columns = if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            3
        } else {
            2
        }

        /** TABLET */
        if (isTablet) {
            // Phones keep their existing linear manager. On tablets, a new grid manager with the
            // updated column count replaces the old one.
            mGridLayoutManager = GridLayoutManager(mContext, columns).also { it ->

                it.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        return when (mAdapter?.getItemViewType(position)) {
                            BaseRecyclerViewAdapter.ITEM_TYPE_BANNER_1 -> columns
                            else -> 1
                        }
                    }
                }

            }
            binding.youtubeRecycler.setLayoutManager(mGridLayoutManager)

        }

    }

    /**
     * Class Methods
     */

    private fun presentYoutubeFeed(youtubeFeed: List<YoutubeItem>?, newList: Boolean) {
        // A null feed returns without clearing loading, so no further pages are requested by
        // scrolling.
        youtubeFeed?.let { returnedYoutubeFeed ->

            // Later pages are appended to the existing adapter.
            if (!newList) {
                showVideos(returnedYoutubeFeed)
                loading = false
                return@let
            }

            // Each first-page response replaces the adapter, which discards any items added
            // earlier.
            mAdapter = EFC_YoutubeAdapter(this, false)
            binding.youtubeRecycler.setAdapter(mAdapter)

            // Scoped to the hosting activity, so the instance and its adverts data outlive this
            // fragment's view. The factory's slot is used only when the activity has no instance
            // yet.
            advertsViewModel =
                ViewModelProvider(requireActivity(), AdvertsViewModel.Factory(AdvertSlots.VIDEO)).get(
                    AdvertsViewModel::class.java
                )

            advertsViewModel?.getAdvertsData()
                ?.observe(viewLifecycleOwner,
                    {
                        it?.attributes?.advert?.let { returnedAdvert ->
                            mAdapter?.addAdvert(it)
                        }

                        //load youtube videos asap
                        showVideos(returnedYoutubeFeed)

                    }
                )


            binding.swipeRefresh.isRefreshing = false
            // Pull-to-refresh is switched off after page one is handled.
            binding.swipeRefresh.isEnabled = false
            loading = false
        }

    }

    /**
     * EFC_YoutubeAdapter Delegate Methods
     */

    override fun VideoClicked(item: YoutubeItem?) {

        val intent = Intent(mContext, YoutubePlayerActivity::class.java)

        // Any null link in the chain puts a null VIDEO_ID into the intent.
        intent.putExtra("VIDEO_ID", item?.snippet?.resourceId?.videoId)

        startActivity(intent)

    }

    /**
     * Class Methods
     */

    private fun showVideos(youtubeFeed: List<YoutubeItem>) {
        // Appends one item at a time to the current adapter. If no adapter exists yet, nothing is
        // added.
        for (item: YoutubeItem in youtubeFeed) {
                mAdapter?.addItem(item)
        }
    }

    override fun AdvertClicked(url: String?) {
        // Opens only while the fragment is attached, when context is non-null.
        context?.let { ChromeTabLauncher.launchChromeTab(it, Uri.parse(url)) }
    }

    fun onTabReselected() {
        // Public entry point for a host that sees this tab reselected. It scrolls back to the
        // first item.
        binding.youtubeRecycler.smoothScrollToPosition(0)
    }

    override fun onRefresh() {

    }


}
