/*
 * Looks up the current video provider's config and loads its dark or light logo, chosen by a
 * resource flag, into the header at the logo height.
 */
package io.velbetia.gamechanger.videos2.ui.view_holders.latest

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.databinding.Videos2LatestHeaderBinding
import io.velbetia.gamechanger.utils.ImageHandler
import io.velbetia.gamechanger.videos2.Videos2Manager
import io.velbetia.gamechanger.videos2.ui.adapters.Videos2LatestAdapter

/** The feed's header: the video brand's logo. */
class LatestHeaderViewHolder(
    private val binding: Videos2LatestHeaderBinding,
    private val activity: FragmentActivity,
    private val callback: Videos2LatestAdapter.ClickListener
) : RecyclerView.ViewHolder(binding.root) {

    fun bind() {
        // Without a config the logo view is left as it is.
        val config = Videos2Manager.getInstance(activity).videosProvider.config ?: return
        val key = if (activity.resources.getBoolean(R.bool.videos2_use_logo_dark)) config.logoDarkKey else config.logoLightKey
        // A missing key for the chosen theme loads nothing; there is no fallback to the other
        // logo.
        key?.let { ImageHandler.loadImage(activity, binding.logo, it, null, activity.resources.getDimensionPixelSize(R.dimen.videos2_logo_height)) }
    }
}
