package io.velbetia.gamechanger.models.retrofitresponses

import java.io.Serializable

/** A season a [Team] plays in. */
data class Season(
    val seasonID: String? = null,
    val seasonName: String? = null
) : Serializable
