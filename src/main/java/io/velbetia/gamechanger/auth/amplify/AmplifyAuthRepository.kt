/*
 * Wraps Amplify's Cognito auth calls: sign-up with a generated password, passwordless sign-in by
 * email OTP and its confirmation, sign-up confirmation and code resend, session fetch, forced
 * token refresh, and a check of a stored ID token. Every call except getValidatedJwt reports
 * through callbacks, not return values. confirmLoginWithOtp continues the sign-in that
 * logInWithEmail starts, and confirmRegistrationWithOtp completes the sign-up that registerUser
 * starts. logInWithEmail reads the AmplifyInstance.isAmplifyInitialized flag before calling
 * Amplify, and several methods call checkAuthStatus or logOutOfAmplify without waiting for them to
 * finish.
 */
package io.velbetia.gamechanger.auth.amplify

import android.content.Context
import android.util.Log
import com.amplifyframework.auth.AuthException
import com.amplifyframework.auth.AuthFactorType
import com.amplifyframework.auth.AuthUserAttribute
import com.amplifyframework.auth.AuthUserAttributeKey
import com.amplifyframework.auth.cognito.AWSCognitoAuthSession
import com.amplifyframework.auth.cognito.options.AWSCognitoAuthSignInOptions
import com.amplifyframework.auth.cognito.options.AuthFlowType
import com.amplifyframework.auth.cognito.result.AWSCognitoAuthSignOutResult
import com.amplifyframework.auth.exceptions.SessionExpiredException
import com.amplifyframework.auth.options.AuthFetchSessionOptions
import com.amplifyframework.auth.options.AuthSignOutOptions
import com.amplifyframework.auth.options.AuthSignUpOptions
import com.amplifyframework.auth.result.step.AuthSignInStep
import com.amplifyframework.core.Amplify
import com.auth0.android.jwt.JWT
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.ticketing.tixngo.secutix.TokenRefreshCallback
import java.security.SecureRandom
import java.util.Date

object AmplifyAuthRepository {
    private const val TAG = "AmplifyAuthRepository"

    /**
     * Builds the throwaway password that signUp needs. The value is not stored or returned, and
     * logInWithEmail signs in with a null password and an email OTP instead.
     */
    private fun generateSignUpPassword(): String {
        val bytes = ByteArray(24)
        // A new SecureRandom each call; 24 bytes give 192 random bits.
        SecureRandom().nextBytes(bytes)
        // 24 bytes are a multiple of 3, so Base64 gives exactly 32 characters with no padding to
        // strip. URL_SAFE uses '-' and '_' in place of '+' and '/', and NO_WRAP keeps out
        // newlines.
        val randomPart = android.util.Base64.encodeToString(
            bytes,
            android.util.Base64.NO_WRAP or android.util.Base64.NO_PADDING or android.util.Base64.URL_SAFE
        )
        // The fixed suffix makes every result contain an uppercase letter, a lowercase letter, a
        // digit and a symbol, whatever the random part holds. The total length is always 36.
        return randomPart + "Aa1!"
    }

    /**
     * Registers the email as both the username and the email attribute. onResult gets true with
     * the userId and next step, or false with Amplify's error message.
     */
    fun registerUser(
        email: String,
        givenName: String,
        familyName: String,
        onResult: (Boolean, String) -> Unit
    ) {
        val attributes = listOf(
            AuthUserAttribute(AuthUserAttributeKey.email(), email),
            AuthUserAttribute(AuthUserAttributeKey.givenName(), givenName),
            AuthUserAttribute(AuthUserAttributeKey.familyName(), familyName)
        )
        val options = AuthSignUpOptions.builder()
            .userAttributes(attributes)
            .build()

        // The generated password is passed only here. The next step in the success text usually
        // says a confirmation code must be sent to confirmRegistrationWithOtp.
        Amplify.Auth.signUp(
            email,
            generateSignUpPassword(),
            options,
            { result ->
                onResult(true, "Sign-up successful: ${result.userId}, \nNext Steps: ${result.nextStep}")
            },
            { error ->
                onResult(false, "Sign-up failed: ${error.message}")
            }
        )
    }

