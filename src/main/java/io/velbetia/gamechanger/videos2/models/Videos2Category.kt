/*
 * A video category as the API nests it; the provider turns its name into a filter option.
 */
package io.velbetia.gamechanger.videos2.models

import java.io.Serializable

/**
 * A video category: {"attributes": {"name": ...}}.
 */
data class Videos2Category(
    val attributes: Videos2CategoryAttributes? = null
) : Serializable

data class Videos2CategoryAttributes(
    val name: String? = null
) : Serializable
