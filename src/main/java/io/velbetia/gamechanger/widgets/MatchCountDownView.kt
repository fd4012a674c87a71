package io.velbetia.gamechanger.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import io.velbetia.gamechanger.databinding.ViewMatchCountdownBinding

/**
 * Days, hours, minutes and seconds left until kick-off, ticking each second. The numbers are
 * hidden once kick-off has passed.
 */
class MatchCountDownView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Told when the countdown reaches kick-off.
     */
    interface MatchCountDownCallback {
        fun onCountdownComplete()
    }

    val binding: ViewMatchCountdownBinding = ViewMatchCountdownBinding.inflate(LayoutInflater.from(context), this)

    var daysUntil: Long = 0
    var hoursUntil: Long = 0
    var minutesUntil: Long = 0
    var secondsUntil: Long = 0

    private var timer: MatchCountDownTimer? = null
    private var countdownMatchTime: Long? = null
    private var countdownCallback: MatchCountDownCallback? = null

    /**
     * Counts down to matchTime (epoch milliseconds). Calling it again, as a recycled card does,
     * replaces the running countdown.
     */
    fun setCountdownTimer(matchTime: Long, callback: MatchCountDownCallback? = null) {
        timer?.cancel()
        timer = null
        countdownMatchTime = matchTime
        countdownCallback = callback
        val millisUntil = matchTime - System.currentTimeMillis()
        if (millisUntil > 0) {
            binding.countdownContainer.visibility = View.VISIBLE
            timer = MatchCountDownTimer(millisUntil, this, callback).also { it.start() }
        } else {
            daysUntil = 0
            hoursUntil = 0
            minutesUntil = 0
            secondsUntil = 0
            binding.countdownContainer.visibility = View.GONE
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val matchTime = countdownMatchTime
        if (timer == null && matchTime != null) {
            setCountdownTimer(matchTime, countdownCallback)
        }
    }

    override fun onDetachedFromWindow() {
        timer?.cancel()
        timer = null
        super.onDetachedFromWindow()
    }
}
