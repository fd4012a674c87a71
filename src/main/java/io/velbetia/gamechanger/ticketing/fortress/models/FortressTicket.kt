package io.velbetia.gamechanger.ticketing.fortress.models

import java.io.Serializable

/**
 * One ticket of a product, as listed by the tickets-per-product call: its entry barcode and seat.
 */
data class FortressTicket(
    val ticketBarCodeText: String? = null,
    val seatDescription: String? = null
) : Serializable
