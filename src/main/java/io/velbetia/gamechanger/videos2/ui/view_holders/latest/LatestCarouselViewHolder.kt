/*
 * Shows a horizontal carousel that snaps to items and holds the videos found by a search described
 * in a widget's JSON. bind reads the title and the "query" object, and handleQuery turns its
 * category and team into provider filters. videosSearch then starts the search on the
 * activity-scoped Videos2ViewModel, tagged with uniqueTag. Every carousel in the same activity
 * shares that view model's searchResults LiveData, so the observer accepts only responses whose
 * tag equals this holder's uniqueTag. The observer is removed when the view detaches and added
 * again when it reattaches. Matching results go to addVideosToCarousel, which fills the adapter or
 * collapses the row when the list is empty.
 */
package io.velbetia.gamechanger.videos2.ui.view_holders.latest

import android.util.Log
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import io.velbetia.gamechanger.databinding.Videos2LatestCarouselBinding
import io.velbetia.gamechanger.models.news.WidgetContent
import io.velbetia.gamechanger.videos2.Videos2Manager
import io.velbetia.gamechanger.videos2.Videos2ViewModel
import io.velbetia.gamechanger.videos2.models.Videos2Collection
import io.velbetia.gamechanger.videos2.models.Videos2Data
import io.velbetia.gamechanger.videos2.models.Videos2Filter
import io.velbetia.gamechanger.videos2.models.Videos2SearchResponse
import io.velbetia.gamechanger.videos2.ui.adapters.Videos2LatestAdapter
import io.velbetia.gamechanger.videos2.ui.adapters.Videos2LatestCarouselAdapter
import org.json.JSONObject

