/*
 * Binds a news item to the standard news card, using the item passed in or else parsing it from
 * the widget's JSON, and adapts the card's frame to the widget's style and type. The "hero" size
 * removes margins and corner rounding and switches the title to an asset font at the 36 size, with
 * capitals set by a resource. A hero card shown in a carousel also gets a bottom gap under its
 * details. Other sizes give a standalone item standard_padding on every side, or give a carousel
 * entry a fixed width, leaving the image proportions as the layout defines them.
 */
package io.velbetia.gamechanger.screen_builder.ui.content_widgets.news

import android.graphics.Typeface
import android.util.TypedValue
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.databinding.ContentWidgetNewsItemBinding
import io.velbetia.gamechanger.models.news.News
import io.velbetia.gamechanger.screen_builder.data.models.ContentTheme
import io.velbetia.gamechanger.screen_builder.data.models.WidgetContent
import io.velbetia.gamechanger.screen_builder.ui.ScreenBuilderClicks
import io.velbetia.gamechanger.screen_builder.ui.content_widgets.ContentWidgetTypes
import io.velbetia.gamechanger.screen_builder.ui.content_widgets.ContentWidgetViewHolder

class NewsItemWidgetViewHolder(private val binding: ContentWidgetNewsItemBinding,
                               private val activity: FragmentActivity?,
                               private val theme: ContentTheme)
    : ContentWidgetViewHolder(binding.root){

    val TAG = "NewsItemWidgetViewHolder"

    fun bind(widgetContent: WidgetContent?, newsItem: News?){

        // An explicit newsItem wins, and the widget's JSON is parsed only when it is null. With no
        // widget or no JSON, the result stays null.
        val news = newsItem ?: Gson().fromJson(widgetContent?.jsonDataString, News::class.java)

        // Only a resolved item is bound; a null one leaves the binding's previous news in place.
        news?.let {
            binding.news = it
        }

        // A null style or size becomes the empty string and so falls to the non-hero branch.
        when(widgetContent?.widgetStyle?.size ?: ""){
            "hero" -> {
                // This cast throws if the root's layout params are absent or are not margin
                // params.
                val marginLayoutParams : ViewGroup.MarginLayoutParams =
                        binding.root.layoutParams as ViewGroup.MarginLayoutParams
                marginLayoutParams.setMargins(0,0,0,0)
                binding.card.radius = 0F

                val typeface = Typeface.createFromAsset(activity?.assets,binding.root.context.getString(R.string.hero_title_font))

                binding.title.typeface = typeface
                // The dimension is already in pixels, hence COMPLEX_UNIT_PX rather than sp, which
                // would scale it again.
                binding.title.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        binding.root.resources.getDimension(R.dimen.font_size_36)
                )

                binding.title.isAllCaps = binding.root.resources.getBoolean(R.bool.hero_all_caps)
                // The bottom gap applies only to hero cards in a carousel, and only when the
                // details container's params support margins.
                if(widgetContent?.widgetType == ContentWidgetTypes.NEWS_CAROUSEL.textValue
                        && binding.detailsContainer.layoutParams is ViewGroup.MarginLayoutParams){
                    val marginTopLayoutParams : ViewGroup.MarginLayoutParams =
                            binding.detailsContainer.layoutParams as ViewGroup.MarginLayoutParams
                    marginTopLayoutParams.setMargins(0,0,0,binding.root.resources.getDimensionPixelSize(R.dimen.double_padding))
                    binding.detailsContainer.requestLayout()
                }
            }
            else -> {
                // Widget types other than the two listed below leave the layout unchanged.
                when(widgetContent?.widgetType){
                    ContentWidgetTypes.NEWS_ITEM.textValue -> {
                        (binding.root.layoutParams as ViewGroup.MarginLayoutParams).apply params@{
                            binding.root.context.resources.getDimensionPixelSize(R.dimen.standard_padding).apply {
                                this@params.setMargins(
                                        this,
                                        this,
                                        this,
                                        this
                                )
                            }
                        }
                    }
                    ContentWidgetTypes.NEWS_CAROUSEL.textValue -> {
                        // Only the width is fixed here; unlike the cover card, the image ratio is
                        // not touched.
                        binding.root.layoutParams.width = binding.root.context.resources.getDimensionPixelSize(R.dimen.news_carousel_item_width)
                    }
                }
            }
        }

        // The listener captures the news resolved in this call, which can be null.
        binding.root.setOnClickListener {
            ScreenBuilderClicks.onNewsClicked(news, activity)
        }
    }
}
