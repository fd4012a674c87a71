/*
 * One tile; MyMatchdayAdapter picks its row width from layout.
 */
package io.velbetia.gamechanger.my_matchday.models

data class Tile(
    val background: Background,
    val icon: Icon,
    val layout: String,
    val title: String,
    val url: String
)
