/*
 * Extension on ViewPager2 that shows slices of the neighbouring pages beside the current one.
 */
@file:JvmName("HorizontalMarginItemDecorationKt")

package io.velbetia.gamechanger.commons_move_me

import androidx.viewpager2.widget.ViewPager2

import kotlin.math.abs

fun ViewPager2.setPreviewBothSide(nextItemVisibleSize: Int, currentItemHorizontalMargin: Int) {
    offscreenPageLimit = 1
    val offsetPx = resources.getDimension(nextItemVisibleSize) + resources.getDimension(currentItemHorizontalMargin)
    setPageTransformer { page, position ->
        page.translationX = -offsetPx * position
        // Pages at position ±1 shrink to 0.75 height; offsetPx is built from the two dimension
        // resource ids passed in.
        page.scaleY = 1 - 0.25f * abs(position)
    }
    addItemDecoration(HorizontalMarginItemDecoration(context, currentItemHorizontalMargin))
}
