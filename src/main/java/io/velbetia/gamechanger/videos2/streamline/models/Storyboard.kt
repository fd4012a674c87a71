package io.velbetia.gamechanger.videos2.streamline.models

import com.google.gson.annotations.SerializedName

/**
 * A Mux storyboard (storyboard.json): one sprite image of thumbnails and where each tile sits.
 */
data class Storyboard(
    val url: String? = null,
    @SerializedName("tile_width") val tileWidth: Int = 0,
    @SerializedName("tile_height") val tileHeight: Int = 0,
    val duration: Double? = null,
    val tiles: List<Tile> = emptyList()
) {
    /**
     * The tile shown from start (seconds) on, at x/y in the sprite.
     */
    data class Tile(
        val start: Double = 0.0,
        val x: Int = 0,
        val y: Int = 0
    )
}
