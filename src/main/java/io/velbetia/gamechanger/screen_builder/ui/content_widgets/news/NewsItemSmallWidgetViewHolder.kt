/*
 * Binds a news item to the small news layout, using the item passed in or else parsing it from the
 * widget's JSON. It then shows or hides the image according to the widget style and sends taps to
 * the shared click handler.
 */
package io.velbetia.gamechanger.screen_builder.ui.content_widgets.news

import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import io.velbetia.gamechanger.databinding.ContentWidgetNewsItemSmallBinding
import io.velbetia.gamechanger.models.news.News
import io.velbetia.gamechanger.screen_builder.data.models.ContentTheme
import io.velbetia.gamechanger.screen_builder.data.models.WidgetContent
import io.velbetia.gamechanger.screen_builder.ui.ScreenBuilderClicks
import io.velbetia.gamechanger.screen_builder.ui.content_widgets.ContentWidgetViewHolder

class NewsItemSmallWidgetViewHolder(private val binding: ContentWidgetNewsItemSmallBinding,
                                    private val activity: FragmentActivity?,
                                    private val theme: ContentTheme)
    : ContentWidgetViewHolder(binding.root){

    val TAG = "NewsItemSmallWidgetViewHolder"

    fun bind(widgetContent: WidgetContent?, newsItem: News?){

        // newsItem takes priority, and the JSON is parsed only when it is null.
        val news = newsItem ?: Gson().fromJson(widgetContent?.jsonDataString, News::class.java)

        news?.let {
            binding.news = it
        }

        // Only an explicit false hides the image; a missing widget, style or flag leaves it
        // visible. Both branches set visibility, so no earlier state carries over.
        if(widgetContent?.widgetStyle?.showImage == false){
            binding.image.visibility = GONE
        }
        else{
            binding.image.visibility = VISIBLE
        }

        binding.root.setOnClickListener {
            ScreenBuilderClicks.onNewsClicked(news, activity)
        }
    }
}
