/*
 * Leaves the given ComposeView untouched and always reports moments rows as hidden.
 */
package io.velbetia.gamechanger.storyteller

import androidx.compose.ui.platform.ComposeView

object EmbeddedStorytellerMomentsSection {
    fun showMomentsSection(view: ComposeView, collection: String?) {
    }

    val shouldShowMomentsRows get() = false
}
