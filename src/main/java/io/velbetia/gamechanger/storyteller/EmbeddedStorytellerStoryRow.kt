/*
 * Wraps a ComposeView whose setup call changes nothing and whose row always reports itself hidden.
 */
package io.velbetia.gamechanger.storyteller

import androidx.compose.ui.platform.ComposeView

class EmbeddedStorytellerStoryRow(
    view: ComposeView,
) {
    fun setupStorytellerStoryRow(
        category: String,
        whiteBackground: Boolean = false,
    ) {
    }

    val shouldBeVisible: Boolean get() = false
}
