package io.velbetia.gamechanger.models

import java.io.Serializable

/** A social network link of the config's `core.social.socialMediaLinks`. */
data class SocialLink(
    val category: String = "",
    val link: String? = null
) : Serializable
