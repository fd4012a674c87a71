/*
 * Binds a ready news object to the small cover layout and routes taps to the shared news click
 * handler. Unlike the other news holders, it takes no widget data, so nothing is parsed and no
 * layout is adjusted.
 */
package io.velbetia.gamechanger.screen_builder.ui.content_widgets.news

import android.util.Log
import androidx.fragment.app.FragmentActivity
import io.velbetia.gamechanger.databinding.ContentWidgetNewsItemSmallCoverBinding
import io.velbetia.gamechanger.models.news.News
import io.velbetia.gamechanger.screen_builder.data.models.ContentTheme
import io.velbetia.gamechanger.screen_builder.ui.ScreenBuilderClicks
import io.velbetia.gamechanger.screen_builder.ui.content_widgets.ContentWidgetViewHolder

class NewsItemSmallCoverViewHolder(private val binding: ContentWidgetNewsItemSmallCoverBinding,
                                   private val activity: FragmentActivity?,
                                   private val theme: ContentTheme)
    : ContentWidgetViewHolder(binding.root){

    val TAG = "NewsItemSmallCoverViewHolder"

    fun bind(newsItem: News?){
        Log.d(TAG,"bind: HERE")
        // Assigned even when null, whereas the other holders skip a null item.
        binding.news = newsItem
        binding.root.setOnClickListener {
            ScreenBuilderClicks.onNewsClicked(newsItem, activity)
        }
    }
}
