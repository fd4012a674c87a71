package io.velbetia.gamechanger.models.potm

import java.io.Serializable

/** A player of the match vote: the match, season and squad it was cast for. */
data class POTMData(
    val matchID: String? = null,
    val seasonID: String? = null,
    val squadID: String? = null
) : Serializable
