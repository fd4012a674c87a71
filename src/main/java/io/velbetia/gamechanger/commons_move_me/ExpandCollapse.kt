/*
 * Animates a view's height open or shut, using Animation subclasses that rewrite
 * layoutParams.height on each frame and request a layout. Expand measures the view to learn its
 * full height, then grows it from one pixel. Collapse shrinks the view from its current measured
 * height and sets it to GONE on the last frame. Both durations are derived from the height in dp.
 */
package io.velbetia.gamechanger.commons_move_me

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Interpolator
import android.view.animation.Transformation

import androidx.core.view.animation.PathInterpolatorCompat

object ExpandCollapse {

    /**
     * The parent must be a View that is already laid out. Its width becomes the exact measuring
     * width while the height stays unspecified, which yields the full wrapped height.
     */
    @JvmStatic
    fun expand(view: View, callback: ExpandCollapseListener? = null) {
        // Measure with the parent's width
        view.measure(View.MeasureSpec.makeMeasureSpec((view.parent as View).width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        // Get the desired height
        val targetHeight = view.measuredHeight;
        view.layoutParams.height = 1;
        view.visibility = View.VISIBLE;

        val animation = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                // Height is the target height times progress, so 400 px at 0.5 gives 200 px. The
                // final frame switches to WRAP_CONTENT so that later content changes can resize
                // the view.
                view.layoutParams.height = if (interpolatedTime == 1f) ViewGroup.LayoutParams.WRAP_CONTENT
                else (targetHeight * interpolatedTime).toInt()
                view.requestLayout()
            }

            override fun willChangeBounds(): Boolean {
                return true
            }
        }

        // 1dp/ms
        animation.duration = computeDurationFromHeight(view)
        view.startAnimation(animation)

        // Runs right after the animation starts, not when it finishes.
        callback?.Expanded()
    }


    /**
     * Cubic path with control points (0.12, 0) and (0.39, 0); only collapse sets it, while expand
     * keeps Animation's default interpolator.
     */
    private val easeInOutQuart: Interpolator = PathInterpolatorCompat.create(0.12f, 0.0f, 0.39f, 0.0f)

    @JvmStatic
    fun collapse(view: View, callback: ExpandCollapseListener? = null) {
        val initialHeight = view.measuredHeight

        val animation = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                if (interpolatedTime == 1f) {
                    view.visibility = View.GONE
                    callback?.Collapsed()
                } else {
                    // Height falls linearly with progress, so 400 px at 0.25 gives 400 - 100 = 300
                    // px.
                    view.layoutParams.height = initialHeight - (initialHeight * interpolatedTime).toInt()
                    view.requestLayout()
                }
            }

            override fun willChangeBounds(): Boolean {
                return true
            }
        }
        animation.interpolator = easeInOutQuart

        // 1dp/ms
        animation.duration = computeDurationFromHeight(view)
        view.startAnimation(animation)
    }

    /**
     * Dividing the measured height in pixels by the density gives dp, used as milliseconds: 300 px
     * at density 2.0 gives 150 ms. Expand calls this after measuring, so there it reflects the
     * target height.
     */
    private fun computeDurationFromHeight(view: View): Long {
        // 1dp/ms
        return (view.measuredHeight / view.context.resources.displayMetrics.density).toLong()
    }

    private fun slideAnimator(v: View, start: Int, end: Int): ValueAnimator {
        val animator = ValueAnimator.ofInt(start, end)
        // Update listener
        animator.addUpdateListener { valueAnimator ->
            val value = valueAnimator.animatedValue as Int
            val layoutParams = v.layoutParams
            layoutParams.height = value
            v.layoutParams = layoutParams
        }

        return animator
    }

    interface ExpandCollapseListener {
        fun Expanded()
        fun Collapsed()
    }
}
