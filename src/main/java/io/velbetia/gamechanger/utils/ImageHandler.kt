package io.velbetia.gamechanger.utils

import android.content.Context
import android.widget.ImageView

import com.bumptech.glide.Glide

import io.velbetia.gamechanger.apis.GcApiUrls

/**
 * Loads images stored by key on the image handler at the size they are shown.
 */
object ImageHandler {

    /**
     * Loads the image for imageKey fitted into width x height pixels. A null side is left to the
     * image's proportions, so (null, 40) gives an image 40 px high.
     */
    fun loadImage(context: Context, imageView: ImageView, imageKey: String, width: Int?, height: Int?) {
        Glide.with(context)
            .load(GcApiUrls.IMAGE_HANDLER_URL + "fit-in/${width ?: 0}x${height ?: 0}/" + imageKey)
            .into(imageView)
    }
}
