package io.velbetia.gamechanger.models

import java.io.Serializable

/** A shop category of the config's `core.ecommerceLinks`; [hero] rows are shown large. */
data class EcommerceLink(
    val category: String = "",
    val link: String? = null,
    val imageKey: String? = null,
    val hero: Boolean? = null
) : Serializable
