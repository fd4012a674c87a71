package io.velbetia.gamechanger.models.match_centre

/**
 * A match stat drawn as each side's success rate (e.g. passes completed of passes tried). The
 * counts are kept as Double so that success / attempts gives the rate.
 */
class MatchCircleStat(
    val label: String,
    homeStatAttempts: Int,
    homeStatSuccess: Int,
    awayStatAttempts: Int,
    awayStatSuccess: Int
) {
    val homeStatAttempts: Double = homeStatAttempts.toDouble()
    val homeStatSuccess: Double = homeStatSuccess.toDouble()
    val awayStatAttempts: Double = awayStatAttempts.toDouble()
    val awayStatSuccess: Double = awayStatSuccess.toDouble()
}
