/*
 * Binds a screen-builder widget that shows a vertical list or a horizontal row of videos. bind
 * reads the widget's JSON, sets and colours the title for the theme, and starts one of two loads
 * chosen by the query type. Both loads end in display, which hides the whole widget when no videos
 * come back and otherwise sets up a fresh list. The holder keeps the last bound content so that a
 * late answer for an earlier bind can be dropped. It also keeps its search observer, so a rebind
 * replaces the observer on the shared view model rather than adding a second one.
 */
package io.velbetia.gamechanger.screen_builder.ui.content_widgets.videos

import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.apis.gamechanger.OldVolleyRequests
import io.velbetia.gamechanger.databinding.ContentWidgetNewsListBinding
import io.velbetia.gamechanger.screen_builder.data.models.ContentTheme
import io.velbetia.gamechanger.screen_builder.data.models.WidgetContent
import io.velbetia.gamechanger.screen_builder.data.models.content_widgets.ContentListWidget
import io.velbetia.gamechanger.screen_builder.data.models.content_widgets.Query
import io.velbetia.gamechanger.screen_builder.ui.content_widgets.ContentWidgetBindableContentViewHolder
import io.velbetia.gamechanger.screen_builder.ui.content_widgets.ContentWidgetTypes
import io.velbetia.gamechanger.screen_builder.ui.content_widgets.ContentWidgetViewHolder
import io.velbetia.gamechanger.videos2.Videos2Manager
import io.velbetia.gamechanger.videos2.Videos2ViewModel
import io.velbetia.gamechanger.videos2.models.Videos2Data
import io.velbetia.gamechanger.videos2.models.Videos2Filter
import io.velbetia.gamechanger.videos2.models.Videos2SearchResponse
import io.velbetia.gamechanger.videos2.models.YoutubeItemVideos2Data

/**
 * A VideoList or VideoCarousel widget: the videos of its query (queryType "search": the video
 * search, "youtube": the club's YouTube feed); hidden when there are none.
 */
class VideoListWidgetViewHolder(
    private val binding: ContentWidgetNewsListBinding,
    private val activity: FragmentActivity?,
    private val theme: ContentTheme
) : ContentWidgetViewHolder(binding.root), ContentWidgetBindableContentViewHolder {

    /**
     * The content that is bound now. The YouTube callback compares against it by identity to drop
     * answers after the holder is recycled, search takes its tag from it, and display reads the
     * widget type from it.
     */
    private var widgetContent: WidgetContent? = null
    /**
     * The observer this holder last put on the activity's search results, kept so that the next
     * search can remove it first.
     */
    private var searchObserver: Observer<Videos2SearchResponse?>? = null

    override fun bind(widgetContent: WidgetContent) {
        // Set before either load starts, because search reads widgetID from it and the YouTube
        // callback compares against it.
        this.widgetContent = widgetContent
        val listWidget = Gson().fromJson(widgetContent.jsonDataString, ContentListWidget::class.java)
        binding.title.text = listWidget.title
        // A widget with no title in its JSON shows no empty header row.
        binding.title.visibility = if (listWidget.title != null) View.VISIBLE else View.GONE
        binding.title.setTextColor(ContextCompat.getColor(binding.root.context,
            if (theme == ContentTheme.DARK) R.color.content_widget_text_dark else R.color.content_widget_text_light))

        // Without a query nothing is loaded, and the widget keeps its current visibility and list.
        val query = listWidget.query ?: return
        // A query without pageSize asks for PAGE_SIZE items, which is 10.
        val pageSize = query.pageSize ?: PAGE_SIZE
        // A missing or unknown queryType maps to null and loads nothing.
        when (Query.Type.fromString(query.queryType)) {
            Query.Type.SEARCH -> search(query, pageSize)
            // Asks for page 1 of the feed. The identity check ignores the answer if the holder was
            // bound to other content before it arrived. Each item is wrapped as
            // YoutubeItemVideos2Data so that display takes a single type.
            Query.Type.YOUTUBE -> OldVolleyRequests.loadYoutubeFeed(1, pageSize) { items -> if (this.widgetContent === widgetContent) display(items.map { YoutubeItemVideos2Data(it) }) }
            null -> {}
        }
    }

    private fun search(query: Query, pageSize: Int) {
        // Without an activity, or without a view-model factory from the videos provider, no search
        // runs and the widget stays as it is.
        val activity = activity ?: return
        val provider = Videos2Manager.getInstance(activity).videosProvider
        val factory = provider.viewModelFactory ?: return
        // One view model per activity serves every search, so answers are told apart by tag
        val viewModel = ViewModelProvider(activity, factory)[Videos2ViewModel::class.java]
        // The tag is the widget's ID, or this holder's identity hash when the content has no ID,
        // so each widget picks only its own answer out of the shared results.
        val tag = widgetContent?.widgetID ?: System.identityHashCode(this).toString()
        val filters = HashMap<String, Videos2Filter>()
        // A category becomes the provider's "Category" filter. If the provider has no filter with
        // that value, the search runs without it.
        query.category?.let { category -> provider.getFilterByNameAndValue("Category", category)?.let { filters["Category"] = it } }

        // Removing the previous observer first keeps a rebound holder from running display twice
        // for one answer.
        searchObserver?.let { viewModel.searchResults.removeObserver(it) }
        searchObserver = Observer<Videos2SearchResponse?> { response ->
            if (response?.tag == tag) display(response.data)
        }.also { viewModel.searchResults.observe(activity, it) }
        // Searches the search string (an empty string when none is set) in the title and tag
        // fields for pageSize items. The result arrives through the observer registered above, not
        // as a return value.
        viewModel.videoSearch(tag, query.searchString ?: "", arrayOf("title", "tagData.searchTags", "tagData.tags"), filters, 0, pageSize)
    }

    private fun display(videos: List<Videos2Data>) {
        // An empty result hides the whole widget root, title included.
        if (videos.isEmpty()) {
            binding.root.visibility = View.GONE
            return
        }
        binding.root.visibility = View.VISIBLE
        // Only VIDEO_LIST widgets scroll vertically; every other widget type, such as a carousel,
        // scrolls horizontally.
        val orientation = if (widgetContent?.widgetType == ContentWidgetTypes.VIDEO_LIST.textValue) RecyclerView.VERTICAL else RecyclerView.HORIZONTAL
        binding.recycler.layoutManager = LinearLayoutManager(binding.root.context, orientation, false)
        // A new layout manager and adapter on every display, so a later answer replaces the list
        // rather than adding to it.
        binding.recycler.adapter = VideoContentAdapter(videos, widgetContent, activity)
    }

    private companion object {
        /**
         * Item count used when the query gives no pageSize.
         */
        const val PAGE_SIZE = 10
    }
}
