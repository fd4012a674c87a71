package io.velbetia.gamechanger.videos2.streamline.models

import java.io.Serializable

/**
 * A video's tags; categories use underscores for spaces, e.g. "match_highlights".
 */
data class TagData(
    val categories: List<String>? = null
) : Serializable
