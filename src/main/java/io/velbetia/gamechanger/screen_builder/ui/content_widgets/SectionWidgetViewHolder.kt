/*
 * Renders a section widget: an optional title above a nested list of child widgets, both parsed
 * from the JSON text carried by one WidgetContent. bind decodes that text into a
 * SectionDataResponse and turns each child entry into its own WidgetContent. It then calls
 * displayScreenData, which builds a fresh ScreenBuilderAdapter on the inner RecyclerView, then
 * setTheme and setStyle. One ContentTheme, taken from the widget style, drives both the child
 * adapter and the title colour, while setStyle applies background colour, background image and
 * title gravity. When parsing fails, no view is touched.
 */
package io.velbetia.gamechanger.screen_builder.ui.content_widgets

import android.graphics.Color
import android.util.Log
import android.view.Gravity
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.apis.GcApiUrls
import io.velbetia.gamechanger.databinding.ContentWidgetSectionBinding
import io.velbetia.gamechanger.screen_builder.data.models.ContentTheme
import io.velbetia.gamechanger.screen_builder.data.models.WidgetContent
import io.velbetia.gamechanger.screen_builder.data.models.WidgetStyle
import io.velbetia.gamechanger.screen_builder.data.models.content_widgets.SectionData
import io.velbetia.gamechanger.screen_builder.data.models.responses.SectionDataResponse
import io.velbetia.gamechanger.screen_builder.ui.ScreenBuilderAdapter

class SectionWidgetViewHolder : ContentWidgetViewHolder, ContentWidgetBindableContentViewHolder {

    private val TAG = this::class.simpleName

    private val binding: ContentWidgetSectionBinding
    /**
     * May be null; it is passed unchanged to the nested ScreenBuilderAdapter and its
     * LinearLayoutManager.
     */
    private val activity: FragmentActivity?
    private lateinit var adapter: ScreenBuilderAdapter

    constructor(binding: ContentWidgetSectionBinding, activity: FragmentActivity?) : super(binding.root) {
        this.binding = binding
        this.activity = activity
    }

    override fun bind(widgetContent: WidgetContent) {

        var sectionDataResponse: SectionDataResponse? = null
        // Only JsonSyntaxException is caught, so on malformed JSON the response stays null and the
        // block below is skipped.
        try {
            sectionDataResponse =
                Gson().fromJson(widgetContent.jsonDataString,
                    object : TypeToken<SectionDataResponse>() {})

        }  catch (e: JsonSyntaxException) {
            Log.w(TAG, "failed to parse this widgetContent data into a SectionData: ${widgetContent.jsonDataString}", e)
        }

        // A null response leaves every view as an earlier bind left it.
        sectionDataResponse?.let { response ->

            val sectionData = SectionData(
                response.title,
                response.content?.map { contentResponse ->
                    Log.d(TAG, "onResponse: ${contentResponse.widgetData?.toString()}")
                    // Each child keeps its id, name, type, style and order, and its widgetData is
                    // turned back into text with toString, so it travels as a jsonDataString just
                    // like this section's own data; null content gives a SectionData with null
                    // content.
                    WidgetContent(
                        widgetID = contentResponse.widgetID,
                        widgetName = contentResponse.widgetName,
                        widgetType = contentResponse.widgetType,
                        widgetStyle = contentResponse.widgetStyle,
                        order = contentResponse.order,
                        jsonDataString = contentResponse.widgetData?.toString()
                    )
                }
            )

            // The same theme goes to the child adapter and to setTheme, so the children and the
            // title follow one light or dark setting.
            val theme = ContentTheme.from(widgetContent.widgetStyle?.theme)

            // The list and title are filled first, then the title colour, then the background and
            // alignment from the style.
            displayScreenData(sectionData, theme)
            setTheme(theme)
            setStyle(widgetContent.widgetStyle)
        }
    }

    private fun setTheme(theme: ContentTheme) {
        when(theme) {
            ContentTheme.LIGHT -> {
                // The colour is resolved from the view's context on each bind, so it follows the
                // resources of the current configuration.
                binding.title.setTextColor(ContextCompat.getColor(binding.root.context, R.color.content_widget_text_light))
            }
            ContentTheme.DARK -> {
                binding.title.setTextColor(ContextCompat.getColor(binding.root.context, R.color.content_widget_text_dark))
            }
        }
    }

    private fun displayScreenData(section: SectionData, theme: ContentTheme) {

        Log.w(TAG, "section content contains ${section.content?.size ?: 0} items: ${section.content}")

        // A null title hides the view with GONE so it takes no space; any non-null title is shown.
        section.title?.let { text ->
            binding.title.text = text
            binding.title.visibility = View.VISIBLE
        } ?: kotlin.run {
            binding.title.visibility = View.GONE
        }

        // A new adapter and layout manager replace whatever the recycler held, so children from an
        // earlier bind do not carry over; with null content the recycler keeps its previous
        // adapter.
        section.content?.let { content ->

            adapter = ScreenBuilderAdapter(activity, theme)
            binding.recycler.layoutManager = LinearLayoutManager(activity)
            binding.recycler.adapter = adapter
            // Up to 20 off-screen child views are kept in the cache before they go back to the
            // recycled pool.
            binding.recycler.setItemViewCacheSize(20)
            adapter.addWidgets(content)
        }

    }

    private fun setStyle(widgetStyle: WidgetStyle?) {
        // With a null style nothing below runs, including the title alignment.
        widgetStyle?.apply {

            widgetStyle.backgroundColour?.let { colorString ->
                try {
                    // parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB", so "#FF0000"
                    // gives opaque red; an unparseable string throws IllegalArgumentException,
                    // which is logged and leaves the background unchanged.
                    val bgColor = Color.parseColor(colorString)
                    binding.root.setBackgroundColor(bgColor)
                } catch (e: IllegalArgumentException) {
                    Log.w(TAG, "unrecognised background colour: $colorString", e)
                }
            }

            // The image URL is IMAGE_HANDLER_URL with the key appended directly, with no separator
            // added.
            widgetStyle.backgroundImageKey?.let { key ->
                Glide.with(binding.backgroundImage.context)
                    .load(GcApiUrls.IMAGE_HANDLER_URL + key)
                    .centerCrop()
                    .into(binding.backgroundImage)
                binding.backgroundImage.visibility = View.VISIBLE

                // View alpha runs from 0, transparent, to 1, opaque, so 0.5 shows the image at
                // half strength; without an alpha the view keeps whatever alpha it already had.
                widgetStyle.backgroundImageAlpha?.let { alpha ->
                    val alphaFloat = alpha.toFloat()
                    Log.d(TAG, "setStyle: alpha")
                    binding.backgroundImage.alpha = alphaFloat
                }
            }
            // Clearing the Glide request and hiding the view stops an image loaded by an earlier
            // bind from showing when this style has no key.
            if (widgetStyle.backgroundImageKey == null) {
                Glide.with(binding.backgroundImage.context).clear(binding.backgroundImage)
                binding.backgroundImage.visibility = View.GONE
            }

            // Alignment comes from a string resource rather than from the style, and only the
            // exact value "centre" centres the title; any other value aligns it to the start.
            val alignment = binding.root.context.getString(R.string.content_widget_title_alignment)
            if (alignment == "centre") {
                binding.title.gravity = Gravity.CENTER or Gravity.CENTER
            } else {
                binding.title.gravity = Gravity.START or Gravity.START
            }
        }
    }

}
