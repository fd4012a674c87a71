package io.velbetia.gamechanger.versions.shared.youtube

import androidx.recyclerview.widget.RecyclerView
import io.velbetia.gamechanger.versions.efc.videos.EFC_YoutubeAdapter

/** A list that mixes banners (adverts) with its items; a grid gives a banner the full row. */
abstract class BaseRecyclerViewAdapter<VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {
    companion object {
        const val ITEM_TYPE_BANNER_1 = EFC_YoutubeAdapter.ADVERT_ITEM
    }
}
