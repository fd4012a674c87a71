/*
 * Runs an email and one-time-passcode sign-in and registration flow by swapping four fragments in
 * one container and acting on callbacks from AmplifyViewModel. Hosted fragments call the public
 * methods in turn: submitEmailAddress checks the address, startAuthentication tries registration
 * and picks the next screen from the error text, and logUserIn confirms a passcode.
 * proceedWithSignIn starts a sign-in, and resend failures route to login, registration or an error
 * dialog. The email and entered names are read from the view model, which is built over a private
 * shared-preferences file. regIsCompleted and loginIsComplete close the activity.
 */
package io.velbetia.gamechanger.auth.amplify.ui

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import com.amplifyframework.auth.AuthException
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.auth.AuthMethod
import io.velbetia.gamechanger.auth.amplify.ui.fragments.AmplifyEnterEmailFragment
import io.velbetia.gamechanger.auth.amplify.ui.fragments.AmplifyEnterRegDetailsFragment
import io.velbetia.gamechanger.auth.amplify.ui.fragments.AmplifyOtpFragment
import io.velbetia.gamechanger.auth.amplify.ui.fragments.AmplifyOtpLoginEntryFragment
import io.velbetia.gamechanger.databinding.ActivityAmplifyLoginActicvityBinding
import io.velbetia.gamechanger.versions.gamechanger.general.BaseActivity
import io.velbetia.gamechanger.versions.gamechanger.general.BaseFragment

/**
 * Implements FragmentCallbackListener so hosted fragments can ask the activity to go back.
 */
class AmplifyLoginActivity : BaseActivity(), BaseFragment.FragmentCallbackListener {

    private lateinit var binding: ActivityAmplifyLoginActicvityBinding
    /**
     * Created lazily on first access, with a factory that is given the shared-preferences file
     * named by AuthMethod(this).loginPreferences and opened MODE_PRIVATE; viewModels keeps one
     * instance across configuration changes.
     */
    private val viewModel: AmplifyViewModel by viewModels {
        AmplifyViewModel.Companion.Factory(getSharedPreferences(AuthMethod(this).loginPreferences,
            Context.MODE_PRIVATE))
    }
    private val TAG = "AmplifyLoginActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        binding = ActivityAmplifyLoginActicvityBinding.inflate(layoutInflater)
        // Let the content draw behind the system bars
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContentView(binding.root)

