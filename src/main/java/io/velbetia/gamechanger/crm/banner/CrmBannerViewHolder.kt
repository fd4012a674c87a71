/*
 * Binds a list item to a CRM banner's placement ID.
 */
package io.velbetia.gamechanger.crm.banner

import android.util.Log
import io.velbetia.gamechanger.databinding.CrmBannerBinding
import io.velbetia.gamechanger.screen_builder.ui.content_widgets.ContentWidgetViewHolder

class CrmBannerViewHolder(private val binding: CrmBannerBinding) : ContentWidgetViewHolder(binding.root) {

    override fun bind(item: Any?) {
        (item as String).let {
            Log.d("CrmBannerViewHolder", "bind: ${it}")
            binding.banner.placementId = it
        }
    }
}
