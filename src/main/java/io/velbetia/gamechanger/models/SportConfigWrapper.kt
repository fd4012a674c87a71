package io.velbetia.gamechanger.models

import java.io.Serializable

/** The `sport` block of [ConfigResponse]. */
data class SportConfigWrapper(val sportConfig: SportConfig? = null) : Serializable
