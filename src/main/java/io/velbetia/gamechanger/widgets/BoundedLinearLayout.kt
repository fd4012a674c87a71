package io.velbetia.gamechanger.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View.MeasureSpec
import android.widget.LinearLayout

import io.velbetia.gamechanger.R

/**
 * LinearLayout no wider or taller than its bounded_width / bounded_height attributes, so content
 * keeps a readable size on tablets. A bound of 0 leaves that side unbounded.
 */
class BoundedLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val boundedWidth: Int
    private val boundedHeight: Int

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.BoundedLinearLayout, defStyleAttr, 0)
        boundedWidth = a.getDimensionPixelSize(R.styleable.BoundedLinearLayout_bounded_width, 0)
        boundedHeight = a.getDimensionPixelSize(R.styleable.BoundedLinearLayout_bounded_height, 0)
        a.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(bound(widthMeasureSpec, boundedWidth), bound(heightMeasureSpec, boundedHeight))
    }

    /**
     * For example, a 1200 px exact width with a 600 px bound becomes a 600 px exact width.
     */
    private fun bound(measureSpec: Int, bound: Int): Int {
        val size = MeasureSpec.getSize(measureSpec)
        if (bound <= 0 || size <= bound) return measureSpec
        val mode = MeasureSpec.getMode(measureSpec)
        return MeasureSpec.makeMeasureSpec(bound, if (mode == MeasureSpec.UNSPECIFIED) MeasureSpec.AT_MOST else mode)
    }
}
