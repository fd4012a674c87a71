package io.velbetia.gamechanger.utils

import android.content.Context
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import kotlin.math.max

/**
 * ImageView that scales its image to fill the view, centred across and anchored at the top, so
 * only the bottom (and the sides) are cropped.
 */
class CropImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var offsetX = 0.5f
    private var offsetY = 0f

    init {
        scaleType = ScaleType.MATRIX
    }

    /** Where the crop sits, from 0 (left, top) to 1 (right, bottom); centred and top by default. */
    fun setCropOffset(horizontal: Float, vertical: Float) {
        offsetX = horizontal
        offsetY = vertical
        updateCropMatrix()
    }

    override fun setFrame(l: Int, t: Int, r: Int, b: Int): Boolean {
        val changed = super.setFrame(l, t, r, b)
        updateCropMatrix()
        return changed
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        updateCropMatrix()
    }

    private fun updateCropMatrix() {
        val image = drawable ?: return
        val viewWidth = width - paddingLeft - paddingRight
        val viewHeight = height - paddingTop - paddingBottom
        if (viewWidth <= 0 || viewHeight <= 0 || image.intrinsicWidth <= 0 || image.intrinsicHeight <= 0) return

        val scale = max(viewWidth / image.intrinsicWidth.toFloat(), viewHeight / image.intrinsicHeight.toFloat())
        imageMatrix = Matrix().apply {
            setScale(scale, scale)
            postTranslate((viewWidth - image.intrinsicWidth * scale) * offsetX, (viewHeight - image.intrinsicHeight * scale) * offsetY)
        }
    }
}
