package io.velbetia.gamechanger.models.news

import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import io.velbetia.gamechanger.apis.GcApiUrlsJvm
import java.io.Serializable

/** A CMS image: its image handler [key] and its full [location] URL. */
data class ImageData(
    val key: String? = null,
    val location: String? = null
) : Serializable {

    companion object {
        /** Loads the image from the image handler; without a key the view is cleared. */
        @BindingAdapter("imageData")
        @JvmStatic
        fun loadImage(view: ImageView, imageData: ImageData?) {
            Glide.with(view.context)
                .load(imageData?.key?.let { GcApiUrlsJvm.IMAGE_HANDLER_URL + it })
                .centerCrop()
                .into(view)
        }
    }
}
