package io.velbetia.gamechanger.ticketing.fortress.models

import java.io.Serializable

/**
 * A member's season passes: {"passes": [{"productCode": ...}]}. The list is filtered in place.
 */
data class SeasonPasses(
    val passes: MutableList<SeasonPass>? = null
) : Serializable
