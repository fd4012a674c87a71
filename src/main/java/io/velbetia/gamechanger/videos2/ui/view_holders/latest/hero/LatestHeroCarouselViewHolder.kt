/*
 * Fills a hero carousel row. It sets the header and subheader, loads an optional background image,
 * and runs a video search built from the widget's "query" JSON. The search goes through the
 * activity-scoped Videos2ViewModel, and each response carries the tag it was requested with. The
 * holder accepts only responses tagged with its own uniqueTag, then shows the first five results
 * in a snapping horizontal list. The observer and model are stored so that a rebind can swap the
 * observer and the attach-state listener can remove and restore it. A click forwards the chosen
 * video together with the whole result list.
 */
package io.velbetia.gamechanger.videos2.ui.view_holders.latest.hero

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

import com.bumptech.glide.Glide

import io.velbetia.gamechanger.apis.GcApiUrlsJvm
import io.velbetia.gamechanger.databinding.Videos2LatestHeroCarouselBinding
import io.velbetia.gamechanger.videos2.Videos2Manager
import io.velbetia.gamechanger.videos2.Videos2ViewModel
import io.velbetia.gamechanger.videos2.models.Videos2Data
import io.velbetia.gamechanger.videos2.models.Videos2Filter
import io.velbetia.gamechanger.videos2.models.Videos2HeroContent
import io.velbetia.gamechanger.videos2.models.Videos2SearchResponse
import io.velbetia.gamechanger.videos2.ui.adapters.Videos2LatestAdapter
import io.velbetia.gamechanger.videos2.ui.adapters.Videos2LatestCarouselAdapter

import org.json.JSONObject

class LatestHeroCarouselViewHolder(private val binding: Videos2LatestHeroCarouselBinding,
                                   private val activity: FragmentActivity,
                                   private val callback: Videos2LatestAdapter.ClickListener?,) :
                    RecyclerView.ViewHolder(binding.root), Videos2LatestCarouselAdapter.ClickListener{

    /**
     * Passed as the search tag and compared against each response's tag, so this holder ignores
     * results meant for other holders on the shared LiveData.
     */
    val uniqueTag = System.identityHashCode(this).toString()
    //set in videos search block
    private var searchObserver: Observer<Videos2SearchResponse>? = null
    /**
     * Holds the full result list, not just the five shown; it is null until the first results
     * arrive, so a click before then forwards null.
     */
    private var relatedVids:  List<Videos2Data>? = null
    /**
     * Stored so the attach-state listener can reach the same LiveData the observer was added to.
     */
    private var searchModel: Videos2ViewModel? = null

    init {
        // The observer is removed while this holder's view is detached and added again when it is
        // reattached, so a holder the list discards is not kept for the activity's life.
        itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                searchObserver?.let { searchModel?.searchResults?.observe(activity, it) }
            }

            override fun onViewDetachedFromWindow(v: View) {
                searchObserver?.let { searchModel?.searchResults?.removeObserver(it) }
            }
        })
    }

    fun bind(heroContent: Videos2HeroContent) {
        // Text and image are set at once, but the carousel is filled only later, when the search
        // response arrives.
        setupTheme(heroContent)
        setupText(heroContent)
        setupBackgroundImage(heroContent)
        handleQuery(heroContent)
    }

    private fun setupText(heroContent: Videos2HeroContent) {

        binding.header.text = heroContent.header
        binding.subheader.text = heroContent.subheader
    }

    private fun setupBackgroundImage(heroContent: Videos2HeroContent) {
        // Without a background key, no image load is started for this bind.
        heroContent.backgroundImageKey?.let {
            Glide.with(activity).load(GcApiUrlsJvm.IMAGE_HANDLER_URL + it)
                .centerCrop().into(binding.background)
        }
    }

    private fun handleQuery(heroContent: Videos2HeroContent) {
        try {
            // getJSONObject throws when "query" is absent; the catch below swallows any exception,
            // so no search runs and the carousel keeps its old content.
            val queryObject: JSONObject? =
                heroContent.widgetDataObject?.getJSONObject("query")
            queryObject?.let {

                // Both values fall back to null when their key is missing; a null searchString is
                // passed through to the search.
                val searchString= it.optString("searchString", null)
                val category = it.optString("category", null)

                val filtersMap = hashMapOf<String, Videos2Filter>()
                // A category filter is added only when the provider finds a matching "Category"
                // filter; otherwise the search runs with an empty filter map.
                if(category != null) {
                    Videos2Manager.getInstance(activity).videosProvider.
                    getFilterByNameAndValue("Category", category)?.let {
                        filty ->
                        filtersMap["Category"] = filty
                    }
                }

                // Searches the title and two tag fields, asking for page 0 with 12 results, of
                // which at most five are displayed.
                videosSearch(searchString, arrayOf("title", "tagData.searchTags", "tagData.tags"),
                    filtersMap, 0, 12)
            }
        } catch(e: Exception) {

        }
    }

    private fun videosSearch(query: String?, tags: Array<String>, filtersMap: Map<String, Videos2Filter>,
                             pageIndex: Int, pageSize: Int) {
        activity.let {
            val factory = Videos2Manager.getInstance(it).videosProvider.viewModelFactory

            if (factory != null) {

                val model = ViewModelProvider(activity, factory)
                    .get(Videos2ViewModel::class.java)

                // The request goes out before the observer is attached; matching is done by tag,
                // not by call order.
                model.videoSearch(uniqueTag, query, tags, filtersMap, pageIndex, pageSize)

                // Removes the previous bind's observer so a rebound holder does not keep two
                // observers adding videos to it.
                searchObserver?.let { obs ->
                    model.searchResults.removeObserver(obs)
                }

                val obs = Observer<Videos2SearchResponse> { response ->

                    if(response?.tag == uniqueTag) {
                        addVideosToCarousel(response.data)
                    }
                }
                searchObserver = obs
                searchModel = model
                // Tied to the activity's lifecycle; the attach-state listener also removes it
                // while the view is detached.
                model.searchResults.observe(activity, obs)
            }
        }
    }

    /**
     * Replaces the layout manager and adapter on every matching response.
     */
    private fun addVideosToCarousel(videos2DataList: List<Videos2Data>) {
        relatedVids = videos2DataList
        binding.recycler.layoutManager = LinearLayoutManager(binding.recycler.context,
            LinearLayoutManager.HORIZONTAL,false)
        val videos2LatestCarouselAdapter = Videos2LatestCarouselAdapter(
            binding.recycler.context, this, null)

        // Shows only the first five results; an empty list yields an empty carousel.
        videos2DataList.take(5).forEach {
            videos2LatestCarouselAdapter.addVideo(it)
        }
        binding.recycler.adapter = videos2LatestCarouselAdapter

        //make sure it snaps to center
        val snapHelper: SnapHelper = LinearSnapHelper()
        // Cleared because attaching a snap helper throws when a fling listener is already set,
        // which would otherwise happen on the second response.
        binding.recycler.onFlingListener = null
        snapHelper.attachToRecyclerView(binding.recycler)
    }

    override fun onVideoClicked(data: Videos2Data) {
        // Passes the full stored result list, which can contain more than the five videos shown.
        callback?.onVideoClicked(data, relatedVids)
    }

    private fun setupTheme(heroContent: Videos2HeroContent) {
        //not yet implemented
    }
}
