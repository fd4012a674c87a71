package io.velbetia.gamechanger.constants

import androidx.annotation.DrawableRes
import io.velbetia.gamechanger.R

/**
 * Match commentary event types as the commentary feed's type (or content.eventType) names them,
 * with the icon shown beside such an event.
 */
enum class CommentaryType(val type: String, @DrawableRes val icon: Int) {
    GOAL("goal", R.drawable.ic_ball),
    PENALTY_GOAL("penalty goal", R.drawable.ic_ball),
    SUBSTITUTION("substitution", R.drawable.substitution),
    START("start", R.drawable.ic_whistle),
    END("end", R.drawable.ic_whistle),
    RED_CARD("red card", R.drawable.red_card),
    YELLOW_CARD("yellow card", R.drawable.yellow_card),
    SECOND_YELLOW_CARD("second yellow card", R.drawable.red_card);

    companion object {
        /**
         * Case-insensitive; null for a missing or unknown type.
         */
        @JvmStatic
        fun fromString(type: String?): CommentaryType? {
            return entries.find { it.type.equals(type, ignoreCase = true) }
        }
    }
}
