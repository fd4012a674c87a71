package io.velbetia.gamechanger.models.retrofitresponses

import java.io.Serializable

/** A team of the club (men, women, academy...) from the team filters API. */
data class Team(
    val id: String = "",
    val attributes: TeamAttributes = TeamAttributes()
) : Serializable
