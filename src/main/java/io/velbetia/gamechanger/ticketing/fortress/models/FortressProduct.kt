package io.velbetia.gamechanger.ticketing.fortress.models

import java.io.Serializable

/**
 * A product (match or event) of the Fortress product list; tickets name it by prDCode.
 */
data class FortressProduct(
    val prDCode: String? = null,
    val prDDescription: String? = null,
    val prDValidDate: String? = null,
    val prDExpiryDate: String? = null
) : Serializable
