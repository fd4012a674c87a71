package io.velbetia.gamechanger.auth.cognito_native

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoDevice
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserPool
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationContinuation
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationDetails
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ChallengeContinuation
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.MultiFactorAuthenticationContinuation
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.AuthenticationHandler
import com.amazonaws.regions.Regions
import com.auth0.android.jwt.DecodeException
import com.auth0.android.jwt.JWT

import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.auth.AuthMethod

/**
 * Native Cognito sign-in: email and password checked against the club's Cognito user pool (AWS
 * SDK) on CognitoLoginActivity. The pool's tokens are kept in the login preferences (the keys the
 * Cognito web sign-in writes too); the user facts are the ID token's claims.
 */
class CognitoAuth(context: Context) : AuthMethod(context) {

    interface LoginListener {
        fun LoginSuccess()
        fun LoginFailed(e: Exception)
    }

    companion object {
        const val ID_TOKEN = "COGNITO_ID_TOKEN"
        const val ACCESS_TOKEN = "COGNITO_ACCESS_TOKEN"
        const val REFRESH_TOKEN = "COGNITO_REFRESH_TOKEN"
    }

    private var loginListener: LoginListener? = null

    private val userPool by lazy {
        CognitoUserPool(context, context.getString(R.string.cognito_user_pool_id), context.getString(R.string.cognito_client_id),
            null, Regions.fromName(context.getString(R.string.cognito_region)))
    }

    private val prefs get() = context.getSharedPreferences(loginPreferences, Context.MODE_PRIVATE)

    fun setLoginListener(listener: LoginListener) {
        loginListener = listener
    }

    /** Signs the user in with the pool's password flow; the listener hears the outcome. */
    fun performUserLogin(email: String, password: String) {
        userPool.getUser(email).getSessionInBackground(object : AuthenticationHandler {
            override fun onSuccess(userSession: CognitoUserSession, newDevice: CognitoDevice?) {
                prefs.edit().putString(ID_TOKEN, userSession.idToken.jwtToken)
                    .putString(ACCESS_TOKEN, userSession.accessToken.jwtToken)
                    .putString(REFRESH_TOKEN, userSession.refreshToken.token).apply()
                loginListener?.LoginSuccess()
            }

            override fun getAuthenticationDetails(continuation: AuthenticationContinuation, userId: String?) {
                continuation.setAuthenticationDetails(AuthenticationDetails(userId ?: email, password, null))
                continuation.continueTask()
            }

            override fun getMFACode(continuation: MultiFactorAuthenticationContinuation) =
                onFailure(Exception("Multi-factor sign-in is not supported"))

            override fun authenticationChallenge(continuation: ChallengeContinuation) =
                onFailure(Exception("Sign-in challenge ${continuation.challengeName} is not supported"))

            override fun onFailure(exception: Exception) {
                loginListener?.LoginFailed(exception)
            }
        })
    }

    /** The stored ID token while it is unexpired and issued for this app client. */
    override var validatedToken: JWT?
        get() = prefs.getString(ID_TOKEN, null)?.let {
            try {
                JWT(it).takeIf { jwt -> !jwt.isExpired(0) && jwt.audience?.contains(userPool.clientId) == true }
            } catch (e: DecodeException) {
                null
            }
        }
        set(value) {}

    override var isUserLoggedIn: Boolean
        get() = validatedToken != null
        set(value) {}

    override var username: String?
        get() = validatedToken?.getClaim("email")?.asString()
        set(value) {}

    override var userID: String?
        get() = validatedToken?.subject
        set(value) {}

    override fun getFirstName(): String? = validatedToken?.getClaim("given_name")?.asString()

    override fun getAccessToken(): String? = prefs.getString(ACCESS_TOKEN, null)

    override fun getRefreshToken(): String? = prefs.getString(REFRESH_TOKEN, null)

    override fun initialise() {
        if (isUserLoggedIn) broadcast("login-successful")
    }

    override fun showLoginUI(activity: Activity, requestCode: Int) {
        activity.startActivityForResult(Intent(activity, CognitoLoginActivity::class.java), requestCode)
        activity.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left)
    }

    override fun logout() {
        super.logout()
        userPool.user.signOut()
        clearUserDetails()
        broadcast("logout-successful")
    }

    private fun broadcast(action: String) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent(action))
    }
}