    /**
     * Logs in (or sign-in for OTP) using the given email, delivering OTP.
     */
    fun logInWithEmail(email: String, onResult: (Boolean, String) -> Unit) {
        // 1) Check if Amplify is configured
        if (!AmplifyInstance.isAmplifyInitialized) {
            // The flag is only set by AmplifyInstance. If it is false, nothing is sent to Amplify.
            Log.e(TAG, "Amplify is NOT initialized! Sign-in cannot proceed.")
            // The result is reported synchronously here, before any Amplify call is made.
            onResult(false, "Amplify not initialized")
            return
        }

        // 2) Create sign-in options
        val signInOptions = AWSCognitoAuthSignInOptions.builder()
            .authFlowType(AuthFlowType.USER_AUTH)
            .preferredFirstFactor(AuthFactorType.EMAIL_OTP)
            .build()

        // The catch handles only exceptions thrown while the signIn call is made. Failures that
        // arrive later go to the error lambda.
        try {
            // 3) Attempt sign-in
            Amplify.Auth.signIn(
                email,
                null,
                signInOptions,
                { result ->
                    Log.d(TAG, "🔹 Sign-in API call returned: $result")
                    Log.d(TAG, "🔹 Sign-in step received: ${result.nextStep.signInStep}")

                    // Both OTP steps and DONE count as success, so a true result does not by
                    // itself mean a code is awaited. The caller has to read the message. Any other
                    // step is reported as false.
                    when (result.nextStep.signInStep) {
                        AuthSignInStep.CONFIRM_SIGN_IN_WITH_OTP -> {
                            Log.i(TAG, "✅ OTP sent to email: $email")
                            Log.d(TAG, "🔹 Next step details: ${result.nextStep.additionalInfo}")
                            onResult(true, "OTP sent. Please enter the code.")
                        }

                        AuthSignInStep.DONE -> {
                            Log.i(TAG, "✅ User already signed in.")
                            onResult(true, "User already signed in.")
                        }
                        AuthSignInStep.CONFIRM_SIGN_IN_WITH_EMAIL_MFA_CODE -> {
                            Log.i(TAG, "✅ User to confirm with OTP.")
                            Log.d(TAG, "🔹 Additional sign-in info: ${result.nextStep.additionalInfo}")
                            onResult(true, "User to confirm with OTP.")
                        }

                        else -> {
                            Log.e(TAG, "⚠️ Unexpected sign-in step: ${result.nextStep.signInStep}")
                            Log.d(TAG, "🔹 Additional sign-in info: ${result.nextStep.additionalInfo}")
                            onResult(false, "Unexpected sign-in step: ${result.nextStep.signInStep}")
                        }
                    }
                },
                { error ->

                    if (error.localizedMessage?.contentEquals("There is already a user signed in") == true) {
                        Log.d(TAG, "Attempting Signout")
                        logOutOfAmplify()
                    }
                    Log.e(TAG, "❌ Sign-in failed with error: ${error.localizedMessage}", error)
                    Log.e(TAG, "🔹 Error details: $error")
                    onResult(false, "Sign-in failed: ${error.localizedMessage}")
                }
            )
        } catch (e: Exception) {

            if (e.localizedMessage?.contains("There is already a user signed in", ignoreCase = true) == true) {
                Log.d(TAG, "Attempting Signout")
                logOutOfAmplify()
            }
            Log.e(TAG, "❌ Exception occurred during sign-in: ${e.localizedMessage}", e)
            onResult(false, "Exception during sign-in: ${e.localizedMessage}")
        }

        // Runs after every path, including the early failure in the catch, and only means the call
        // was handed to Amplify, not that it finished.
        Log.d(TAG, "📤 Sign-in request sent to Amplify.")
    }

    /**
     * Fire-and-forget: callers get no callback, so they cannot tell when the sign-out ends.
     * globalSignOut also revokes the user's tokens on Cognito, not only locally.
     */
    fun logOutOfAmplify(){
        val signOutOptions = AuthSignOutOptions.builder()
            .globalSignOut(true)
            .build()

        Log.d(TAG, "Attempting Signout")
        // The when covers the three sign-out result types. The outcome is only logged.
        Amplify.Auth.signOut(signOutOptions) { result ->
            when (result) {
                is AWSCognitoAuthSignOutResult.CompleteSignOut -> {
                    Log.e(TAG, "Successfully signed out")
                }

                is AWSCognitoAuthSignOutResult.PartialSignOut -> {
                    Log.e(TAG, "Successfully signed out")
                }

                is AWSCognitoAuthSignOutResult.FailedSignOut -> {
                    Log.e(TAG, "Successfully signed out")
                }
            }
        }
    }

