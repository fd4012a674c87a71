/*
 * Binds a news item to a cover card, using the item passed in or else parsing it from the widget's
 * JSON, then reshapes the card according to the widget's style and type. A style size of "hero"
 * makes the card edge to edge with square corners and a larger title in an asset font. Any other
 * size gives a standalone item equal margins on every side, and gives a carousel entry a fixed
 * width and a 3:4 image. A tap passes the resolved news and the activity to the shared click
 * handler.
 */
package io.velbetia.gamechanger.screen_builder.ui.content_widgets.news

import android.graphics.Typeface
import android.util.TypedValue
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.databinding.ContentWidgetNewsItemCoverBinding
import io.velbetia.gamechanger.models.news.News
import io.velbetia.gamechanger.screen_builder.data.models.ContentTheme
import io.velbetia.gamechanger.screen_builder.data.models.WidgetContent
import io.velbetia.gamechanger.screen_builder.ui.ScreenBuilderClicks
import io.velbetia.gamechanger.screen_builder.ui.content_widgets.ContentWidgetTypes
import io.velbetia.gamechanger.screen_builder.ui.content_widgets.ContentWidgetViewHolder

class NewsItemCoverWidgetViewHolder(private val binding: ContentWidgetNewsItemCoverBinding,
                                    private val activity: FragmentActivity?,
                                    private val theme: ContentTheme)
    : ContentWidgetViewHolder(binding.root){

    /**
     * Taken from the runtime class, so a subclass reports its own name; it is nullable because
     * simpleName can be null.
     */
    val TAG = this::class.simpleName

    fun bind(widgetContent: WidgetContent?, newsItem: News?){

        // An explicit newsItem wins, and jsonDataString is parsed only when newsItem is null. With
        // no widget or no JSON, the result is null.
        val news = newsItem ?: Gson().fromJson(widgetContent?.jsonDataString, News::class.java)

        // The binding is assigned only when news resolved, so a null result leaves whatever news
        // the binding already held.
        news?.let {
            binding.news = it
        }

        // A missing style or size becomes the empty string and takes the non-hero branch. The
        // match on "hero" is exact and case-sensitive.
        when(widgetContent?.widgetStyle?.size ?: ""){
            "hero" -> {
                // This cast throws if the root has no layout params yet, or if they are not margin
                // params.
                val marginLayoutParams : ViewGroup.MarginLayoutParams =
                    binding.root.layoutParams as ViewGroup.MarginLayoutParams
                marginLayoutParams.setMargins(0,0,0,0)
                binding.card.radius = 0F

                val typeface = Typeface.createFromAsset(activity?.assets,binding.root.context.getString(
                        R.string.hero_title_font))

                binding.title.typeface = typeface
                // getDimension already returns pixels, hence COMPLEX_UNIT_PX; passing the value as
                // sp would scale it a second time.
                binding.title.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        binding.root.resources.getDimension(R.dimen.font_size_28)
                )

                binding.title.isAllCaps = binding.root.resources.getBoolean(R.bool.hero_all_caps)
                // Only hero cards inside a carousel get a bottom gap under the details. The type
                // check skips the change when that container's params carry no margins.
                if(widgetContent?.widgetType == ContentWidgetTypes.NEWS_CAROUSEL.textValue
                        && binding.detailsContainer.layoutParams is ViewGroup.MarginLayoutParams){
                    val marginTopLayoutParams : ViewGroup.MarginLayoutParams =
                            binding.detailsContainer.layoutParams as ViewGroup.MarginLayoutParams
                    marginTopLayoutParams.setMargins(0,0,0,binding.root.resources.getDimensionPixelSize(R.dimen.double_padding))
                    binding.detailsContainer.requestLayout()
                }
            }
            else -> {
                when(widgetContent?.widgetType){
                    // A standalone item gets standard_padding on all four sides. The labelled
                    // apply lets the pixel size, the inner receiver, be passed while setMargins
                    // acts on the params.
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
                        binding.root.layoutParams.width = binding.root.context.resources.getDimensionPixelSize(R.dimen.news_carousel_item_width)
                        val imageLayoutParams: ConstraintLayout.LayoutParams = binding.image.layoutParams as ConstraintLayout.LayoutParams
                        // ConstraintLayout reads "3:4" as width to height, so the image is taller
                        // than it is wide. Reassigning the params makes the view apply the new
                        // ratio.
                        imageLayoutParams.dimensionRatio = "3:4"
                        binding.image.layoutParams = imageLayoutParams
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
