package io.velbetia.gamechanger.aggregate_latest_new.view_holders

import android.os.CountDownTimer
import android.view.View
import io.velbetia.gamechanger.models.match_centre.Fixture
import java.util.Locale

/**
 * Counts down to a fixture's kick-off on an [AggregatedCondensedMatchItem], once per second; at
 * kick-off it hides the countdown and shows the row's live state.
 */
class FixtureCountdownTimer(
    millisUntil: Long,
    private val holder: AggregatedCondensedMatchItem,
    private val fixture: Fixture
) : CountDownTimer(millisUntil, 1_000) {

    override fun onTick(millisUntilFinished: Long) {
        holder.daysUntil = millisUntilFinished / (24 * 60 * 60 * 1000)
        var remaining = millisUntilFinished - holder.daysUntil * 24 * 60 * 60 * 1000
        holder.hoursUntil = remaining / (60 * 60 * 1000)
        remaining -= holder.hoursUntil * 60 * 60 * 1000
        holder.minutesUntil = remaining / (60 * 1000)
        remaining -= holder.minutesUntil * 60 * 1000
        holder.secondsUntil = remaining / 1000

        holder.binding.countdownTimerDays.text = String.format(Locale.UK, "%02d", holder.daysUntil)
        holder.binding.countdownTimerHours.text = String.format(Locale.UK, "%02d", holder.hoursUntil)
        holder.binding.countdownTimerMinutes.text = String.format(Locale.UK, "%02d", holder.minutesUntil)
        holder.binding.countdownTimerSeconds.text = String.format(Locale.UK, "%02d", holder.secondsUntil)
    }

    override fun onFinish() {
        holder.daysUntil = 0
        holder.hoursUntil = 0
        holder.minutesUntil = 0
        holder.secondsUntil = 0
        holder.binding.countdownContainer.visibility = View.GONE
        holder.showLiveInfo(fixture)
    }
}
