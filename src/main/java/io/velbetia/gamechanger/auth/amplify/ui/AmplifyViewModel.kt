/*
 * Drives email-based sign-up, one-time-code sign-in and session checks against Amplify Auth
 * (Cognito), and keeps the resulting tokens in SharedPreferences for other code to read. One path
 * is registerUser, then confirmRegistration with the emailed code, then auto sign-in; another is
 * logInWithEmail to send a code, then confirmLoginWithOtp to submit it. Both finishing paths call
 * checkAuthStatus, which calls writeTokens for a signed-in session; writeTokens commits the tokens
 * and reports through isFinishedWritingTokens on the main thread. The current email sits in a
 * StateFlow that must be set before confirmRegistration runs, while companion functions need no
 * instance and answer only through callbacks.
 */
package io.velbetia.gamechanger.auth.amplify.ui

import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.amplifyframework.auth.AuthException
import com.amplifyframework.auth.AuthFactorType
import com.amplifyframework.auth.AuthSession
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
import com.amplifyframework.auth.result.AuthSignInResult
import com.amplifyframework.auth.result.AuthSignUpResult
import com.amplifyframework.auth.result.step.AuthSignInStep
import com.amplifyframework.core.Amplify
import com.amplifyframework.core.Consumer
import io.velbetia.gamechanger.auth.amplify.AmplifyInstance
import io.velbetia.gamechanger.commons_move_me.Resource
import io.velbetia.gamechanger.ticketing.tixngo.secutix.TokenRefreshCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Holds the SharedPreferences that both updateUserEmail and writeTokens write to, so every
 * instance built by Factory with the same preferences shares stored tokens and email.
 */
class AmplifyViewModel(private val sharedPrefs: SharedPreferences) : ViewModel() {

    private val tag = "AmplifyViewModel"
    /**
     * Plain in-memory holders for names typed by the user; they are neither persisted nor observed
     * here.
     */
    var userEnteredFirstName = ""
    var userEnteredFamilyName = ""

    /**
     * isSuccessful is true only for IS_SIGNED_IN. Callers such as confirmRegistration therefore
     * compare against NOT_SIGNED_IN explicitly when a signed-out session must still count as a
     * valid answer.
     */
    enum class CheckAuthStatusOutcomes(val isSuccessful: Boolean) {
        IS_SIGNED_IN(true),
        NOT_SIGNED_IN(false), //should ideally be a failure - should fix the checkAuthStatus method
        INVALID_AUTH_SESSION_RESULT(false),
        GENERIC_FAILURE(false)
    }

    // Store user email in a StateFlow
    private val _userPersistedEmailStateFlow = MutableStateFlow<String?>(null)
    val userPersistedEmailStateFlow: StateFlow<String?> = _userPersistedEmailStateFlow

    /**
     * Start following the user email when the ViewModel is created
     */
    init {
        // Runs for the ViewModel's lifetime. viewModelScope cancels the collection when the
        // ViewModel is cleared, and until then each value emitted by the flow is mirrored into
        // lastUserPersistedEmail.
        viewModelScope.launch {
            Log.d(tag,"init email address in view model")
            _userPersistedEmailStateFlow.collect { email ->
                lastUserPersistedEmail = email
            }
        }
    }

    fun loadOrSetUserEmail(email: String?) {
        // Setting the same value twice emits nothing, because StateFlow only emits when the value
        // changes.
        _userPersistedEmailStateFlow.value = email
    }

    val userPersistedEmail: String?
        get() = _userPersistedEmailStateFlow.value
    /**
     * The property getter already compiles to getUserPersistedEmail on the JVM, so this function
     * takes another JVM name to avoid a signature clash while still being callable from Java.
     */
    @JvmName("currentUserPersistedEmail") fun getUserPersistedEmail(): String? = userPersistedEmail


    /**
     * Store the user-entered email address in SharedPreferences
     */
    fun updateUserEmail(userEnteredEmail: String) {
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        // This writes only the preference key, not the StateFlow, so userPersistedEmail is
        // unchanged by it.
        sharedPrefs.edit().putString("userPersistedEmail", userEnteredEmail).apply()
    }

    /**
     * Last email seen on the StateFlow
     */
    private var lastUserPersistedEmail = _userPersistedEmailStateFlow.value


