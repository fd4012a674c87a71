package io.velbetia.gamechanger.ticketing

/**
 * Answer of the ticketing token endpoint: the ticket site's return url and a token for it.
 */
data class TicketingTokenResponse(
    val returnurl: String? = null,
    val jwt: String? = null
)
