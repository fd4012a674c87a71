/*
 * Runs a native sign-in screen: the typed email and password go to a CognitoAuth instance obtained
 * from LoginManager, which reports back through LoginSuccess and LoginFailed. After a successful
 * login, the activity either finishes with RESULT_OK at once or, when BiometricHelper accepts the
 * email, first stores the credentials for biometric login and finishes in the setup callbacks. A
 * stored biometric login replays its credentials through the same performUserLogin path. The
 * social buttons open a web SSO screen instead, and an OK result from it also finishes this
 * activity.
 */
package io.velbetia.gamechanger.auth.cognito_native

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.amazonaws.services.cognitoidentityprovider.model.PasswordResetRequiredException
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import io.velbetia.gamechanger.GamechangerApplication
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.auth.BiometricHelper
import io.velbetia.gamechanger.auth.LoginManager
import io.velbetia.gamechanger.auth.uz_cognito.CognitoSSOActivity
import io.velbetia.gamechanger.databinding.AuthCognitoLoginActivityBinding
import io.velbetia.gamechanger.versions.gamechanger.general.BaseActivity

class CognitoLoginActivity : BaseActivity(), CognitoAuth.LoginListener,
    BiometricHelper.BiometricHelperListener {

    /**
     * This is the application context, read when the activity is constructed. Only setLogo uses
     * it, to look up the drawable by name in the app package.
     */
    private val mContext: Context = GamechangerApplication.appContext
    private val key = "YOUR_KEY_HERE"
    private val iv = "YOUR_IV_HERE"
    private lateinit var binding: AuthCognitoLoginActivityBinding
    private lateinit var biometricHelper: BiometricHelper
    /**
     * Only sendLoginRequest writes these two fields. LoginSuccess, LoginFailed and
     * passwordResetDialog read them after the login reports back, so they always hold the last
     * form submission.
     */
    private var userEmail: String? = null
    private var userPassword: String? = null
    private var showingPassword = false
    var toolbar: Toolbar? = null
    private var topPaddingView: View? = null
    override fun setTopPaddingView(topPaddingView: View)
    {
        this.topPaddingView = topPaddingView
    }
    /**
     * This getter reads binding, which is lateinit, so calling it before onCreate inflates the
     * layout throws.
     */
    override fun getTopPaddingView(): View? {
        return binding.toolbarViews
    }


    private var bottomPaddingView: View? = null
    override fun setBottomPaddingView(bottomPaddingView: View)
    {
        this.bottomPaddingView = bottomPaddingView
    }
    override fun getBottomPaddingView(): View? {
        return binding.mainAccountContainer
    }

    private lateinit var cognitoAuth: CognitoAuth

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AuthCognitoLoginActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        biometricHelper = BiometricHelper(this, this)

        // The cast throws ClassCastException if LoginManager returns another auth method. The
        // listener is set here, before any button can start a login, so every result reaches this
        // activity.
        cognitoAuth = LoginManager.getAuthMethod(this) as CognitoAuth
        cognitoAuth.setLoginListener(this)

        val isTablet = resources.getBoolean(R.bool.is_tablet)
        val landscapeAllowed = resources.getBoolean(R.bool.landscape_allowed)
        // For example, a phone (isTablet false) is always locked to portrait, while a tablet stays
        // locked unless landscape_allowed is also true.
        if (!isTablet || !landscapeAllowed) {
            // Lock screen rotation to portrait.
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        binding.loginButton.setOnClickListener {
            sendLoginRequest()
        }
        binding.forgottenPasswordButton.setOnClickListener {
            forgottenPassword()
        }
        binding.toolbarBack.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        setLogo()

        // Show social media buttons when enabled.
        if (resources.getBoolean(R.bool.cognito_native_social_buttons)) {
            binding.socialButtons.root.visibility = View.VISIBLE
            binding.socialButtons.fbBtn.setOnClickListener { startUZLoginScreen() }
            binding.socialButtons.googleBtn.setOnClickListener { startUZLoginScreen() }
            binding.socialButtons.appleBtn.setOnClickListener { startUZLoginScreen() }
        }

        // The biometric button is shown only when biometric login has already been set up;
        // otherwise its visibility comes from the layout.
        if (biometricHelper.isBiometricAuthenticationActive()) {
            toggleBiometricButton(true)
        }
        applyEdgeToEdgeInsets()

    }

    /**
     * getIdentifier returns 0 when the package has no drawable named account_logo. In that case
     * the alternate crest is used if configured; if not, the layout defaults stay. When the logo
     * is found, the text title is hidden.
     */
    private fun setLogo() {
        val logoId = mContext.resources.getIdentifier(
            "account_logo",
            "drawable",
            mContext.packageName
        )
        if (logoId != 0) {
            binding.accountTitleCrest.setImageResource(logoId)
            binding.accountTitle.visibility = View.GONE
        } else if (resources.getBoolean(R.bool.account_use_alt_crest)) {
            binding.accountTitleCrest.setImageDrawable(
                ContextCompat.getDrawable(this, R.drawable.club_crest_vector_colour)
            )
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // LOGIN_REQUEST_CODE is the request code used by startUZLoginScreen, so only a successful SSO login
        // lands here. Any other result code leaves this screen open.
        if (requestCode == LoginManager.LOGIN_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            Log.d(TAG, "onActivityResult: login-successful")
            setActivityResultAndFinish()
        }
    }

    /**
     * If checkBiometricAuthentication accepts the email, biometric setup starts and finishing
     * waits for onBiometricSetupSucceeded or onBiometricSetupError, both of which finish with
     * RESULT_OK. Otherwise the activity finishes at once.
     */
    override fun LoginSuccess() {

        Log.d(TAG, "LoginSuccess: ")
        if(biometricHelper.checkBiometricAuthentication(userEmail))
        {
            biometricHelper.setupBiometricLogin(userEmail,userPassword)
        } else
        {
            setActivityResultAndFinish()
        }
    }

    /**
     * When biometric login is active and checkForUsernameChange returns false, the stored
     * biometrics are cleared, the button is hidden and the method returns early. In that case a
     * PasswordResetRequiredException shows no reset dialog.
     */
    override fun LoginFailed(e: Exception) {
        if (biometricHelper.isBiometricAuthenticationActive()) {
            if(!biometricHelper.checkForUsernameChange(userEmail))
            {
                biometricHelper.clearBiometrics()
                toggleBiometricButton(false)
                Toast.makeText(this,"Sign in failed, biometric login disabled",Toast.LENGTH_LONG).show()
                return
            }
        }
        if(e is PasswordResetRequiredException)
        {
            passwordResetDialog()
        } else
        {
            Toast.makeText(this,"Sign in Failure",Toast.LENGTH_LONG).show()
        }
    }

    /**
     * The stored credentials go through performUserLogin, so the outcome arrives in LoginSuccess
     * or LoginFailed. This path does not update userEmail or userPassword. The toast is shown
     * whether or not a login was sent.
     */
    override fun onBiometricAuthenticationSucceeded(email: String?, password: String?) {
        if(email != null && password != null) {
            cognitoAuth.performUserLogin(email, password)
        }
        Toast.makeText(this,"Biometric login success",Toast.LENGTH_SHORT).show()
    }

    override fun onBiometricAuthenticationError() {
        Log.d(TAG, "onBiometricAuthenticationError: ")
    }

    override fun onBiometricSetupSucceeded() {
        Toast.makeText(this, "Biometric setup success", Toast.LENGTH_SHORT).show()
        setActivityResultAndFinish()
    }

    override fun onBiometricSetupError() {
        Toast.makeText(this, "Login completed without biometric setup", Toast.LENGTH_SHORT).show()
        setActivityResultAndFinish()
    }

    override fun attachBaseContext(newBase: Context) {
        // Wrapping the base context lets ViewPump intercept view inflation for this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // super handles the back press; the activity then finishes and plays a left-to-right slide
        // transition.
        super.onBackPressed()
        finish()
        overridePendingTransition(R.anim.enter_from_left,R.anim.exit_to_right)
    }

    private fun toggleBiometricButton(enable: Boolean) {
        // Both views are looked up by id and used through safe calls, so a layout without them
        // makes this method do nothing. Disabling also removes the click listener, so a hidden
        // button cannot start authentication.
        val biometricContainer = binding.root.findViewById<LinearLayoutCompat>(R.id.biometric_login_container)
        val biometricButton = binding.root.findViewById<AppCompatImageButton>(R.id.biometric_login_button)
        if (enable) {
            biometricContainer?.visibility = View.VISIBLE
            biometricButton?.setOnClickListener {
                biometricHelper.authenticate()
            }
        } else {
            biometricContainer?.visibility = View.GONE
            biometricButton?.setOnClickListener(null)
        }
    }

    private fun sendLoginRequest() {
        userEmail = binding.emailValue.text.toString()
        userPassword = binding.passwordValue.text.toString()

        // An empty field makes the method return without any message. A value of only spaces is
        // not empty and is still sent.
        if(userEmail.isNullOrEmpty() || userPassword.isNullOrEmpty())
            return

        // The non-null assertions hold because the check above returns on null or empty values.
        cognitoAuth.performUserLogin(userEmail!!, userPassword!!)
    }

    private fun openRegisterScreen() {
        LoginManager.getAuthMethod(this).showRegistrationUI(this, LoginManager.REGISTER_REQUEST_CODE)
    }

    private fun forgottenPassword() {
        LoginManager.getAuthMethod(this).showForgottenPasswordUI(this)
    }

    private fun setActivityResultAndFinish() {
        // The caller receives RESULT_OK with an Intent that carries no extras.
        setResult(Activity.RESULT_OK, Intent())
        finish()
    }

    /**
     * The dialog has only a Continue button. It opens the reset UI with the last typed email
     * converted to text.
     */
    private fun passwordResetDialog() {
        AlertDialog.Builder(this)
            .setTitle("Reset Password Required")
            .setMessage("You are required to reset your password")
            .setPositiveButton("Continue"){ _, _ ->
                LoginManager.getAuthMethod(this).showResetPasswordUI(this, userEmail.toString())
            }
            .show()
    }

    companion object {
        private const val TAG = "CognitoLoginActivity"
    }

    fun startUZLoginScreen() {
        val intent = Intent(this, CognitoSSOActivity::class.java)
        // The SSO address and the screen title are passed under the keys SSO_URL and SCREEN_TITLE.
        intent.putExtra("SSO_URL", getString(R.string.cognito_sso_login_url))
        intent.putExtra("SCREEN_TITLE", resources.getString(R.string.title_login))
        // The result comes back through onActivityResult under request code LOGIN_REQUEST_CODE.
        startActivityForResult(intent, LoginManager.LOGIN_REQUEST_CODE)
    }

}
