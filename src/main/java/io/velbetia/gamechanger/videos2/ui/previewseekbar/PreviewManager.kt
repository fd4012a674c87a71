package io.velbetia.gamechanger.videos2.ui.previewseekbar

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import io.velbetia.gamechanger.videos2.streamline.models.Storyboard
import io.velbetia.gamechanger.videos2.streamline.models.StreamlineContent
import java.security.MessageDigest

/**
 * Shows the storyboard tile of a Streamline video for the position being scrubbed to: the tile
 * whose start is the last one at or before the position, cut from the storyboard's sprite image.
 */
class PreviewManager(
    private val context: Context,
    private val content: StreamlineContent?,
    private val imageView: ImageView?,
    private val storyboard: Storyboard
) : PreviewLoader {

    override fun loadPreview(currentPosition: Long, max: Long) {
        val view = imageView ?: return
        val url = storyboard.url ?: return
        val tile = tileAt(storyboard, currentPosition) ?: return
        view.visibility = View.VISIBLE
        Glide.with(context).asBitmap().load(url)
            .transform(TileCrop(tile.x, tile.y, storyboard.tileWidth, storyboard.tileHeight))
            .into(view)
    }

    override fun hidePreview() {
        imageView?.visibility = View.GONE
    }

    companion object {
        /** The tile shown at [positionMs]: the last whose start (seconds) is not after it. */
        fun tileAt(storyboard: Storyboard, positionMs: Long): Storyboard.Tile? {
            val seconds = positionMs / 1000.0
            return storyboard.tiles.lastOrNull { it.start <= seconds } ?: storyboard.tiles.firstOrNull()
        }
    }

    /** Cuts one tile out of the sprite. */
    private class TileCrop(val x: Int, val y: Int, val width: Int, val height: Int) : BitmapTransformation() {
        override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
            val w = width.coerceAtMost(toTransform.width - x).coerceAtLeast(1)
            val h = height.coerceAtMost(toTransform.height - y).coerceAtLeast(1)
            return Bitmap.createBitmap(toTransform, x.coerceAtLeast(0), y.coerceAtLeast(0), w, h)
        }

        override fun updateDiskCacheKey(messageDigest: MessageDigest) {
            messageDigest.update("tile:$x,$y,$width,$height".toByteArray())
        }

        override fun equals(other: Any?) =
            other is TileCrop && other.x == x && other.y == y && other.width == width && other.height == height

        override fun hashCode() = ((x * 31 + y) * 31 + width) * 31 + height
    }
}
