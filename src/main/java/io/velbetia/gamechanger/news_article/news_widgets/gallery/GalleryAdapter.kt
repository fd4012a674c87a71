/*
 * Binds a list of ImageData to pages whose root view is the ImageView itself, loading each with
 * Glide. The image address comes from the key through the image handler, or else from the stored
 * location. A tap is reported to an optional listener along with the holder's current position.
 */
package io.velbetia.gamechanger.news_article.news_widgets.gallery

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.apis.GcApiUrlsJvm
import io.velbetia.gamechanger.models.news.ImageData

/** The images of a gallery, one full-width page each; a tap is passed on with its position. */
class GalleryAdapter(
    private val mContext: Context,
    private val gallery: List<ImageData>,
    private val mCallback: GalleryClickListener?
) : RecyclerView.Adapter<GalleryAdapter.ImageViewHolder>() {

    interface GalleryClickListener {
        fun onGalleryImageClicked(imageData: ImageData, position: Int)
    }

    /**
     * The cast in onCreateViewHolder requires news_gallery_item's root view to be an ImageView, or
     * it throws ClassCastException.
     */
    class ImageViewHolder(val image: ImageView) : RecyclerView.ViewHolder(image)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ImageViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.news_gallery_item, parent, false) as ImageView)

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        /**
         * With a non-null key the URL is IMAGE_HANDLER_URL followed by the key; only when key is
         * null is location loaded as it is. fitCenter scales the whole image to fit inside the
         * view.
         */
        val imageData = gallery[position]
        Glide.with(mContext)
            .load(imageData.key?.let { GcApiUrlsJvm.IMAGE_HANDLER_URL + it } ?: imageData.location)
            .fitCenter()
            .into(holder.image)
        /**
         * The position is read when the tap happens, not when the row is bound, so it follows
         * later list changes. It can be RecyclerView.NO_POSITION once the holder is detached.
         */
        holder.image.setOnClickListener { mCallback?.onGalleryImageClicked(imageData, holder.bindingAdapterPosition) }
    }

    /**
     * One page per image; an empty list gives no pages.
     */
    override fun getItemCount(): Int = gallery.size
}