    /**
     * Validate email with a standard email check
     * Could write different validation here, maybe for a specific organisation/compagnie
     */
    fun isValidEmailCustom(email: String): Boolean {
        val emailRegex = "^[A-Za-z0-9+_.-]+@[A-Za-z0-9.-]+$".toRegex()
        val isEmailValid = email.matches(emailRegex)
        // Validation has a side effect: every address that passes is stored in SharedPreferences
        // through updateUserEmail.
        if (isEmailValid) updateUserEmail(email)
        Log.i(tag, "email '$email' is valid: $isEmailValid")
        return isEmailValid
    }

    /**
     * Check if the user is signed in
     */
    fun checkAuthStatus(
        onResult: ((CheckAuthStatusOutcomes, String) -> Unit)? = null,
    ){
        Log.d(tag, "Fetching auth session...")
        // The callback maps the session to an outcome. A Cognito session that is signed in gives
        // IS_SIGNED_IN and then a token write, a Cognito session that is signed out gives
        // NOT_SIGNED_IN, any other session type gives INVALID_AUTH_SESSION_RESULT, and a fetch
        // error gives GENERIC_FAILURE.
        Amplify.Auth.fetchAuthSession(
            resultLogger<AuthSession>(realCallback =
            { result ->
                if (result is AWSCognitoAuthSession) {
                    Log.d(tag, "AUTH SESSION FETCHED")
                    // The identity id may be absent; it is only interpolated into the message, so
                    // a null shows up in the text rather than failing.
                    val identityId = result.identityIdResult.value
                    if (result.isSignedIn) {
                        // onResult is invoked before writeTokens, so a caller reacting to
                        // IS_SIGNED_IN cannot assume the tokens are already in SharedPreferences;
                        // isFinishedWritingTokens signals that.
                        onResult?.invoke(CheckAuthStatusOutcomes.IS_SIGNED_IN,"User is signed in with Identity ID: $identityId")
                        Log.d(tag, "got tokens successfully; writing to sharedPrefs...")
                        writeTokens(result)
                    } else {
                        onResult?.invoke(CheckAuthStatusOutcomes.NOT_SIGNED_IN,"User is NOT signed in.")
                    }
                } else {
                    Log.e(tag, "Auth session result is not of type AWSCognitoAuthSession")
                    onResult?.invoke(CheckAuthStatusOutcomes.INVALID_AUTH_SESSION_RESULT, "Auth session result is invalid")
                }
            },
            )
            , errorLogger{ error ->
                Log.e(tag, "Failed to fetch auth session: ${error.message}")
                onResult?.invoke(CheckAuthStatusOutcomes.GENERIC_FAILURE,"Failed to fetch auth session: ${error.message}")
            }
        )
    }

    /*
* Write the user's id & access tokens so other classes can fetch them if needed
*/
    private val _isFinishedWritingTokens = MutableLiveData<Resource<Boolean>>()
    /**
     * Loading is set by confirmRegistration, Success or Error comes from writeTokens, and Error
     * also comes from the confirmation failure paths.
     */
    val isFinishedWritingTokens: LiveData<Resource<Boolean>> = _isFinishedWritingTokens
    /**
     * The property getter for a name starting with "is" already compiles to
     * isFinishedWritingTokens() on the JVM, so this function is renamed to avoid the clash.
     */
    @JvmName("finishedWritingTokens") fun isFinishedWritingTokens(): LiveData<Resource<Boolean>> = isFinishedWritingTokens

