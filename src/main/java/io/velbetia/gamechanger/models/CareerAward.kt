package io.velbetia.gamechanger.models

import java.io.Serializable

/** An award of a player's career. */
data class CareerAward(
    val awardName: String? = null,
    val clubName: String? = null,
    val dateString: String? = null,
    val clubCrestKey: String? = null
) : Serializable
