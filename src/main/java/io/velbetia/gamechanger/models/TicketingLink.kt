package io.velbetia.gamechanger.models

import io.velbetia.gamechanger.models.news.ImageData
import java.io.Serializable

/** A ticketing menu tile of the config's `core.ticketingLinks`. */
data class TicketingLink(
    val category: String = "",
    val link: String? = null,
    val image: ImageData? = null,
    val imageKey: String = "",
    val iconImageKey: String? = null
) : Serializable
