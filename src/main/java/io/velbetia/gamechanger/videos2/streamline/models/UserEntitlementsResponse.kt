package io.velbetia.gamechanger.videos2.streamline.models

/**
 * A user's video entitlements: {"data": {"attributes": {"entitlements": [...]}}}.
 */
data class UserEntitlementsResponse(
    val data: Data? = null
) {
    data class Data(
        val attributes: UserEntitlements? = null
    )
}
