/*
 * Carries the tile and link lists that MyMatchdayAdapter turns into rows.
 */
package io.velbetia.gamechanger.my_matchday.models

data class MatchdayData(
    val links: List<Link>,
    val tiles: List<Tile>
)
