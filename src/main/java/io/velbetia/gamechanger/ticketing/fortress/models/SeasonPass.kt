package io.velbetia.gamechanger.ticketing.fortress.models

import java.io.Serializable

/**
 * One season pass, named by its product code.
 */
data class SeasonPass(
    val productCode: String? = null
) : Serializable
