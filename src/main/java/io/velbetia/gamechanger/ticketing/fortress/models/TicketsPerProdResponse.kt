package io.velbetia.gamechanger.ticketing.fortress.models

/**
 * Answer of the tickets-per-product call: {"tickets": [...]}.
 */
data class TicketsPerProdResponse(
    val tickets: List<FortressTicket> = emptyList()
)
