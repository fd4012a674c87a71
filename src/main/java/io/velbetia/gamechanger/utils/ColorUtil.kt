package io.velbetia.gamechanger.utils

import android.graphics.Color

import java.util.Locale

import kotlin.math.roundToInt

/**
 * Colour conversions for views that take a colour string or need a translucent colour.
 */
object ColorUtil {

    /**
     * The colour as "#AARRGGBB" at opacityPercent opacity, for Color.parseColor. For example,
     * 0xFF1A2B3C at 50 gives "#801A2B3C".
     */
    fun convertIntoColor(color: Int, opacityPercent: Int): String {
        val alpha = (opacityPercent * 255 / 100f).roundToInt()
        return String.format(Locale.UK, "#%02X%06X", alpha, color and 0xFFFFFF)
    }

    /**
     * The colour with its alpha scaled by ratio (0 to 1). For example, an opaque colour at 0.2
     * gets alpha 51.
     */
    fun getColorWithAlpha(color: Int, ratio: Float): Int {
        val alpha = (Color.alpha(color) * ratio).roundToInt()
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color))
    }
}
