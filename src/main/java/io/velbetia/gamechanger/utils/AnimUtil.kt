package io.velbetia.gamechanger.utils

import android.content.Context
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.TranslateAnimation

/**
 * View animations shared by the list items.
 */
class AnimUtil {

    /**
     * Sweeps the shine view across its parent from left to right, over and over with a pause
     * between sweeps. Starting it again replaces the running sweep.
     */
    fun shineAnimation(context: Context, view: View) {
        val sweepMillis = context.resources.getInteger(android.R.integer.config_longAnimTime).toLong() * 3
        val shine = TranslateAnimation(
            Animation.RELATIVE_TO_PARENT, -1f, Animation.RELATIVE_TO_PARENT, 1f,
            Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f
        ).apply {
            duration = sweepMillis
            startOffset = sweepMillis
            interpolator = AccelerateDecelerateInterpolator()
            repeatCount = Animation.INFINITE
        }
        view.startAnimation(shine)
    }
}
