package io.velbetia.gamechanger.rewards.club_cash

import java.io.Serializable

/**
 * A rewards member's club cash transactions as the rewards provider returns them, newest first.
 */
class ClubCashTransactions(private val pointsList: List<Transaction>? = null) : Serializable {

    fun getPointsList(): List<Transaction>? = pointsList

    /** One points movement: what it was for, when, and the points (negative when spent). */
    data class Transaction(
        val description: String? = null,
        val date: String? = null,
        val points: Int = 0,
        val pending: Boolean = false
    ) : Serializable
}
