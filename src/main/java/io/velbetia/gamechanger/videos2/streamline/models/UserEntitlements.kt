package io.velbetia.gamechanger.videos2.streamline.models

/**
 * The entitlements a user holds, e.g. ["member", "paid"].
 */
data class UserEntitlements(
    val entitlements: List<String>? = null
)