    private fun writeTokens(result: AWSCognitoAuthSession) {
        Log.d(tag, "in writeToken")
        val editor = sharedPrefs.edit()
        // The Amplify id-token key is written only while the Cognito id-token key is still empty.
        // For example, on the first write both keys get the token, and on later writes only the
        // three Cognito keys are overwritten, so the Amplify key keeps the first id token seen.
        if (sharedPrefs.getString(UZ_COGNITO_ID_TOKEN, null) == null) {
            Log.d(tag, "Token storage started")
            if (result.userPoolTokensResult.value?.idToken != null) {
                editor.putString(UZ_AMPLIFY_ID_TOKEN, result.userPoolTokensResult.value?.idToken)
            } else {
                Log.e(tag, "Token storage failed")
            }
            Log.d(tag, "Token storage Writing token")
        }
        // The three Cognito keys are overwritten on every call. A missing token from the session
        // is stored as null, which removes that key.
        editor.putString(UZ_COGNITO_ID_TOKEN, result.userPoolTokensResult.value?.idToken)
            .putString(UZ_COGNITO_ACCESS_TOKEN, result.userPoolTokensResult.value?.accessToken)
            .putString(UZ_COGNITO_REFRESH_TOKEN, result.userPoolTokensResult.value?.refreshToken)


        // the live data has to be mutated on the main thread
        val editorCommitIsSuccessful = editor.commit()

        // todo: why is this needed? was it just here to test coroutines?
        viewModelScope.launch (Dispatchers.Main) {
            Log.i(tag,"coroutines are working")
        }

        // Amplify callbacks may run off the main thread, and LiveData's value setter must run on
        // the main thread, so the result is posted to the main looper.
        Handler(Looper.getMainLooper()).post{
                    if(editorCommitIsSuccessful){
                        Log.d(tag, "save tokens to sharedPrefs succeeded")
                        _isFinishedWritingTokens.value = (Resource.Success(true))
                    }else{
                        Log.e(tag, "failed to save tokens to sharedPrefs")
                        _isFinishedWritingTokens.value = (Resource.Error("failed to save login tokens"))
                    }
                }
    }

    /**
     * Resend OTP if the user didn't receive it
     */
    fun resendSignUpOtp(
        email: String,
        onSuccessFromActivity: () -> Unit,
        onErrorFromActivity: (AuthException) -> Unit
    ) {
        // Delegates to the companion's resendAuth unchanged, so the success and error callbacks
        // run on whatever thread Amplify uses.
        resendAuth(email, onSuccessFromActivity, onErrorFromActivity)
    }

    /**
     * Confirm user registration with OTP
     */
    fun confirmRegistration (
        otp: String
    ){
        Log.d(tag, "in repo.confirmRegistrationWithOtp")
        // Setting value directly requires the main thread, so this method must be called from the
        // main thread.
        _isFinishedWritingTokens.value = Resource.Loading()
        // The code is confirmed for the email held in the StateFlow, so loadOrSetUserEmail has to
        // have supplied it. toString() turns a null email into the literal text null.
        Amplify.Auth.confirmSignUp(userPersistedEmail.toString(), otp,
            resultLogger<AuthSignUpResult>(realCallback = { result ->
                Log.d(tag, "in Amplify.Auth.confirmSignUp.onSuccess callback. Result: $result")
                if (result.isSignUpComplete == true){
                    // checkAuthStatus is used here as a gate. IS_SIGNED_IN and NOT_SIGNED_IN both
                    // go on to auto sign-in, while an invalid session type or a fetch failure ends
                    // with Error.
                    checkAuthStatus { status, message ->
                        if(!status.isSuccessful && status != CheckAuthStatusOutcomes.NOT_SIGNED_IN) { // NOTE: should REALLY refactor all these enums to be consistent
                            Log.e(tag, "checkAuthStatus failed! message: $message")
                            viewModelScope.launch (Dispatchers.Main) { _isFinishedWritingTokens.value = Resource.Error(message) }
                        }
                        else{
                            Log.d(tag, "performing auto sign-in...")
                            // Auto sign-in completes the sign-up session without a fresh code. The
                            // signed-in tokens are then written by the later checkAuthStatus call
                            // rather than by this call itself.
                            Amplify.Auth.autoSignIn(
                                resultLogger<AuthSignInResult>(realCallback = { result ->
                                    Log.d(tag, "auto sign-in result: $result")
                                    if(!status.isSuccessful) {
                                        // Only reached when the first check reported
                                        // NOT_SIGNED_IN. Checking again after auto sign-in makes
                                        // checkAuthStatus call writeTokens, which moves the
                                        // LiveData to Success; any other outcome sets Error.
                                        checkAuthStatus { status, message ->
                                            if (!status.isSuccessful) {
                                                Log.e(tag, "auto sign-in failed! message: $message")
                                                viewModelScope.launch (Dispatchers.Main) { _isFinishedWritingTokens.value = Resource.Error(message) }
                                            }
                                        }
                                    }
                                }),
                                { error -> viewModelScope.launch (Dispatchers.Main){handleAutoSignInError (this@AmplifyViewModel,error)}}
                            )
                        }
                    }
                    // This is logged as soon as checkAuthStatus has been started, not after its
                    // callback has run.
                    Log.d(tag, "✅ Verification successful: Registration confirmed! You can now log in.")
                } else {
                    // The handlers for an incomplete confirmation and for a confirmation error
                    // both take the ViewModel and are launched on the main thread, so they may
                    // touch LiveData.
                    viewModelScope.launch (Dispatchers.Main){ handleConfirmationIncomplete(this@AmplifyViewModel)}
                    Log.d(tag, "❌ Verification failed: Registration confirmation incomplete.")
                }
            }),
            { error -> viewModelScope.launch (Dispatchers.Main){handleConfirmSignUpError(this@AmplifyViewModel,error)}
                Log.d(tag, "❌ Verification failed: Error confirming registration: ${error.message}")
            }
        )
    }