class LatestCarouselViewHolder(
    private val binding: Videos2LatestCarouselBinding,
    private val activity: FragmentActivity?,
    private val callback: Videos2LatestAdapter.ClickListener
) : RecyclerView.ViewHolder(binding.root), Videos2LatestCarouselAdapter.ClickListener {

    /**
     * Taken from the runtime class name, so a subclass logs under its own name.
     */
    private val TAG = this::class.simpleName
    /**
     * These two fields hold the current subscription so the attach listener can drop it and
     * restore it; both stay null until the first videosSearch, so attach and detach do nothing
     * before then.
     */
    private var searchObserver: Observer<Videos2SearchResponse?>? = null
    private var searchViewModel: Videos2ViewModel? = null
    /**
     * The latest result list, passed along with a clicked video as its related items; it stays
     * null until a non-empty result arrives.
     */
    private var relatedVids: List<Videos2Data>? = null
    private var title: String? = null
    /**
     * Sent with each search and compared with each response's tag to send the shared results to
     * this holder only.
     */
    var uniqueTag: String

    init {
        // identity hash is per instance (not per value); bind replaces it with the widget ID when present
        uniqueTag = Integer.toString(System.identityHashCode(this))
        itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                val observer = searchObserver ?: return
                val owner = activity ?: return
                // Observing again with the activity as owner means LiveData replays its latest
                // value, which the tag check accepts only if it belongs to this holder.
                searchViewModel?.searchResults?.observe(owner, observer)
            }

            override fun onViewDetachedFromWindow(v: View) {
                searchObserver?.let { searchViewModel?.searchResults?.removeObserver(it) }
            }
        })
    }

    fun bind(content: WidgetContent) {
        try {
            // The widget ID is assigned before handleQuery, so the search and its observer both
            // use the new tag.
            if (content.rowData?.widgetID != null) {
                uniqueTag = content.rowData!!.widgetID!!
            }
            if (content.rowData?.widgetDataObject != null) {
                val json = content.rowData?.widgetDataObject

                // optString gives an empty string when "title" is missing, so the header shows
                // blank text rather than failing.
                title = json!!.optString("title")
                binding.title.text = title

                // A missing "query" object makes handleQuery return at once, so no search is
                // started and the row keeps whatever state it had.
                handleQuery(json.optJSONObject("query"))
            }

        } catch (e: Exception) {
            // Any failure while binding, including the !! dereferences, collapses the row instead
            // of crashing the list.
            Log.e(TAG, "Error binding carousel widget", e)
            setVisibility(false)
        }
    }

    private fun handleQuery(query: JSONObject?) {
        if (query == null) return
        // Missing keys come back as empty strings, and these empty values still go to the filter
        // lookups below.
        val searchstring = query.optString("searchString", "")
        val category = query.optString("category", "")
        val team = query.optString("team", "")
        val filters: MutableMap<String, Videos2Filter> = HashMap<String, Videos2Filter>()
        if (category != null) {
            val categoryFilter: Videos2Filter? =
                Videos2Manager.getInstance(activity).videosProvider.getFilterByNameAndValue("Category", category)
            if (categoryFilter != null) {
                // Only filters the provider finds are added; an unmatched category or team is
                // dropped and the search runs without it.
                filters["Category"] = categoryFilter
            }
        }
        if (team != null) {
            // The team name gets "'s" appended before the lookup, so a team value of "Lions" looks
            // up the "Teams" filter "Lions's".
            val teamFilter =
                Videos2Manager.getInstance(activity).videosProvider.getFilterByNameAndValue("Teams", "$team's")
            if (teamFilter != null) {
                filters["Teams"] = teamFilter
            }
        }
        // Requests the first page (index 0) of at most 12 results, matching the text against the
        // title and both tag fields.
        videosSearch(
            searchstring,
            arrayOf("title", "tagData.searchTags", "tagData.tags"),
            filters,
            0,
            12
        )

    }


    private fun videosSearch(
        query: String,
        tags: Array<String>?,
        filtersMap: Map<String, Videos2Filter>,
        pageIndex: Int,
        pageSize: Int
    ) {
        Log.d(TAG, "videosSearch: query $query")
        // With a null activity or a null view model factory, no search is started and no observer
        // is installed.
        activity?.let {
            val viewModelFactory = Videos2Manager.getInstance(activity).videosProvider.viewModelFactory
            viewModelFactory?.let {
                val viewModel = ViewModelProvider(activity, viewModelFactory).get(
                    Videos2ViewModel::class.java
                )
                viewModel.videoSearch(uniqueTag, query, tags, filtersMap, pageIndex, pageSize)

                // Drops this holder's earlier observer so that a rebind leaves only one observer
                // for this holder on searchResults.
                searchObserver?.let { viewModel.searchResults.removeObserver(it) }
                searchViewModel = viewModel
                // Because uniqueTag is never null, a matching tag also proves response is
                // non-null, which the !! on the next line relies on.
                val observer = Observer<Videos2SearchResponse?> { response ->
                    if (response?.tag == uniqueTag) {
                        Log.d(TAG, "videosSearch MATCHES TAG: " + response!!.tag)
                        addVideosToCarousel(response.data)
                    }
                }
                searchObserver = observer
                // The observer follows the activity lifecycle, and is also removed while this
                // holder's view is detached and added again when it is reattached.
                viewModel.searchResults.observe(activity, observer)
            }
        }
    }

    private fun addVideosToCarousel(videos2DataList: List<Videos2Data>) {
        Log.d(TAG, "addVideosToCarousel: " + videos2DataList.size)
        //... hide widget if empty
        if (videos2DataList.isEmpty()) {
            setVisibility(false)
        } else {
            setVisibility(true)
            relatedVids = videos2DataList
            // "See all" opens a collection with the widget's title and the full result list.
            val videos2Collection = Videos2Collection(title, videos2DataList)
            binding.seeAll.setOnClickListener { callback.onCollectionClicked(videos2Collection) }
            val recyclerView = binding.recycler
            val layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false)
            recyclerView.layoutManager = layoutManager
            // A new adapter is built for each result, so a second response replaces the carousel's
            // items rather than adding to them.
            val adapter = Videos2LatestCarouselAdapter(recyclerView.context, this, null)
            for (item in videos2DataList) {
                adapter.addVideo(item)
            }
            recyclerView.adapter = adapter

            // clearing onFlingListener because it used by snaphelper.attachToRecyclerView
            recyclerView.onFlingListener = null
            // A new SnapHelper is created for each result, and attachToRecyclerView throws if an
            // OnFlingListener is already set, so the reset above must come first.
            val snapHelper: SnapHelper = LinearSnapHelper()
            snapHelper.attachToRecyclerView(recyclerView)
        }
    }

    /**
     * Changes the item's existing params, which must be RecyclerView.LayoutParams or the cast
     * fails; hidden means GONE and 0x0 so the slot takes no space.
     */
    private fun setVisibility(b: Boolean) {
        val param = itemView.layoutParams as RecyclerView.LayoutParams
        if (b) {
            param.height = RecyclerView.LayoutParams.WRAP_CONTENT
            param.width = RecyclerView.LayoutParams.MATCH_PARENT
            itemView.visibility = View.VISIBLE
        } else {
            itemView.visibility = View.GONE
            param.height = 0
            param.width = 0
        }
        // Assigning the params again makes the view request a new layout with the changed size.
        itemView.layoutParams = param
    }

    /**
     * Forwards the tap with the full result list as related videos.
     */
    override fun onVideoClicked(data: Videos2Data) {
        callback.onVideoClicked(data, relatedVids)
    }
}
