package io.velbetia.gamechanger.models

import java.io.Serializable

/** A player out on loan, as the loans API gives it. */
data class LoanedPlayer(val attributes: Attributes? = null) : Serializable {

    data class Attributes(
        val firstName: String? = null,
        val lastName: String? = null,
        val squadPosition: String? = null,
        val loanClub: String? = null,
        val loanEnds: String? = null,
        val playerImageKey: String? = null,
        val crestImageKey: String? = null
    ) : Serializable
}
