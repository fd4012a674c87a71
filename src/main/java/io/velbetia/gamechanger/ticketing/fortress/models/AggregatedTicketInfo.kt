package io.velbetia.gamechanger.ticketing.fortress.models

import java.io.Serializable

/**
 * A user's ticket for one product; matchedProduct is filled in from the product list by
 * productCode.
 */
data class AggregatedTicketInfo(
    val productCode: String? = null,
    val numberOfTickets: Int? = null,
    var matchedProduct: FortressProduct? = null
) : Serializable
