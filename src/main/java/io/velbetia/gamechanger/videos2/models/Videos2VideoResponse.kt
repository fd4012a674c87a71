package io.velbetia.gamechanger.videos2.models

/**
 * A single video fetched by id; tag is the id asked for.
 */
data class Videos2VideoResponse(
    val tag: String?,
    val data: Videos2Data
)