    /**
     * Completes a sign-in started by logInWithEmail. onResult gets true on DONE, and false on
     * error or on any other next step.
     */
    fun confirmLoginWithOtp(otp: String,  onResult: (Boolean, String) -> Unit) {
        Log.d(TAG, "Verifying sign-in OTP: $otp")

        // Applies the code to the sign-in that logInWithEmail left pending. Without that earlier
        // call, Amplify reports an error.
        Amplify.Auth.confirmSignIn(
            otp,
            { result ->
                Log.d(TAG, "✅ OTP confirmation successful: ${result.nextStep.signInStep}")

                when (result.nextStep.signInStep) {
                    com.amplifyframework.auth.result.step.AuthSignInStep.DONE -> {
                        Log.i(TAG, "✅ User successfully signed in")
                        // The session fetch is asynchronous and only logs. onResult below does not
                        // wait for it, so the caller usually hears success before this logs.
                        AmplifyAuthRepository.checkAuthStatus { session, error ->
                            if (session != null) {
                                Log.d(TAG, "Sign-ip confirmed! ")
                            } else {
                                Log.d(TAG, "Sign-ip not confirmed! ")
                            }
                        }
                        onResult(true, "User signed in successfully.")
                    }
                    else -> {
                        Log.d(TAG, result.nextStep.signInStep.name)
                        onResult(false, "Unexpected sign-in step: ${result.nextStep.signInStep}")
                    }
                }
            },
            { error ->
                Log.e(TAG, "❌ OTP confirmation failed: ${error.localizedMessage}", error)
                onResult(false, "OTP confirmation failed: ${error.localizedMessage}")
            }
        )
    }




    /**
     * Resends the sign-up confirmation code for an unconfirmed user, not a sign-in OTP. A new
     * login code comes from calling logInWithEmail again.
     */
    fun resendAuth(
        email: String,
        onSuccess: () -> Unit,
        onError: (AuthException) -> Unit
    ) {
        Amplify.Auth.resendSignUpCode(
            email,
            { _ ->
                onSuccess()
                Log.d(TAG, "New OTP sent successfully.")
            },
            { error ->
                Log.e(TAG, "Amplify reported failure to resend OTP: ${error.localizedMessage}", error)
                onError(error)
            }
        )
    }

    /**
     * Exactly one argument is non-null. A returned session may still be signed out, so callers
     * must check isSignedIn themselves.
     */
    fun checkAuthStatus(sessionCallback: (AWSCognitoAuthSession?, String?) -> Unit) {
        Log.d(TAG, "Fetching auth session...")

        Amplify.Auth.fetchAuthSession(
            { result ->
                if (result is AWSCognitoAuthSession) {
                    sessionCallback(result, null)
                } else {
                    Log.e(TAG, "Auth session result is not of type AWSCognitoAuthSession")
                    sessionCallback(null, "Auth session result is invalid")
                }
            },
            { error ->
                Log.e(TAG, "Failed to fetch auth session: ${error.message}")
                sessionCallback(null, "Failed to fetch auth session: ${error.message}")
            }
        )
    }

    /**
     * Verifies the OTP that was sent to the user's email
     */
    fun confirmRegistrationWithOtp(email: String, otp: String, onResult: (Boolean, String) -> Unit) {
        // The email must match the username passed to registerUser.
        Amplify.Auth.confirmSignUp(
            email,
            otp,
            { result ->
                if (result.isSignUpComplete) {
                    // Same pattern as in confirmLoginWithOtp: the check only logs, and onResult
                    // does not wait for it. No sign-in happens here, so the session is normally
                    // signed out.
                    AmplifyAuthRepository.checkAuthStatus { session, error ->
                        if (session != null) {
                            Log.d(TAG, "Sign-in confirmed! You can now log in.")
                        } else {
                            Log.d(TAG, "Sign-in not confirmed! You can now log in.")
                        }
                    }
                    onResult(true, "Sign-up confirmed! You can now log in.")
                } else {
                    onResult(false, "Sign-up confirmation incomplete.")
                }
            },
            { error ->
                onResult(false, "Error confirming sign-up: ${error.message}")
            }
        )
    }

