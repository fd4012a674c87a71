/*
 * Draws a row of dots under a RecyclerView and animates them as the list scrolls sideways. setup
 * rebuilds the dots for an item count and widens and brightens the first one. It also attaches a
 * single scroll listener, kept as a tag on the recycler view. That listener turns how far the
 * first visible item has slid out into an offset. updateWormEffect uses the offset to shrink the
 * current dot and grow the next one.
 */
package io.velbetia.gamechanger.widgets

import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import io.velbetia.gamechanger.R

import kotlin.math.abs

class RecyclerViewWormIndicator(
    private val container: LinearLayout,
    private val recyclerView: RecyclerView,
    private val dotSizeDp: Int = 8,
    private val marginDp: Int = 4,
    private val widthFactor: Float = 2.5f
) {
    /**
     * Pixel sizes are worked out once from the screen density. At density 2 the defaults give 16
     * px dots, 8 px margins and a 40 px widened dot.
     */
    private val density = container.resources.displayMetrics.density
    private val dotSizePx = (dotSizeDp * density).toInt()
    private val marginPx = (marginDp * density).toInt()
    private val expandedWidthPx = (dotSizePx * widthFactor).toInt()

    fun setup(itemCount: Int) {
        container.removeAllViews()
        // The listener is kept on the recycler view, so an indicator set up again, or a new one for
        // the same list, replaces it.
        (recyclerView.getTag(R.id.worm_indicator_scroll_listener) as? RecyclerView.OnScrollListener)
            ?.let { recyclerView.removeOnScrollListener(it) }
        // With zero or one item, the old dots and listener are already removed and nothing new is
        // added.
        if (itemCount <= 1) return

        // Create dots
        for (i in 0 until itemCount) {
            val dot = View(container.context).apply {
                layoutParams = LinearLayout.LayoutParams(dotSizePx, dotSizePx).apply {
                    setMargins(marginPx, 0, marginPx, 0)
                    if (i == 0) width = expandedWidthPx
                }
                setBackgroundResource(R.drawable.dot_background)
                alpha = if (i == 0) 1.0f else 0.3f
            }
            container.addView(dot)
        }

        // Listen for scroll changes
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = rv.layoutManager as? LinearLayoutManager ?: return
                val currentPosition = layoutManager.findFirstVisibleItemPosition()
                if (currentPosition == RecyclerView.NO_POSITION) return

                val currentView = layoutManager.findViewByPosition(currentPosition)
                if (currentView != null) {
                    // The absolute left edge is how far the item has slid past the start. A 1000
                    // px item at left -250 gives an offset of 0.25.
                    val scrollOffset = abs(currentView.left).toFloat()
                    val pageWidth = currentView.width.toFloat()
                    val offset = scrollOffset / pageWidth // 0 to 1 as page slides away

                    updateWormEffect(currentPosition, offset)
                }
            }
        }.also { recyclerView.setTag(R.id.worm_indicator_scroll_listener, it) })
    }

    private fun updateWormEffect(position: Int, offset: Float) {
        for (i in 0 until container.childCount) {
            val dot = container.getChildAt(i)
            val params = dot.layoutParams as LinearLayout.LayoutParams

            when {
                i == position -> {
                    // Shrinking current dot
                    params.width = dotSizePx + ((expandedWidthPx - dotSizePx) * (1 - offset)).toInt()
                    dot.alpha = 1f - (0.7f * offset)
                }
                i == position + 1 -> {
                    // Expanding next dot
                    params.width = dotSizePx + ((expandedWidthPx - dotSizePx) * offset).toInt()
                    dot.alpha = 0.3f + (0.7f * offset)
                }
                else -> {
                    // Other dots stay small
                    params.width = dotSizePx
                    dot.alpha = 0.3f
                }
            }
            // Assigning the params back makes the view request a layout, so the new width takes
            // effect.
            dot.layoutParams = params
        }
    }
}
