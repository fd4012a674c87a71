/*
 * Listens to its own scrubbing and asks the loader for a preview at the scrub position, measured
 * against the last duration set. Start and move both load a preview; stop hides it.
 */
package io.velbetia.gamechanger.videos2.ui.previewseekbar

import android.content.Context
import android.util.AttributeSet
import androidx.media3.common.util.UnstableApi
import androidx.media3.ui.DefaultTimeBar
import androidx.media3.ui.TimeBar

/**
 * The player's time bar (R.id.exo_progress) that asks its [PreviewLoader] for a preview of the
 * position being scrubbed to, while previews are enabled.
 */
@UnstableApi
class PreviewTimeBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    DefaultTimeBar(context, attrs), TimeBar.OnScrubListener {

    private var previewLoader: PreviewLoader? = null
    private var previewEnabled = true
    /**
     * Kept because the loader needs a max; it stays 0 until setDuration is called.
     */
    private var duration = 0L

    init {
        addListener(this)
    }

    fun setPreviewLoader(loader: PreviewLoader?) {
        previewLoader = loader
    }

    fun setPreviewEnabled(enabled: Boolean) {
        previewEnabled = enabled
        // Disabling clears a preview already on screen rather than waiting for the scrub to stop.
        if (!enabled) previewLoader?.hidePreview()
    }

    fun isPreviewEnabled(): Boolean = previewEnabled

    override fun setDuration(duration: Long) {
        super.setDuration(duration)
        this.duration = duration
    }

    override fun onScrubStart(timeBar: TimeBar, position: Long) = onScrubMove(timeBar, position)

    override fun onScrubMove(timeBar: TimeBar, position: Long) {
        if (previewEnabled) previewLoader?.loadPreview(position, duration)
    }

    override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) {
        // Hides on every stop, cancelled or not, whether or not previews are enabled.
        previewLoader?.hidePreview()
    }
}
