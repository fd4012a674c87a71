/*
 * Fills a hero from its content and loads the background through the image handler when both a key
 * and an activity are present. The link button shows only for a non-empty destination.
 */
package io.velbetia.gamechanger.videos2.ui.view_holders.latest.hero

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import io.velbetia.gamechanger.apis.GcApiUrlsJvm
import io.velbetia.gamechanger.databinding.Videos2LatestHeroBinding
import io.velbetia.gamechanger.videos2.models.Videos2HeroContent
import io.velbetia.gamechanger.videos2.models.Videos2Link
import io.velbetia.gamechanger.videos2.ui.adapters.Videos2LatestAdapter

/** A plain hero: background image, title, subtitle and an optional link button. */
class LatestHeroViewHolder(
    private val binding: Videos2LatestHeroBinding,
    private val activity: FragmentActivity?,
    private val callback: Videos2LatestAdapter.ClickListener
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(heroContent: Videos2HeroContent) {
        binding.title.text = heroContent.title
        // subtitle is preferred; body is used only when subtitle is null, not when it is empty.
        binding.subtitle.text = heroContent.subtitle ?: heroContent.body
        heroContent.backgroundImageKey?.let { key ->
            activity?.let { Glide.with(it).load(GcApiUrlsJvm.IMAGE_HANDLER_URL + key).centerCrop().into(binding.background) }
        }
        val url = heroContent.destinationUrl
        binding.button.visibility = if (url.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.button.text = heroContent.destinationLinkText
        // The listener is attached even while the button is hidden; a gone view receives no taps.
        binding.button.setOnClickListener { callback.onLinkClicked(Videos2Link(url)) }
    }
}