        // Only on a fresh start: after recreation the fragment manager restores the previous
        // fragment, and adding the email screen here would replace it.
        if (savedInstanceState == null) {
            showEmailEntryScreen()
        }
    }

    override fun onLoadDetailFragment(fragment: Fragment?, tag: String?) {
        TODO("Not yet implemented")
    }

    /**
     * Sends a fragment's back request through the activity's own back handling.
     */
    override fun onFragmentBackPressed() {
        onBackPressed()
    }

    /**
     * Each show helper replaces whatever fragment_container holds and records no back-stack entry,
     * so the earlier screen is never restored by popping.
     */
    private fun showOtpLoginEntryScreen() =
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, AmplifyOtpLoginEntryFragment())
            .commit()

    private fun showOtpEntryScreen() =
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, AmplifyOtpFragment())
            .commit()

    private fun showEmailEntryScreen() =
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, AmplifyEnterEmailFragment())
            .commit()

    private fun showRegistrationEntryScreen() =
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, AmplifyEnterRegDetailsFragment())
            .commit()

    // Helper function to show an error dialog
    /* ktlint-disable */
    fun showErrorDialog(title: String?, message: String?, showEmailScreen: Boolean?) {
        // The dialog is not cancelable, so only OK closes it; with showEmailScreen true, OK also
        // restarts the flow at the email screen, while false or null just dismisses it.
        val builder = AlertDialog.Builder(this).apply {
            setTitle(title)
            setMessage(message)
            setPositiveButton("OK") { dialog, which ->
                if (showEmailScreen == true) showEmailEntryScreen() else dialog.dismiss()
            }
            setCancelable(false)
        }
        val dialog = builder.create()
        dialog.show()
    }

    /* ktlint-disable */
    fun submitEmailAddress(email: String) {
        Log.e(TAG, "in submitEmailAddress", Exception())
        // The address checked here is not passed on, because startAuthentication reads
        // viewModel.userPersistedEmail, so that value must already hold this address.
        if (viewModel.isValidEmailCustom(email) ) {
            Log.e(TAG, "is valid email address TRUE")
            startAuthentication()
        } else {
            Log.e(TAG, "is valid email address FALSE")
            showErrorDialog("Invalid Email Error", "Please enter a valid email address and try again", true)
        }
    }

    fun startAuthentication() {
        Log.e(TAG, "in startAuthentication", Exception())
        // Registration is attempted for every address, and an existing account is recognised only
        // afterwards, from the failure text; the names come from the view model and may be
        // whatever it currently holds.
        AmplifyViewModel.registerUser(viewModel.userPersistedEmail.toString(), viewModel.userEnteredFirstName, viewModel.userEnteredFamilyName) { success, errorMsg ->
            if (success) {
                Log.i(TAG, "startRegistration : "+errorMsg)
                showOtpEntryScreen()
            } else {
                Log.i(TAG, "startRegistration not Successful : "+errorMsg)
                // Branches test substrings of the error text from the top, and the first match
                // wins. For example, "User already exists" leads to the login OTP entry screen. A
                // null errorMsg makes every `?.contains(...) == true` test false, so it falls
                // through to else.
                when {
                    errorMsg?.contains("User is already confirmed") == true -> {
                        showOtpLoginEntryScreen()
                        return@registerUser
                    }
                    // Resends the sign-up confirmation code to the persisted email, then moves to
                    // passcode entry once the code is sent.
                    errorMsg?.contains("One or more parameters are incorrect") == true -> {
                        Log.d(TAG, "start login? startRegistration: $errorMsg")
                        // Resend the sign-up confirmation code
                        viewModel.resendSignUpOtp(
                        viewModel.userPersistedEmail.toString(),
                            {
                                // On success
                                runOnUiThread {
                                    Toast.makeText(
                                        this,
                                        "Confirmation code sent successfully.",
                                        Toast.LENGTH_LONG
                                    )
                                        .show()
                                }
                                showOtpEntryScreen()
                            },
                            { exception: AuthException ->
                                Log.d(TAG, "start login callback? startRegistration cause: ${exception.cause?.message}")
                                // Reads the message of the exception's cause. A missing cause
                                // becomes the text "null", which matches no branch, so the current
                                // screen simply stays.
                                val errorMsg = (exception.cause?.message).toString()
                                when {
                                    errorMsg.contains("User is already confirmed") -> {
                                        showOtpLoginEntryScreen()
                                    }
                                    // The service reported no such user for this client, so the
                                    // user is sent to enter registration details.
                                    errorMsg.contains("Username/client id combination not found") -> {
                                        showRegistrationEntryScreen()
                                    }
                                    // Matched case-insensitively, and the dialog's OK returns to
                                    // the email screen.
                                    errorMsg.contains("Attempt limit exceeded", ignoreCase = true) -> {
                                        // this is when too many resend send otp requests have been made to the user account
                                        runOnUiThread {
                                            showErrorDialog(
                                                "Too many login attempts",
                                                "Please try again later", true
                                            )
                                        }
                                    }
                                }
                            }
                        )
                    }
                    errorMsg?.contains("User already exists") == true -> {
                        showOtpLoginEntryScreen()
                    }
                    errorMsg?.contains("One or more parameters are incorrect") == true -> {
                        Log.d(TAG, "start login? startRegistration: $errorMsg")
                        runOnUiThread {
                            Toast.makeText(
                                this,
                                "Confirmation code sent successfully.",
                                Toast.LENGTH_LONG
                            )
                                .show()
                        }
                        showOtpEntryScreen()
                    }
                    errorMsg?.contains("Username already exists in the system") == true -> {
                        showOtpLoginEntryScreen()
                    }
                    else -> {
                        Log.d(TAG, "startRegistation else error: "+errorMsg)
                        // Any unrecognised failure shows an untitled, empty dialog whose OK
                        // returns to the email screen.
                        showErrorDialog(null, null, true)
                    }
                }
            }
        }
    }

    fun logUserIn(otp: String, onLoginComplete: (Boolean) -> Unit) {
        Log.d(TAG, "Attempting OTP confirmation for login...")
        // Confirms the passcode through the view model; the result arrives in this callback, where
        // success is the only thing that decides the outcome, and message is used just for
        // logging.
        viewModel.confirmLoginWithOtp(otp) { success, message ->
            Log.d(TAG, "confirmSignInWithOTP callback received. Success: $success")
            when {
                message.isNullOrEmpty() -> {
                    Log.i(TAG, "Error is null or empty OTP confirmation successful.")
                }
            }
            if (success) {
                Log.i(TAG, "OTP confirmation successful.")
                // Stores the confirmed email before leaving. The activity then handles Back, and
                // only after that is the caller told the login succeeded.
                viewModel.updateUserEmail(viewModel.userPersistedEmail.toString())
                onBackPressed()
                onLoginComplete(true)
            } else {
                Log.e(TAG, "OTP confirmation failed. Error: ${message ?: "Unknown error"}")
                runOnUiThread {
                    // Shown on the UI thread, with showEmailScreen true, so OK restarts the flow
                    // from email entry; the caller still receives false right away.
                    showErrorDialog(
                        "One Time Passcode Error",
                        "There was a problem with the one time passcode, please check and try again", true,
                    )
                }
                onLoginComplete(false)
            }
        }
    }

    fun proceedWithSignIn(email: String) {
        Log.d(TAG, "Attempting sign-in with email: $email")
        // On success no screen changes here, so moving on to passcode entry is left to the caller.
        AmplifyViewModel.logInWithEmail(email) { success, message ->
            if (success) {
                Log.i(TAG, "proceedWithSignIn : "+message)
                Log.i(TAG, "proceedWithSignIn : OTP sent?")
            } else {
                Log.e(TAG, "proceedWithSignIn failed : "+message)
                when {
                    // Only the unconfirmed-account failure is acted on, and every other failure is
                    // just logged. The resend goes to viewModel.userPersistedEmail, not to the
                    // email parameter.
                    message.contains("User not confirmed in the system") -> {
                        viewModel.resendSignUpOtp(viewModel.userPersistedEmail.toString(),
                            {
                               // On success
                                runOnUiThread {
                                    Toast.makeText(
                                        this,
                                        "Confirmation code sent successfully.",
                                        Toast.LENGTH_LONG
                                    )
                                        .show()
                                }
                                // Moves to the sign-up passcode screen after queuing the toast.
                                showOtpEntryScreen()
                            },
                            { exception: AuthException ->
                                Log.d(TAG, "start login callback? startRegistration cause: ${exception.cause?.message}")
                                // Handled the same way as the resend failure in
                                // startAuthentication: already confirmed goes to login, an unknown
                                // user goes to registration, and hitting the limit shows a dialog.
                                val errorMsg = (exception.cause?.message).toString()
                                when {
                                    errorMsg.contains("User is already confirmed") -> {
                                        showOtpLoginEntryScreen()
                                    }
                                    errorMsg.contains("Username/client id combination not found") -> {
                                        showRegistrationEntryScreen()
                                    }
                                    errorMsg.contains("Attempt limit exceeded", ignoreCase = true) -> {
                                        // this is when too many resend send otp requests have been made to the user account
                                        runOnUiThread {
                                            showErrorDialog(
                                                "Too many login attempts",
                                                "Please try again later", true
                                            )
                                        }
                                    }
                                }
                            })
                    }
                }
            }
        }
    }

    /**
     * Both completion paths just finish the activity, so whatever screen opened it is shown again.
     */
    fun regIsCompleted() {
        // Close the activity
        finish()
    }

    fun loginIsComplete() {
        // Close the activity
        finish()
    }


}
