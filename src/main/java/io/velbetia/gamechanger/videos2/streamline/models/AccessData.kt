package io.velbetia.gamechanger.videos2.streamline.models

import java.io.Serializable

/**
 * Entitlements a viewer needs for a video, e.g. ["freemium"] or ["paid"].
 */
data class AccessData(
    val entitlements: List<String>? = null
) : Serializable
