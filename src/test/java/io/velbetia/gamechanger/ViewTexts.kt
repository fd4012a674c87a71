package io.velbetia.gamechanger

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/** The texts of a view and the views inside it, in layout order, as the screen tests read a screen. */
fun texts(view: View): List<String> = when (view) {
    is TextView -> listOf(view.text.toString())
    is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}
