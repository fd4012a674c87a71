package io.velbetia.gamechanger.widgets

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextView

import com.google.android.material.tabs.TabLayout

import io.velbetia.gamechanger.R

/**
 * TabLayout whose tab titles can be set in the app's tab font.
 */
class CustomTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.tabStyle
) : TabLayout(context, attrs, defStyleAttr) {

    /**
     * Sets the tab font on the titles of the tabs present now; tabs added later keep the default.
     */
    fun setTabsFont() {
        val font = Typeface.createFromAsset(context.assets, context.getString(R.string.tab_font))
        val strip = getChildAt(0) as? ViewGroup ?: return
        for (i in 0 until strip.childCount) {
            val tabView = strip.getChildAt(i) as? ViewGroup ?: continue
            for (j in 0 until tabView.childCount) {
                (tabView.getChildAt(j) as? TextView)?.typeface = font
            }
        }
    }
}