    /**
     * Confirm Login OTP
     */
    fun confirmLoginWithOtp(otp: String, onResult:(success: Boolean, message: String) -> Unit) { //todo: is 'onResult' being used?
        Log.d(tag, "Verifying sign-in OTP")
        // The code is checked against the sign-in that logInWithEmail started. Calling this
        // without a pending sign-in leads to the error branch.
        Amplify.Auth.confirmSignIn(otp, resultLogger<AuthSignInResult>(
            realCallback =
            { result ->
                Log.d(tag, "✅ OTP confirmation successful: ${result.nextStep.signInStep}")
                when (result.nextStep.signInStep) {
                    AuthSignInStep.DONE -> {
                        Log.i(tag, "✅ User successfully logged in")
                        // Runs the session check to trigger the token write, but its outcome is
                        // only logged and does not change what onResult reports.
                        checkAuthStatus { status, message ->
                            if(status.isSuccessful) {
                                Log.d(tag, "Login confirmed! ")
                            }
                            else{
                                Log.d(tag, "Login not confirmed! ")
                            }
                        }
                        //write email here
                        userPersistedEmail?.let { updateUserEmail(it) }

                        Log.d(
                            tag,
                            "Login OTP confirmed successfully: User logged in successfully."
                        )
                        // Reports success right away, before the token write started above has
                        // finished; observe isFinishedWritingTokens to wait for the tokens.
                        onResult(true, "User logged in successfully.")
                    }
                    else -> {
                        Log.w(tag,"Got unexpected sign-in step from Amplify.Auth.confirmSignIn: ${result.nextStep.signInStep.name}")
                        // Any step other than DONE, such as a further challenge, is reported as a
                        // failure with the step name included.
                        onResult(false, "Unexpected sign-in step: ${result.nextStep.signInStep.name}")
                    }
                }
            }
            ),
            { error ->
                Log.e(tag, "❌ OTP confirmation failed: ${error.localizedMessage}", error)
                Log.d(tag, "Login OTP confirmation failed: OTP confirmation failed: ${error.localizedMessage}")
                onResult(false, "OTP confirmation failed: ${error.localizedMessage}")
            }
        )

    }

    /**
     * A message logger that includes information on the real call site via the Exception param
     * This is a VERY crude implementation and can easily be made better
     * @param realCallback: A callback used to actually handle the result from the caller site
     */
    fun errorLogger(originalCallSite: Exception = Exception(), realCallback: (AuthException) -> Unit):
        Consumer<AuthException> {
        // The returned Consumer only forwards each AuthException to realCallback. The Exception
        // created by default when the logger is built captures that caller's stack.
        return Consumer {
            val stackTrace = originalCallSite.stackTrace[1]
            val fullClassPath = stackTrace.className // Full class path, e.g., io.velbetia...ViewModel
            val methodName = stackTrace.methodName
            val fileName = stackTrace.fileName
            val line = stackTrace.lineNumber
            realCallback(it)
        }
    }

