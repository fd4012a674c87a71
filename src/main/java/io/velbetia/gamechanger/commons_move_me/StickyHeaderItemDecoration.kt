package io.velbetia.gamechanger.commons_move_me

import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

/**
 * Draws the header of the section at the top of the list pinned to the top while its items
 * scroll under it; the next header pushes it up as it arrives.
 */
class StickyHeaderItemDecoration(private val listener: StickyHeaderInterface) : RecyclerView.ItemDecoration() {

    /**
     * Implemented by the adapter: where the headers are and how to draw one.
     */
    interface StickyHeaderInterface {
        /**
         * The position of the header of the section holding itemPosition.
         */
        fun getHeaderPositionForItem(itemPosition: Int): Int

        /**
         * The layout resource of the header at headerPosition.
         */
        fun getHeaderLayout(headerPosition: Int): Int

        fun bindHeaderData(header: View, headerPosition: Int)

        fun isHeader(itemPosition: Int): Boolean
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        val topChild = parent.getChildAt(0) ?: return
        val topPosition = parent.getChildAdapterPosition(topChild)
        if (topPosition == RecyclerView.NO_POSITION) return

        val headerPosition = listener.getHeaderPositionForItem(topPosition)
        // Rows above the first header have no section to pin.
        if (!listener.isHeader(headerPosition)) return
        val header = headerView(parent, headerPosition)

        // The next section's header, when it reaches the pinned header's bottom edge.
        val nextHeader = childAt(parent, header.bottom)?.takeIf {
            val position = parent.getChildAdapterPosition(it)
            position != headerPosition && listener.isHeader(position)
        }

        c.save()
        if (nextHeader != null) {
            c.translate(0f, (nextHeader.top - header.height).toFloat())
        }
        header.draw(c)
        c.restore()
    }

    /**
     * The header inflated, bound and laid out at the list's width.
     */
    private fun headerView(parent: RecyclerView, headerPosition: Int): View {
        val header = LayoutInflater.from(parent.context).inflate(listener.getHeaderLayout(headerPosition), parent, false)
        listener.bindHeaderData(header, headerPosition)
        val widthSpec = ViewGroup.getChildMeasureSpec(
            View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY),
            parent.paddingLeft + parent.paddingRight, header.layoutParams.width
        )
        val heightSpec = ViewGroup.getChildMeasureSpec(
            View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED),
            parent.paddingTop + parent.paddingBottom, header.layoutParams.height
        )
        header.measure(widthSpec, heightSpec)
        header.layout(0, 0, header.measuredWidth, header.measuredHeight)
        return header
    }

    private fun childAt(parent: RecyclerView, y: Int): View? {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (child.top <= y && child.bottom > y) return child
        }
        return null
    }
}
