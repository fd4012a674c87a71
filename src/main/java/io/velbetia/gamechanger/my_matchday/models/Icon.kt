/*
 * Wraps one string, local, that Tile holds as its icon.
 */
package io.velbetia.gamechanger.my_matchday.models

data class Icon(
    val local: String
)
