package io.velbetia.gamechanger.ticketing.fortress.models

/**
 * Answer of the pass hash (add to wallet) call, handed to the wallet callback as it is.
 */
class PassHashResponse
