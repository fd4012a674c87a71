package io.velbetia.gamechanger.videos2.models

import java.io.Serializable

/**
 * One option of a Videos2Filter. A search matches name, or teamID when set, or the duration range
 * in seconds when videoDurationMin or videoDurationMax is set; id is the option's id in other
 * feeds (team, season, competition).
 */
data class FilterItem @JvmOverloads constructor(
    val userFacingName: String? = null,
    val id: String? = null,
    val name: String? = null,
    val teamID: String? = null,
    val videoDurationMin: Int? = null,
    val videoDurationMax: Int? = null
) : Serializable
