/*
 * Keeps the Sports Alliance OAuth session in the login preferences. onSignInSuccess stores the
 * tokens with an absolute expiry time, and isUserLoggedIn and the token getters read them back.
 * initialise and logout announce the session's state over a local broadcast, and showLoginUI opens
 * the sign-in screen for a result.
 */
package io.velbetia.gamechanger.auth.sports_alliance

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.auth.AuthMethod
import io.velbetia.gamechanger.models.SportsAllianceResponse

/**
 * Sports Alliance sign-in: SportsAllianceLoginActivity's password grant gives OAuth tokens, kept
 * in the login preferences; the user is logged in while the access token has not expired.
 */
class SportsAllianceAuth(context: Context) : AuthMethod(context) {

    companion object {
        private const val ACCESS_TOKEN = "SPORTS_ALLIANCE_ACCESS_TOKEN"
        private const val REFRESH_TOKEN = "SPORTS_ALLIANCE_REFRESH_TOKEN"
        private const val EXPIRES_AT = "SPORTS_ALLIANCE_EXPIRES_AT"
    }

    /**
     * Looked up again on each access, so every read and write goes to the file named by
     * loginPreferences.
     */
    private val prefs get() = context.getSharedPreferences(loginPreferences, Context.MODE_PRIVATE)

    fun onSignInSuccess(response: SportsAllianceResponse) {
        // expires_in is in seconds and becomes an absolute time in milliseconds: a value of 3600
        // stored at 10:00 expires at 11:00. A null expires_in stores the current time, so the
        // session already counts as expired.
        prefs.edit().putString(ACCESS_TOKEN, response.access_token)
            .putString(REFRESH_TOKEN, response.refresh_token)
            .putLong(EXPIRES_AT, System.currentTimeMillis() + (response.expires_in ?: 0) * 1000).apply()
    }

    override var isUserLoggedIn: Boolean
        get() = getAccessToken() != null && System.currentTimeMillis() < prefs.getLong(EXPIRES_AT, 0)
        set(value) {}

    override fun getAccessToken(): String? = prefs.getString(ACCESS_TOKEN, null)

    override fun getRefreshToken(): String? = prefs.getString(REFRESH_TOKEN, null)

    override fun initialise() {
        // Lets listeners treat a stored, unexpired session like a fresh sign-in.
        if (isUserLoggedIn) broadcast("login-successful")
    }

    override fun showLoginUI(activity: Activity, requestCode: Int) {
        activity.startActivityForResult(Intent(activity, SportsAllianceLoginActivity::class.java), requestCode)
        activity.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left)
    }

    override fun logout() {
        super.logout()
        clearUserDetails()
        broadcast("logout-successful")
    }

    private fun broadcast(action: String) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent(action))
    }
}
