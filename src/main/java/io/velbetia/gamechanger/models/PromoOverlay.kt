package io.velbetia.gamechanger.models

import java.io.Serializable

/**
 * A promo shown over the app once, between [startDateTime] and [endDateTime]; tapping its image
 * opens [url].
 */
data class PromoOverlay(
    val promoID: String? = null,
    val title: String? = null,
    val imageKey: String? = null,
    val url: String? = null,
    val startDateTime: String? = null,
    val endDateTime: String? = null
) : Serializable
