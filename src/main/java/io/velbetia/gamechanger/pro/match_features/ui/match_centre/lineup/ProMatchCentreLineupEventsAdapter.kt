/*
 * Builds each row in code rather than from a layout: a horizontal LinearLayout holding a 16 dp
 * icon and a text view, which bind fills from the event. showNames is fixed per adapter and handed
 * to every holder; without it only substitutions name their player. iconFor sits in the companion
 * as a public function, so the icon mapping can be used outside this adapter.
 */
package io.velbetia.gamechanger.pro.match_features.ui.match_centre.lineup

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.models.MatchEvent

/**
 * Match events, each as its icon and minute: a line-up player's goals, cards and substitutions
 * (a substitution also names the player who came on), or with showNames every event's player,
 * as the scorers under the match centre's score.
 */
class ProMatchCentreLineupEventsAdapter(
    private val context: Context,
    private val events: List<MatchEvent>,
    private val showNames: Boolean = false
) : RecyclerView.Adapter<ProMatchCentreLineupEventsAdapter.EventViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventViewHolder {
        val container = LinearLayout(context)
        container.orientation = LinearLayout.HORIZONTAL
        container.gravity = Gravity.CENTER_VERTICAL
        // These paddings are raw pixels, not dp.
        container.setPadding(8, 0, 8, 0)
        // 16 dp converted to pixels: at density 2.0 this gives 32 px, with toInt truncating any
        // fraction.
        val size = (16 * context.resources.displayMetrics.density).toInt()
        val icon = AppCompatImageView(context)
        container.addView(icon, LinearLayout.LayoutParams(size, size))
        val time = AppCompatTextView(context)
        container.addView(time)
        return EventViewHolder(container, icon, time, showNames)
    }

    override fun onBindViewHolder(holder: EventViewHolder, position: Int) = holder.bind(events[position])

    override fun getItemCount() = events.size

    class EventViewHolder(
        view: LinearLayout,
        private val icon: AppCompatImageView,
        private val time: AppCompatTextView,
        private val showNames: Boolean
    ) : RecyclerView.ViewHolder(view) {
        fun bind(event: MatchEvent) {
            val drawable = iconFor(event.eventType)
            // Holders are recycled, so the image is cleared explicitly; otherwise an event with no
            // icon would keep the icon of the row bound before it.
            if (drawable != null) icon.setImageResource(drawable) else icon.setImageDrawable(null)
            val name = if (showNames || event.eventType == "Substitution") event.playerName else null
            // Example: a substitution naming Smith at "67" gives " Smith 67'", a goal without
            // names gives " 67'", and an event with neither name nor time leaves only the leading
            // space.
            time.text = listOfNotNull(name, event.time?.let { "$it'" }).joinToString(" ", prefix = " ")
        }
    }

    companion object {
        /** Goals of any kind show the ball; unknown types no icon. */
        @DrawableRes
        fun iconFor(eventType: String?): Int? = when (eventType) {
            "Goal", "Penalty", "Own" -> R.drawable.ic_ball
            "Yellow" -> R.drawable.yellow_card
            "SecondYellow", "StraightRed" -> R.drawable.red_card
            "Substitution" -> R.drawable.substitution
            else -> null
        }
    }
}
