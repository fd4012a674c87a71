package io.velbetia.gamechanger.videos2.ui.previewseekbar

import android.content.Context
import android.util.AttributeSet
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar

/**
 * A seek bar that, like [PreviewTimeBar], asks its [PreviewLoader] for a preview of the position
 * the user drags to (progress and max in milliseconds).
 */
class PreviewSeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatSeekBar(context, attrs), SeekBar.OnSeekBarChangeListener {

    private var previewLoader: PreviewLoader? = null
    private var previewEnabled = true

    init {
        setOnSeekBarChangeListener(this)
    }

    fun setPreviewLoader(loader: PreviewLoader?) {
        previewLoader = loader
    }

    fun setPreviewEnabled(enabled: Boolean) {
        previewEnabled = enabled
    }

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (fromUser && previewEnabled) previewLoader?.loadPreview(progress.toLong(), max.toLong())
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        previewLoader?.hidePreview()
    }
}
