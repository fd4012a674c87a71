package io.velbetia.gamechanger.ticketing.fortress.models

/**
 * Answer of the pass hash (add to wallet) call: the link that saves the pass to a wallet.
 */
data class PassHashResponse(
    val passUrl: String? = null
)
