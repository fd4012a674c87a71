package io.velbetia.gamechanger.models

import java.io.Serializable

/** Site-wide values of the club CMS; [websiteStylesheet] styles embedded web content. */
data class Globals(val websiteStylesheet: String? = null) : Serializable
