/*
 * Counts down to a match and updates a MatchCountDownView once a second with the days, hours,
 * minutes and seconds left. Each tick splits the remaining milliseconds into those units, stores
 * them on the view and writes them two digits wide. When the countdown ends, the container is
 * hidden and the optional callback is notified.
 */
package io.velbetia.gamechanger.widgets

import android.os.CountDownTimer
import android.view.View

import java.util.Locale

class MatchCountDownTimer (
    theMatchTime: Long,
    val view: MatchCountDownView,
    private val callback: MatchCountDownView.MatchCountDownCallback?
    ) : CountDownTimer(theMatchTime, 1_000) {

    override fun onFinish() {
        view.binding.countdownContainer.visibility = View.GONE
        callback?.onCountdownComplete()
    }

    override fun onTick(millisUntilFinished: Long) {
        // For example, 90,061,000 ms gives 1 day and leaves 3,661,000, which splits into 1 hour, 1
        // minute and 1 second.
        view.daysUntil = millisUntilFinished / (24 * 60 * 60 * 1000)
        var remainingMillis = millisUntilFinished - (view.daysUntil * 24 * 60 * 60 * 1000)
        view.hoursUntil = remainingMillis / (60 * 60 * 1000)
        remainingMillis -= (view.hoursUntil * 60 * 60 * 1000)
        view.minutesUntil = remainingMillis / (60 * 1000)
        remainingMillis -= (view.minutesUntil * 60 * 1000)
        view.secondsUntil = remainingMillis / 1000

        // %02d pads to two digits but doesn't cap them, so 100 or more days prints three digits.
        view.binding.countdownTimerDays.text = String.format(Locale.UK, "%02d", view.daysUntil)
        view.binding.countdownTimerHours.text = String.format(Locale.UK, "%02d", view.hoursUntil)
        view.binding.countdownTimerMinutes.text = String.format(Locale.UK, "%02d", view.minutesUntil)
        view.binding.countdownTimerSeconds.text = String.format(Locale.UK, "%02d", view.secondsUntil)
    }

}
