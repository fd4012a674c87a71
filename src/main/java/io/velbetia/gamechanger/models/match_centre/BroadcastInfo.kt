/*
 * Provides the "broadcastIcon" data binding adapter, which loads a broadcaster logo with Glide
 * from the image handler URL plus the key.
 */
package io.velbetia.gamechanger.models.match_centre

import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import io.velbetia.gamechanger.apis.GcApiUrlsJvm
import java.io.Serializable

/** Who shows a [Fixture] in one country: the broadcaster's logo image key. */
data class BroadcastInfo(val imageKey: String? = null) : Serializable {

    companion object {
        @BindingAdapter("broadcastIcon")
        @JvmStatic
        fun loadBroadcastIcon(view: ImageView, broadcastInfo: BroadcastInfo?) {
            // With no info or key it returns early and leaves the view as it is.
            val key = broadcastInfo?.imageKey ?: return
            Glide.with(view.context)
                .load(GcApiUrlsJvm.IMAGE_HANDLER_URL + key)
                .fitCenter()
                .into(view)
        }
    }
}
