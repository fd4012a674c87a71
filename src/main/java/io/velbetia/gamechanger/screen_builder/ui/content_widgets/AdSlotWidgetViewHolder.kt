/*
 * Binds an ad-slot widget by reading "adSlotID" from the widget JSON and observing the advert
 * LiveData of an AdvertsViewModel scoped to the activity and keyed by that ID. When an advert
 * arrives, Glide loads its mobile image into the ad view and the whole item routes to the advert
 * URL on click. The holder keeps the current LiveData and observer so a rebind can detach the old
 * one first. With a null activity nothing is fetched or observed.
 */
package io.velbetia.gamechanger.screen_builder.ui.content_widgets

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide

import io.velbetia.gamechanger.adverts.AdvertsViewModel
import io.velbetia.gamechanger.apis.GcApiUrls
import io.velbetia.gamechanger.models.adverts.AdvertResponse
import io.velbetia.gamechanger.databinding.ContentWidgetAdBinding
import io.velbetia.gamechanger.screen_builder.data.models.ContentTheme
import io.velbetia.gamechanger.screen_builder.data.models.WidgetContent
import io.velbetia.gamechanger.screen_builder.ui.ScreenBuilderNavigation

class AdSlotWidgetViewHolder(
    private val binding: ContentWidgetAdBinding,
    private val activity: FragmentActivity?,
    private val theme: ContentTheme
) : ContentWidgetViewHolder(binding.root), ContentWidgetBindableContentViewHolder {

    val TAG = "AdSlotWidgetViewHolder"

    // The slot this holder observes now; a rebind stops observing the one before.
    private var advertsData: LiveData<AdvertResponse>? = null
    private var advertObserver: Observer<AdvertResponse>? = null

    override fun bind(widgetContent: WidgetContent) {
        val widgetJSON = widgetContent.widgetJSON
        // A null widgetJSON skips loading, so the holder keeps whatever it showed before.
        widgetJSON?.optString("adSlotID")?.let { getAdSlot(it) }
    }

    private fun getAdSlot(adSlotID: String) {
        if (activity != null) {
            val factory = AdvertsViewModel.Factory(adSlotID)
            // Passing adSlotID as the key gives each slot its own ViewModel in the activity's
            // store, so different slots do not share adverts and the same slot reuses its
            // instance.
            val vm = ViewModelProvider(
                activity,
                factory
            ).get(adSlotID, AdvertsViewModel::class.java)

            // Detaching first stops a recycled holder from receiving the previous slot's advert,
            // which would overwrite the image and click target.
            advertObserver?.let { advertsData?.removeObserver(it) }
            advertsData = vm.advertsData
            advertObserver = Observer<AdvertResponse> { response ->
                response?.attributes?.advert?.advertData?.let { adverData ->
                    Glide.with(binding.root.context).load(
                        GcApiUrls.IMAGE_HANDLER_URL + adverData.images.mobile.key
                    ).into(binding.advertImage)

                    // The click listener goes on itemView and is only set once an advert with data
                    // arrives.
                    itemView.setOnClickListener { _ ->
                        ScreenBuilderNavigation.route(activity, adverData.url)
                    }
                }
            }.also { vm.advertsData.observe(activity, it) }
        }
    }

}
