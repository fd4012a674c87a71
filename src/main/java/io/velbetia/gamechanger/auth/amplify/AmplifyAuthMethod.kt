/*
 * Signs users in through Amplify's Cognito auth and keeps the id, access and refresh tokens in the
 * base class's login preferences file. Login state, user ID and names are not stored separately.
 * Each read decodes the stored id token through getValidatedToken and yields null or a fallback
 * once that token has expired or was issued for another client. refreshToken forces a session
 * fetch and rewrites the stored tokens. logout signs out of rewards and Amplify, wipes the file
 * and announces it with a local broadcast.
 */
package io.velbetia.gamechanger.auth.amplify

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.util.Log

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.amplifyframework.auth.cognito.AWSCognitoAuthSession
import com.amplifyframework.auth.options.AuthFetchSessionOptions
import com.amplifyframework.core.Amplify
import com.auth0.android.jwt.JWT

import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.auth.AuthMethod
import io.velbetia.gamechanger.auth.amplify.ui.AmplifyLoginActivity

import java.util.Date

class AmplifyAuthMethod : AuthMethod {
    private val TAG = this::class.simpleName

    constructor(context:Context): super(context)
    /**
     * Opened on first use; it is the same file that clearUserDetails empties.
     */
    private val sharedPreferences: SharedPreferences by lazy {
        context.getSharedPreferences(loginPreferences, Context.MODE_PRIVATE)
    }
    override fun initialise() {
        // Initialize Amplify with the existing context
        AmplifyInstance.initAmplify(context) {
            Log.d(TAG, "Amplify initialization completed.")
        }
    }

    override fun refreshToken() {
        val options = AuthFetchSessionOptions.builder()
            .forceRefresh(true)  // Forces a token refresh even if tokens are not expired
            .build()
        // On success only the tokens that are present get written, so a key whose token is absent
        // keeps its old value, and a session with no user pool tokens writes nothing. commit is
        // synchronous, so reads made right afterwards see the new values; failures are only
        // logged.
        Amplify.Auth.fetchAuthSession(
            options,
            { authSessionResult ->
                val cognitoAuthSession = authSessionResult as AWSCognitoAuthSession
                // Extracting tokens from the session result
                cognitoAuthSession.userPoolTokensResult.value?.let { tokens ->
                    val editor = sharedPreferences.edit()
                    // Saving the ID Token if available
                    tokens.idToken?.let {
                        // Decoded here only to log the issue and expiry times; the raw string is
                        // what gets stored.
                        val jwt = JWT(it)
                        Log.i(TAG, "fetchAuthSession_JWT_ID_TOKEN_ISSUE_AT:${jwt.issuedAt}")

                        Log.i(
                            TAG,
                            "fetchAuthSession_JWT_ID_TOKEN_ISSUE_TIME:${jwt.issuedAt?.time}"
                        )
                        Log.i(TAG, "fetchAuthSession_JWT_ID_TOKEN_EXPIRED_AT:${jwt.expiresAt}")

                        Log.i(
                            TAG,
                            "fetchAuthSession_JWT_ID_TOKEN_EXPIRED_TIME:${jwt.expiresAt?.time}"
                        )

                        editor.putString("COGNITO_ID_TOKEN", it)


                    }
                    // Saving the Access Token if available
                    tokens.accessToken?.let {
                        editor.putString("COGNITO_ACCESS_TOKEN", it)
                    }
                    // Saving the Refresh Token if available
                    tokens.refreshToken?.let {
                        editor.putString("COGNITO_REFRESH_TOKEN", it)
                    }
                    editor.commit()
                }
            },
            { error ->
                // Log error if token refresh fails
                Log.e(AmplifyInstance.TAG, "Token refresh failed", error)
            }
        )
    }