    companion object {

        /**
         * Global sign-out asks Cognito to invalidate the user's tokens on every device, not just
         * this one. The outcome is only logged, so callers get no signal when it finishes.
         */
        fun logOutOfAmplify() {
            val signOutOptions = AuthSignOutOptions.builder()
                .globalSignOut(true)
                .build()

            // Sign out asynchronously
            Log.d(TAG, "Attempting Signout")
            Amplify.Auth.signOut( signOutOptions ) { outcome ->
                when (outcome){
                    is AWSCognitoAuthSignOutResult.CompleteSignOut -> {Log.e(TAG, "Successfully signed out")}
                    is AWSCognitoAuthSignOutResult.PartialSignOut->{Log.e(TAG, "Successfully partially signed out")}
                    is AWSCognitoAuthSignOutResult.FailedSignOut->{Log.e(TAG, "Failed request signed out")}
                }
            }
        }

        /**
         * The string constants below name the preference keys that writeTokens fills.
         */
        const val AMPLIFY_SHARED_PREFS = "AmplifyPrefs"
        /**
         * Holds the first id token written, as described in writeTokens, while the three Cognito
         * keys always hold the latest session.
         */
        const val UZ_AMPLIFY_ID_TOKEN = "UZ_AMPLIFY_ID_TOKEN"
        const val UZ_COGNITO_ID_TOKEN = "COGNITO_ID_TOKEN"
        const val UZ_COGNITO_ACCESS_TOKEN = "COGNITO_ACCESS_TOKEN"
        const val UZ_COGNITO_REFRESH_TOKEN = "COGNITO_REFRESH_TOKEN"
        private const val TAG = "AmplifyViewModel"



        /**
         * A message logger that includes information on the real call site via the Exception param
         * This is a VERY crude implementation and can easily be made better
         * @param realCallback: A callback used to actually handle the result from the caller site
         */
        private fun <T> resultLogger(originalCallSite: Exception = Exception(), realCallback: (T) -> Unit):
                Consumer<T> {
            // The default Exception is created when the logger is built, so its stack trace shows
            // where the Consumer was made rather than the Amplify thread that later invokes it.
            return Consumer<T> {
                // Drops the first frame, keeps only this app's package frames and strips the
                // package prefix. For example,
                // "io.velbetia.gamechanger.auth.amplify.ui.AmplifyViewModel.checkAuthStatus(AmplifyViewModel.kt)"
                // is logged as
                // ".auth.amplify.ui.AmplifyViewModel.checkAuthStatus(AmplifyViewModel.kt)".
                val callSiteStack =
                    originalCallSite.stackTrace
                        .slice( 1..originalCallSite.stackTrace.lastIndex)
                        .filter( {  it.toString().contains("io.velbetia.gamechanger") } )
                        .joinToString(separator = "\n    ", transform = {
                            it.toString().replace("io.velbetia.gamechanger", "") })
                // A Cognito session is summarized by its signed-in flag, identity id result and
                // credentials result, so user-pool tokens are left out of this log line. Every
                // other result type is logged through its toString().
                val eventMessage: String =
                    if(it is AWSCognitoAuthSession){
                        val callingClassSimpleName = it::class.simpleName
                        val isSignedIn = it.isSignedIn
                        val identityId = it.identityIdResult
                        val awsCreds =it.awsCredentialsResult
                        "$callingClassSimpleName{isSignedIn=$isSignedIn, identityIdResult=$identityId, awsCredentialsResult=$awsCreds}"
                    }
                    else{
                        it.toString()
                    }
                Log.d(TAG, "got Amplify Result '$eventMessage';\n original callsite: \n$callSiteStack")
                // The callback runs after the log line, so logging problems surface before any
                // caller logic runs.
                realCallback(it)
            }
        }

        /**
         * Register a new user
         */
        fun registerUser (
            email: String,
            givenName: String,
            familyName: String,
            onResult: (Boolean, String) -> Unit
        ) {
            // The email is both the username and the email attribute, and the given and family
            // names are sent with it as Cognito user attributes.
            val attributes = listOf(
                AuthUserAttribute(AuthUserAttributeKey.email(), email),
                AuthUserAttribute(AuthUserAttributeKey.givenName(), givenName),
                AuthUserAttribute(AuthUserAttributeKey.familyName(), familyName)
            )

            val options = AuthSignUpOptions.builder()
                .userAttributes(attributes)
                .build()

            // Sign-up passes a fixed password literal, while sign-in in logInWithEmail goes by an
            // emailed code without a password. onResult(true) only means the request was accepted;
            // nextStep tells whether a confirmation code is still required.
            Amplify.Auth.signUp(email, "DummyPass123!", options,
                resultLogger<AuthSignUpResult>(
                    realCallback = { result ->
                        onResult(true, "Sign-up successful: ${result.userId}, \nNext Steps: ${result.nextStep}")
                    }
                ),
                { error ->
                    onResult(false, "Sign-up failed: ${error.message}")
                }
            )
        }




        /**
         * Sign in with email OTP
         */
        fun logInWithEmail(
            email: String,
            onResult: (Boolean, String) -> Unit
        ) {
            // Check if Amplify is initialized before signing in
            if (!AmplifyInstance.isAmplifyInitialized) {
                // Stops before calling Amplify when it is not set up and reports the failure
                // through onResult instead of throwing.
                Log.e(TAG, "Amplify is NOT initialized! Sign-in cannot proceed.")
                onResult(false, "Amplify not initialized")
                return
            }
            // USER_AUTH with EMAIL_OTP as the preferred first factor asks Cognito to email a
            // one-time code instead of checking a password.
            val options = AWSCognitoAuthSignInOptions.builder()
                .authFlowType(AuthFlowType.USER_AUTH)
                .preferredFirstFactor(AuthFactorType.EMAIL_OTP)
                .build()


            // The try block covers exceptions thrown while the request is being made; errors that
            // arrive later go to the error lambda instead.
            try {
                // ✅ Use `signIn(username, password?, options, successListener, errorListener)`
                Amplify.Auth.signIn(
                    email,
                    null,
                    options,
                    resultLogger<AuthSignInResult>(
                        realCallback =
                        { result ->
                            Log.d(
                                TAG,
                                "🔹 Sign-in API call returned: $result"
                            ) // Debugging

                            Log.d(
                                TAG,
                                "🔹 Sign-in step received: ${result.nextStep.signInStep}"
                            ) // Debugging

                            when (result.nextStep.signInStep) {
                                // A custom challenge, DONE and CONFIRM_SIGN_IN_WITH_OTP all report
                                // success, so the caller must read the message to tell whether a
                                // code is still expected.
                                AuthSignInStep.CONFIRM_SIGN_IN_WITH_CUSTOM_CHALLENGE -> {
                                    Log.i(TAG, "✅ OTP sent to email: $email")
                                    Log.d(
                                        TAG,
                                        "🔹 Next step details: ${result.nextStep.additionalInfo}"
                                    ) // Debugging
                                    onResult(true, "OTP sent. Please enter the code.")
                                }
                                AuthSignInStep.DONE -> {
                                    Log.i(TAG, "✅ User already signed in.")
                                    onResult(true, "User already signed in.")
                                }
                                AuthSignInStep.CONFIRM_SIGN_IN_WITH_OTP -> {
                                    Log.i(TAG, "✅ User to confirm with OTP.")
                                    Log.d(TAG, "🔹 Additional sign-in info: ${result.nextStep.additionalInfo}")
                                    onResult(true, "User to confirm with OTP.")
                                }
                                else -> {
                                    Log.e(
                                        TAG,
                                        "⚠️ Unexpected sign-in step: ${result.nextStep.signInStep}"
                                    )
                                    Log.d(
                                        TAG,
                                        "🔹 Additional sign-in info: ${result.nextStep.additionalInfo}"
                                    ) // Debugging
                                    // Any other step is reported as a failure and names the step.
                                    onResult(
                                        false,
                                        "Unexpected sign-in step: ${result.nextStep.signInStep}"
                                    )
                                }
                            }
                        }
                    ),
                    { error ->
                        if (error.localizedMessage?.lowercase()
                                ?.contains("there is already a user signed in") == true
                        ){
                            // When Amplify refuses because a session already exists, a global
                            // sign-out is started. The call still reports failure, so the caller
                            // has to retry logInWithEmail once sign-out has finished.
                            Log.d(TAG, "Attempting Signout")
                            logOutOfAmplify()
                        }
                        Log.e(TAG, "🔹 Error details: $error") // Debugging
                        onResult(false, "Sign-in failed: ${error.localizedMessage}")
                    }
                )
            } catch (e: Exception) {
                if(e.localizedMessage?.lowercase()?.contains("there is already a user signed in",ignoreCase = true
                    ) == true
                    ){
                        // Handles the same already-signed-in refusal when it is thrown instead of
                        // being delivered to the error callback.
                        Log.d(TAG, "Attempting Signout")
                        logOutOfAmplify()
                    }
                Log.e(TAG, "❌ Exception occurred during sign-in: ${e.localizedMessage}", e)
                onResult(false, "Exception during sign-in: ${e.localizedMessage}")
            }

            // Logged on every path, including after a caught exception, and usually before any
            // result callback has run.
            Log.d(TAG, "📤 Sign-in request sent to Amplify.")

        }



        fun resendAuth(
            email: String,
            onSuccess: () -> Unit,
            onError: (AuthException) -> Unit
        ) {
            // Resends the sign-up confirmation code, which only applies to an account that has
            // been registered but not yet confirmed. The result object is ignored and only
            // onSuccess is called.
            Amplify.Auth.resendSignUpCode(email,
                {
                    onSuccess()
                    // TODO: maybe refactor the resultLogger to take an optional string as an input so the logging can be more easily specified
                    Log.d(TAG, "New OTP sent successfully." )
                },
                { error ->
                    Log.e(TAG,
                        "Amplify reported failure to resend OTP: ${error.localizedMessage}", error)
                    onError(error)
                }
            )
        }

//todo: can this be turned into a kotlin-ish function, callback removed, not just taking java interface
        fun refreshTokens(callback: TokenRefreshCallback) { /* Returns the result via callbacks rather than suspending */
            // forceRefresh makes Amplify fetch new tokens instead of returning the cached session.
            val options = AuthFetchSessionOptions.builder().forceRefresh(true).build()

            Amplify.Auth.fetchAuthSession(
                options,
                { session -> // onSuccess lambda
                    Log.i(TAG, "fetchAuthSession callback received. Signed in: ${session.isSignedIn}")

                    val cognitoSession = session as? AWSCognitoAuthSession

                    // Succeeds only for a signed-in Cognito session; a signed-out session or any
                    // other session type goes to onError with a fixed message.
                    if (cognitoSession != null && session.isSignedIn) {
                        val idToken = cognitoSession.userPoolTokensResult.value?.idToken
                        val accessToken = cognitoSession.userPoolTokensResult.value?.accessToken
                        val refreshToken = cognitoSession.userPoolTokensResult.value?.refreshToken

                        // All three tokens must be present, otherwise onError is called. These
                        // tokens are handed to the callback only and are not written to
                        // SharedPreferences.
                        if (idToken != null && accessToken != null && refreshToken != null) {
                            Log.i(TAG, "Tokens successfully refreshed/retrieved. Calling onSuccess callback.")
                            callback.onSuccess(idToken, accessToken, refreshToken)
                        } else {
                            val errorMsg = "Session is signed in, but failed to retrieve valid tokens."
                            Log.e(TAG, errorMsg)
                            callback.onError(errorMsg)
                        }
                    } else {
                        // This covers refreshing a sign-out state or resulting in an invalid type.
                        val errorMsg = "Refresh attempt resulted in a non-signed-in state or invalid session type."
                        Log.w(TAG, errorMsg)
                        callback.onError(errorMsg)
                    }
                },
                { error -> // onError lambda
                    Log.e(TAG, "Token refresh failed (callback): ${error.message}", error)

                    // An expired session gets a fixed message asking the user to sign in again;
                    // any other error uses its localized message or a fallback when that is null.
                    val message = when (error) {
                        is SessionExpiredException ->run {
                            Log.w(TAG, "Session has completely expired (callback).")
                            "Session has completely expired. Please sign in again."
                        }
                        else -> error.localizedMessage ?: "Unknown error during token refresh."
                    }
                    callback.onError(message)
                }
            )
        }


        class Factory(private val sharedPrefs: SharedPreferences) :
            ViewModelProvider.Factory {
            /**
             * Ignores modelClass and always builds an AmplifyViewModel, so this factory must only
             * be used to request that class.
             */
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return AmplifyViewModel(sharedPrefs) as T
            }
        }
    }
}
