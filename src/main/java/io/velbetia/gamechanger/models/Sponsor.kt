package io.velbetia.gamechanger.models

import java.io.Serializable

/** One sponsor of a [SponsorLocation]: logo image key, supporting text and link. */
data class Sponsor(
    val imageKey: String? = null,
    val supportingText: String? = null,
    val link: String? = null
) : Serializable
