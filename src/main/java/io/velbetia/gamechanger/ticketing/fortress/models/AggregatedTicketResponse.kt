package io.velbetia.gamechanger.ticketing.fortress.models

/**
 * Answer of the aggregated ticket info call: {"aggregateTickets": [...]}.
 */
data class AggregatedTicketResponse(
    private val aggregateTickets: List<AggregatedTicketInfo?>? = null
) {
    fun getAggregateTickets(): List<AggregatedTicketInfo?>? = aggregateTickets
}
