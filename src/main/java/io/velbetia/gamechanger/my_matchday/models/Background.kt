/*
 * Wraps one string, local, that Tile holds as its background.
 */
package io.velbetia.gamechanger.my_matchday.models

data class Background(
    val local: String
)
