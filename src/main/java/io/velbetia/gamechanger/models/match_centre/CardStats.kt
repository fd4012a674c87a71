package io.velbetia.gamechanger.models.match_centre

/** The cards row of the match stats: each side's yellow and red cards. */
class CardStats {
    var homeYellows: Int = 0
    var awayYellows: Int = 0
    var homeReds: Int = 0
    var awayReds: Int = 0
}
