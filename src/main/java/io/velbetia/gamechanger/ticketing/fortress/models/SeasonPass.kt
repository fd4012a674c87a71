package io.velbetia.gamechanger.ticketing.fortress.models

import java.io.Serializable

/**
 * One season pass: its product, description and entry barcode.
 */
data class SeasonPass(
    val productCode: String? = null,
    val productDescription: String? = null,
    val ticketBarCodeText: String? = null
) : Serializable