    /**
     * Every read decodes the stored id token again, so the value turns null once the token
     * expires, without any write.
     */
    override var validatedToken: JWT? = null
        get() = getValidatedToken(context)
        set(validatedToken) {
            field = validatedToken
        }
    override var isUserLoggedIn: Boolean = false
        get() {
            Log.d(TAG, "isUserLoggedIn variable")
            // True only while a stored id token is unexpired and its aud matches the client id.
            return getValidatedToken(context) != null

        }
        set(isUserLoggedIn) {
            field = isUserLoggedIn
        }
    override var username:String?
        get() {
            // With given_name "Ana" and family_name "Ruiz" this gives "Ana Ruiz"; with no valid
            // token it returns the fixed placeholder, and assignments are discarded.
            getValidatedToken(context)?.let {
                val firstName = it.getClaim("given_name").asString()
                val lastname = it.getClaim("family_name").asString()
                return "$firstName $lastname"
            } ?: return "usernameTBD"
        }
        set(value) {
        }



    /**
     * Returns the sub claim. Otherwise it returns null.
     */
    override var userID: String?
        get() {
            // Null when there is no valid token, or when sub is absent or not a string.
            getValidatedToken(context)?.let {

                it.getClaim("sub")?.let {
                    it.asString()?.let {
                        return it
                    }

                }
                return null
            }
            return null
        }
        set(value) {

        }

    /**
     * Without a valid token or a string given_name it returns the base class's result converted to
     * a string.
     */
    override fun getFirstName(): String? {
        getValidatedToken(context)?.let {

            it.getClaim("given_name")?.let {
                it.asString()?.let {
                    return it
                }

            }
            return super.getFirstName().toString()
        }
        return super.getFirstName().toString()
    }

    override fun getAccessToken(): String? {
        // Returned as stored, without the expiry and audience checks applied to the id token.
        val accessToken = sharedPreferences.getString("COGNITO_ACCESS_TOKEN", null)

        Log.d(TAG, "getAccessTokenascasc - " + (accessToken != null))


        return accessToken
    }
    override fun getRefreshToken(): String? {
        return sharedPreferences.getString("COGNITO_REFRESH_TOKEN", null)
    }

    override fun getKSession(entryId: String?) {
        super.getKSession(entryId)
        Log.i(TAG, "Removed KSession")
    }

    /**
     * Order: rewards sign-out in the base, Amplify sign-out, then clearing the preferences, which
     * removes the id token so isUserLoggedIn reads false, and last the "logout-successful"
     * broadcast to in-app receivers.
     */
    override fun logout() {
        super.logout()
        AmplifyAuthRepository.logOutOfAmplify()
        clearUserDetails()

        val intent = Intent("logout-successful")
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }
    override fun showLoginUI(activity: Activity, requestCode: Int) {
        super.showLoginUI(activity, requestCode)
        // The result comes back to the activity's onActivityResult under requestCode; calling
        // overridePendingTransition right after the start applies the slide animations to this
        // transition.
        activity.startActivityForResult(Intent(context, AmplifyLoginActivity::class.java), requestCode)
        activity.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left)
    }

    /**
     * Returns the stored id token only if it decodes, its exp lies in the future and its aud
     * equals the cognito_client_id string; for example, exp 10:00 read at 10:05 gives null. Any
     * exception, including a missing exp tripping the !! below, is caught and also gives null.
     */
    fun getValidatedToken(context: Context): JWT? {

        val idToken = sharedPreferences.getString("COGNITO_ID_TOKEN",null)

        if (idToken!= null) {
            Log.d(TAG,"TOKEN AVAILABLE")
            try {
                return JWT(idToken).let {
                    val expiryDate: Date = it.getClaim("exp").asDate()!!
                    val givenAudience = it.getClaim("aud").asString()

                    when {
                        Date().after(expiryDate) -> {
                            Log.d(TAG, "EXPIRED TOKEN")
                            null
                        }
                        // The aud claim must equal the configured app client id exactly.
                        givenAudience != context.getString(R.string.cognito_client_id) -> {
                            Log.d(TAG, "AUD MISMATCH")
                            null
                        }
                        else -> {
                            Log.d(TAG, "NOT EXPIRED and AUD MATCH")

                            it
                        }
                    }

                }
            } catch (e: Exception) {
                Log.e(TAG, "Error decoding JWT", e)
                return null
            }
        }
        Log.d(TAG, "TOKEN NOT AVAILABLE")
        return null
    }
}
