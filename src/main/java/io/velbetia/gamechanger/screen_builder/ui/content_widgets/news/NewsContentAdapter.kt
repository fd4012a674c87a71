/*
 * Shows a list of News articles inside one news widget, using one row layout for the whole list.
 * The layout comes from the widget's widgetType and widgetStyle.size. getItemViewType gives every
 * position the same view type, and onCreateViewHolder turns it into one of four news holders.
 * onBindViewHolder passes each holder the article, plus the WidgetContent where the holder takes
 * it.
 */
package io.velbetia.gamechanger.screen_builder.ui.content_widgets.news

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import io.velbetia.gamechanger.databinding.ContentWidgetNewsItemBinding
import io.velbetia.gamechanger.databinding.ContentWidgetNewsItemCoverBinding
import io.velbetia.gamechanger.databinding.ContentWidgetNewsItemSmallBinding
import io.velbetia.gamechanger.databinding.ContentWidgetNewsItemSmallCoverBinding
import io.velbetia.gamechanger.models.news.News
import io.velbetia.gamechanger.screen_builder.data.models.ContentTheme
import io.velbetia.gamechanger.screen_builder.data.models.WidgetContent
import io.velbetia.gamechanger.screen_builder.ui.content_widgets.ContentWidgetTypes
import io.velbetia.gamechanger.screen_builder.ui.content_widgets.ContentWidgetViewHolder

/**
 * The articles of a NewsList or NewsCarousel widget, each drawn as the news item the widget's size
 * names: small (a small cover in a carousel), cover, hero (as a cover) or the standard card.
 */
class NewsContentAdapter(
    private val data: List<News>,
    private val widgetContent: WidgetContent?,
    private val activity: FragmentActivity?,
    private val theme: ContentTheme
) : RecyclerView.Adapter<ContentWidgetViewHolder>() {

    override fun getItemViewType(position: Int): Int {
        // Only the small size looks at this flag. A null widgetContent counts as not a carousel
        // and falls to the standard card.
        val carousel = widgetContent?.widgetType == ContentWidgetTypes.NEWS_CAROUSEL.textValue
        return when (widgetContent?.widgetStyle?.size) {
            // For example, a carousel with size small gets the private SMALL_COVER type and the
            // small cover layout. A list with the same size gets the standard small item.
            ContentWidgetTypes.NEWS_ITEM.SMALL.textValue -> if (carousel) SMALL_COVER else +ContentWidgetTypes.NEWS_ITEM.SMALL
            ContentWidgetTypes.NEWS_ITEM.COVER.textValue, "hero" -> +ContentWidgetTypes.NEWS_ITEM.COVER
            else -> +ContentWidgetTypes.NEWS_ITEM
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentWidgetViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            SMALL_COVER -> NewsItemSmallCoverViewHolder(ContentWidgetNewsItemSmallCoverBinding.inflate(inflater, parent, false), activity, theme)
            +ContentWidgetTypes.NEWS_ITEM.SMALL -> NewsItemSmallWidgetViewHolder(ContentWidgetNewsItemSmallBinding.inflate(inflater, parent, false), activity, theme)
            +ContentWidgetTypes.NEWS_ITEM.COVER -> NewsItemCoverWidgetViewHolder(ContentWidgetNewsItemCoverBinding.inflate(inflater, parent, false), activity, theme)
            else -> NewsItemWidgetViewHolder(ContentWidgetNewsItemBinding.inflate(inflater, parent, false), activity, theme)
        }
    }

    override fun onBindViewHolder(holder: ContentWidgetViewHolder, position: Int) {
        val news = data[position]
        // The small cover holder takes only the article, while the other three also get the
        // widget. Every holder that onCreateViewHolder builds matches one of these branches.
        when (holder) {
            is NewsItemSmallCoverViewHolder -> holder.bind(news)
            is NewsItemSmallWidgetViewHolder -> holder.bind(widgetContent, news)
            is NewsItemCoverWidgetViewHolder -> holder.bind(widgetContent, news)
            is NewsItemWidgetViewHolder -> holder.bind(widgetContent, news)
        }
    }

    override fun getItemCount() = data.size

    private companion object {
        /**
         * A view type used only inside this adapter. It must differ from every plus form that
         * getItemViewType returns, or onCreateViewHolder would read that type as a small cover.
         */
        const val SMALL_COVER = -1
    }
}
