package io.velbetia.gamechanger.models.match_centre

import java.io.Serializable

/** A card shown to a [TeamPlayer] ("Yellow", "SecondYellow", "StraightRed") and its minute. */
data class Booking(
    val cardType: String? = null,
    val time: String? = null
) : Serializable
