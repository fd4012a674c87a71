package io.velbetia.gamechanger.models.retrofitresponses

import java.io.Serializable

/**
 * A team's settings: its name, whether the app shows it (and its fixtures on the home screen), its
 * league table and player stats, its news category and its seasons (current first).
 */
class TeamAttributes : Serializable {
    @JvmField var teamName: String = ""
    @JvmField var showInApp: Boolean = false
    @JvmField var showFixturesOnAppHomescreen: Boolean? = null
    @JvmField var showLeagueTableOnApp: Boolean? = null
    @JvmField var hidePlayerStats: Boolean? = null
    @JvmField var newsCategory: String? = null
    @JvmField var seasons: List<Season>? = null
}
