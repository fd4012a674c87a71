/*
 * Reads the promo's fields from the widget's JSON data and loads the background from the image
 * handler when a key is present. Both the button and the row route to the feed's link callback.
 */
package io.velbetia.gamechanger.videos2.ui.view_holders.latest

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import io.velbetia.gamechanger.apis.GcApiUrlsJvm
import io.velbetia.gamechanger.databinding.Videos2LatestPromoBinding
import io.velbetia.gamechanger.models.news.WidgetContent
import io.velbetia.gamechanger.videos2.models.Videos2Link
import io.velbetia.gamechanger.videos2.ui.adapters.Videos2LatestAdapter

/** A promo: image, title, text and a button to its link (widget data as a hero's: title, body, backgroundImageKey, destinationUrl, destinationLinkText). */
class LatestPromoViewHolder(
    private val binding: Videos2LatestPromoBinding,
    private val activity: FragmentActivity,
    private val callback: Videos2LatestAdapter.ClickListener
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(content: WidgetContent) {
        val data = content.rowData.widgetDataObject
        binding.title.text = data.optString("title")
        binding.subtitle.text = data.optString("body")
        // With no image key nothing is loaded into the background.
        data.optString("backgroundImageKey").takeIf { it.isNotEmpty() }?.let {
            Glide.with(activity).load(GcApiUrlsJvm.IMAGE_HANDLER_URL + it).centerCrop().into(binding.background)
        }
        val url = data.optString("destinationUrl")
        // The button shows only when there is a destination; its listener is set regardless, but a
        // gone button cannot be tapped.
        binding.button.visibility = if (url.isEmpty()) View.GONE else View.VISIBLE
        binding.button.text = data.optString("destinationLinkText")
        binding.button.setOnClickListener { callback.onLinkClicked(Videos2Link(url)) }
        // The row itself reacts only when a destination exists.
        binding.root.setOnClickListener { if (url.isNotEmpty()) callback.onLinkClicked(Videos2Link(url)) }
    }
}