    /**
     * Refreshes the Cognito user tokens. Calls the callback upon success or failure.
     */
    fun refreshTokens(callback: TokenRefreshCallback) {
        // forceRefresh makes Amplify use the refresh token to get new tokens, even if the cached
        // ones are still valid.
        val options = AuthFetchSessionOptions.builder()
            .forceRefresh(true)
            .build()

        Amplify.Auth.fetchAuthSession(
            options,
            { result ->
                // We log the session state which helps in debugging the API behavior.
                Log.i("AmplifyAuthRepository", "fetchAuthSession callback received. Signed in: ${result.isSignedIn}")

                // A safe cast, so a non-Cognito session falls into the same error branch as a
                // signed-out one.
                val session = result as? AWSCognitoAuthSession

                if (session != null && session.isSignedIn) {
                    val idToken = session.userPoolTokensResult.value?.idToken
                    val accessToken = session.userPoolTokensResult.value?.accessToken
                    val refreshToken = session.userPoolTokensResult.value?.refreshToken

                    // All three tokens must be present, or onError is called instead. The callback
                    // never gets a partial set.
                    if (idToken != null && accessToken != null && refreshToken != null) {
                        Log.i("AmplifyAuthRepository", "Tokens successfully refreshed/retrieved. Calling onSuccess callback.")
                        callback.onSuccess(idToken, accessToken, refreshToken)
                    } else {
                        val errorMessage = "Session is signed in, but failed to retrieve valid tokens."
                        Log.e("AmplifyAuthRepository", errorMessage)
                        callback.onError(errorMessage)
                    }
                } else {
                    val errorMessage = "Refresh attempt resulted in a non-signed-in state or invalid session type."
                    Log.w("AmplifyAuthRepository", errorMessage)
                    callback.onError(errorMessage)
                }
            },
            { error ->
                Log.e("AmplifyAuthRepository", "Token refresh failed (callback): ${error.message}", error)

                // An expired session gets a fixed message asking the user to sign in again. Any
                // other error passes on its localized message, or a fallback when that is null.
                val errorMessage = if (error is SessionExpiredException) {
                    Log.w("AmplifyAuthRepository", "Session has completely expired (callback).")
                    "Session has completely expired. Please sign in again."
                } else {
                    error.localizedMessage ?: "Unknown error during token refresh."
                }

                callback.onError(errorMessage)
            }
        )
    }

    /**
     * Preference keys for the tokens. getValidatedJwt reads only the ID token key, from the
     * login_preferences file.
     */
    const val UZ_COGNITO_ID_TOKEN = "COGNITO_ID_TOKEN"
    const val UZ_COGNITO_ACCESS_TOKEN = "COGNITO_ACCESS_TOKEN"
    const val UZ_COGNITO_REFRESH_TOKEN = "COGNITO_REFRESH_TOKEN"
    const val UZ_AMPLIFY_ID_TOKEN = "UZ_AMPLIFY_ID_TOKEN"

    // Helper to get the validated JWT
    fun getValidatedJwt(context: Context): JWT? {
        // Returns the stored ID token only if it decodes, has not passed its exp, and its aud
        // equals the app client id of the cognito_client_id setting. Every other case gives null.
        val prefs = context.getSharedPreferences(
            "${context.packageName}.login_preferences", Context.MODE_PRIVATE)
        // A missing key gives null and ends at the "TOKEN NOT AVAILABLE" path.
        val tokenString = prefs.getString(UZ_COGNITO_ID_TOKEN, null)

        if(tokenString != null){
            Log.d(TAG, "TOKEN AVAILABLE")
            try {
                val jwt = JWT(tokenString)
                // A token without an exp claim throws here through !!. The catch turns that into
                // null, as it does for a malformed token.
                val expiry = jwt.getClaim("exp").asDate()!!
                val aud = jwt.getClaim("aud").asString()

                val now = Date()
                // The check uses !after, so a token whose exp equals the current time still
                // passes. It is rejected from the next millisecond on.
                return if (
                    !now.after(expiry) &&
                    aud == context.getString(R.string.cognito_client_id)) {
                    Log.d(TAG, "NOT EXPIRED and AUD MATCH")
                    jwt
                } else {
                    // When the token is both expired and for another audience, only the expiry is
                    // logged.
                    if(now.after(expiry)) Log.d(TAG, "EXPIRED TOKEN") else Log.d(TAG, "AUD MISMATCH")
                    null
                }
            } catch (e: Exception) {
                Log.e(TAG, "Error decoding JWT", e)
                return null
            }
        }
        // The bare Exception is never thrown. It only attaches a stack trace to the log, to show
        // which caller asked.
        Log.e(TAG, "TOKEN NOT AVAILABLE", Exception())

        return null
    }
}
