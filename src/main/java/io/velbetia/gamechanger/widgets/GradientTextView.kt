package io.velbetia.gamechanger.widgets

import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.graphics.ColorUtils

import io.velbetia.gamechanger.R

/**
 * TextView whose text fades from gradient_start_color at the top to gradient_end_color at the
 * bottom. The start defaults to the text colour and the end to the text colour fully transparent.
 */
class GradientTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val startColor: Int
    private val endColor: Int

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.GradientTextView, defStyleAttr, 0)
        startColor = a.getColor(R.styleable.GradientTextView_gradient_start_color, currentTextColor)
        endColor = a.getColor(
            R.styleable.GradientTextView_gradient_end_color,
            ColorUtils.setAlphaComponent(startColor, 0)
        )
        a.recycle()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        paint.shader = LinearGradient(0f, 0f, 0f, height.toFloat(), startColor, endColor, Shader.TileMode.CLAMP)
    }
}
