package io.velbetia.gamechanger.videos2.ui.previewseekbar

/**
 * Loads the preview (a thumbnail) for a position while the user drags a preview bar.
 */
interface PreviewLoader {

    /** Shows the preview for [currentPosition] of [max], both in milliseconds. */
    fun loadPreview(currentPosition: Long, max: Long)

    /** Called when the drag ends. */
    fun hidePreview() {}
}
