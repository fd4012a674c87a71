/*
 * Gives each MyMatchday row its left and right inset from the adapter's view type. FIXTURE_HEADER
 * rows get none, BUTTON rows alternate between left and right column insets, and every other type
 * gets standard padding on both sides; top and bottom stay zero.
 */
package io.velbetia.gamechanger.my_matchday.ui

import android.content.Context
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import io.velbetia.gamechanger.R

class MyMatchdayRecyclerDecoration(
    private val context: Context,
    private val spanCount: Int,
) : RecyclerView.ItemDecoration() {

    private val TAG = this::class.simpleName

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // Gone rows are zeroed so they take no space.
        if (view.visibility == View.GONE) {
            outRect.set(0, 0, 0, 0)
            return
        }
        val currentPosition = parent.getChildAdapterPosition(view)
        // NO_POSITION occurs for a view no longer bound to an adapter position, such as one being
        // removed; its offsets stay zero.
        if (currentPosition != RecyclerView.NO_POSITION) {
            val adapter = parent.adapter
            if (adapter != null) {
                val halfPadding = context.resources.getDimensionPixelSize(R.dimen.halve_padding)
                val standardPadding = context.resources.getDimensionPixelSize(R.dimen.standard_padding)
                when (val currentPositionViewType = adapter.getItemViewType(currentPosition)) {
                    // No insets, so the fixture header runs edge to edge.
                    MyMatchdayAdapter.ViewType.FIXTURE_HEADER.ordinal ,
                        -> {
                        // No padding
                    }

                    MyMatchdayAdapter.ViewType.BUTTON.ordinal -> {
                        // For example, TITLE then three BUTTONs gives left, right, left. Any
                        // non-BUTTON row before a BUTTON restarts it at column 1. The column comes from the
                        // row's place in its run of BUTTON rows, so it does not depend on measuring order.
                        var runStart = currentPosition
                        while (runStart > 0 && adapter.getItemViewType(runStart - 1) == MyMatchdayAdapter.ViewType.BUTTON.ordinal) {
                            runStart--
                        }
                        // An even offset in the run is the left column. Example: runStart 3 and
                        // currentPosition 4 give 1, so the outer right edge gets standardPadding
                        // and the inner left edge halfPadding.
                        if ((currentPosition - runStart) % 2 == 0) {
                            outRect.left = standardPadding
                            outRect.right = halfPadding
                        } else {
                            outRect.right = standardPadding
                            outRect.left = halfPadding
                        }
                    }

                    else -> {
                        // TITLE, BUTTON_FULL_WIDTH, LINK, LIVE_STREAM and TICKETS rows land here.
                        outRect.left = standardPadding
                        outRect.right = standardPadding
                    }
                }
            }
        }
    }
}
