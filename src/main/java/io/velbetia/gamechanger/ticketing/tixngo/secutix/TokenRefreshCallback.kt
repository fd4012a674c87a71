package io.velbetia.gamechanger.ticketing.tixngo.secutix

/**
 * The outcome of a forced token refresh: the user's new ID, access and refresh tokens, or why
 * there are none.
 */
interface TokenRefreshCallback {
    fun onSuccess(idToken: String, accessToken: String, refreshToken: String)
    fun onError(errorMessage: String)
}
