package io.velbetia.gamechanger.pro.match_features.ui.match_centre.lineup

/**
 * A line-up player's position as the match data names it, with the short label shown beside
 * his name and the formation row it belongs to (goalkeeper first).
 */
enum class PlayerPosition(val value: String, val short: String) {
    GOALKEEPER("Goalkeeper", "GK"),
    DEFENDER("Defender", "DEF"),
    MIDFIELDER("Midfielder", "MID"),
    FORWARD("Forward", "FWD");

    companion object {
        /** Case-insensitive; null for a missing or unknown position. */
        fun from(value: String?): PlayerPosition? =
            entries.find { it.value.equals(value, ignoreCase = true) }
    }
}
