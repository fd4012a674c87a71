/*
 * Shows a sign-in form for a sports alliance account and trades the entered email and password for
 * an access token through a form-encoded POST. onCreate inflates the binding and wires the
 * buttons. onClick sends the login button to sendAuthenticationRequest and the register and
 * forgotten-password buttons to the auth method from LoginManager. On success the request's
 * listener passes the parsed token to SportsAllianceAuth and finishes with RESULT_OK; a body
 * without a token and any error response both go to handleError, which shows a toast. The progress
 * container is shown before the request is queued and hidden in both listeners.
 */
package io.velbetia.gamechanger.auth.sports_alliance

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast

import com.google.gson.Gson

import io.github.inflationx.viewpump.ViewPumpContextWrapper
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.auth.LoginManager
import io.velbetia.gamechanger.databinding.ActivitySportsAllianceLoginBinding
import io.velbetia.gamechanger.helpers.OkHttpAdapter
import io.velbetia.gamechanger.models.SportsAllianceResponse
import io.velbetia.gamechanger.retrofit.AuthFailureError
import io.velbetia.gamechanger.retrofit.DefaultRetryPolicy
import io.velbetia.gamechanger.retrofit.Request
import io.velbetia.gamechanger.retrofit.Response
import io.velbetia.gamechanger.retrofit.StringRequest
import io.velbetia.gamechanger.versions.gamechanger.general.BaseActivity

import java.io.UnsupportedEncodingException
import java.util.Base64

import org.json.JSONException
import org.json.JSONObject

class SportsAllianceLoginActivity : BaseActivity(), View.OnClickListener {
    companion object {
        private const val TAG = "SportsAllianceLogin"
    }

    /**
     * Set in onCreate, so reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivitySportsAllianceLoginBinding

    /**
     * The bound views, so they are valid only after onCreate has set binding.
     */
    override fun getTopPaddingView(): View = binding.toolbarViews
    override fun getBottomPaddingView(): View = binding.root

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySportsAllianceLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        applyEdgeToEdgeInsets()

        val tabletSize = resources.getBoolean(R.bool.is_tablet)
        val isLandscape = resources.getBoolean(R.bool.landscape_allowed)
        // Portrait is forced unless both flags are true; for example, a phone with
        // landscape_allowed true still has tabletSize false, so it is locked to portrait.
        if (!tabletSize || !isLandscape) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        binding.toolbarBack.setOnClickListener { onBackPressed() }
        binding.loginFormLoginButton.setOnClickListener(this)
        binding.loginFormRegisterButton.setOnClickListener(this)
        binding.loginFormForgottenPasswordButton.setOnClickListener(this)
    }

    private fun sendAuthenticationRequest() {
        val email = binding.loginEmailValue.text.toString()
        val password = binding.loginPasswordValue.text.toString()

        // If either field is empty, nothing happens: no request is sent and no message is shown.
        if (email.isNotEmpty() && password.isNotEmpty()) {
            val key = getString(R.string.sports_alliance_key)
            val secret = getString(R.string.sports_alliance_secret_key)
            // Builds a Basic credential from key:secret; for example, key "a" and secret "b"
            // become "a:b", encoded as "YTpi", giving "basic YTpi". toByteArray encodes in UTF-8.
            val authorization = "basic " + Base64.getEncoder()
                .encodeToString((key + ":" + secret).toByteArray())
            val tenant = getString(R.string.sports_alliance_tenant_id)
            val origin = getString(R.string.sports_alliance_origin)

            val builder = Uri.Builder()
            // Only a path is set, so the built URL is the resource string as given, with no
            // further escaping.
            builder.encodedPath(getString(R.string.sports_alliance_authentication_url))
            val url = builder.build().toString()
            Log.d(TAG, url)

            binding.progressContainer.visibility = View.VISIBLE

            // The header and form values are captured once here, so every retry resends the same
            // credentials.
            val stringReq: StringRequest = object : StringRequest(
                Request.Method.POST,
                url,
                Response.Listener { response ->
                    // The body carries the access token, so only its size is logged
                    Log.d(TAG, if (response == null) "null" else "response length=" + response.length)
                    Log.d(TAG, "sendAuthenticationRequest: Listener")
                    binding.progressContainer.visibility = View.GONE
                    // A body that is not JSON becomes null and is passed to handleError instead of
                    // crashing the listener.
                    val json = try { JSONObject(response) } catch (e: JSONException) { null }
                    if (json != null && json.has("access_token")) {
                        val authResponse =
                            Gson().fromJson(response, SportsAllianceResponse::class.java)
                        val authMethod = LoginManager.getAuthMethod(this@SportsAllianceLoginActivity)
                        // If the current auth method is not SportsAllianceAuth, the token is
                        // dropped, but the activity still finishes with RESULT_OK.
                        if (authMethod is SportsAllianceAuth) {
                            authMethod.onSignInSuccess(authResponse)
                        }
                        setResult(RESULT_OK, Intent())
                        finish()
                    } else handleError(response)
                },
                Response.ErrorListener { error ->
                    Log.d(TAG, "sendAuthenticationRequest: ErrorListener")
                    // Stays null when there is no network response, such as on a timeout, so
                    // handleError shows the generic failure toast.
                    var response: String? = null
                    if (error.networkResponse != null && error.networkResponse.data != null) {
                        try {
                            response = String(
                                error.networkResponse.data,
                                charset("UTF-8")
                            )
                        } catch (e: UnsupportedEncodingException) {
                            e.printStackTrace()
                        }
                    }
                    handleError(response)
                    // Here the spinner is hidden after the toast, while the success listener hides
                    // it first.
                    binding.progressContainer.visibility = View.GONE
                }) {
                override fun getBodyContentType(): String {
                    return "application/x-www-form-urlencoded; charset=UTF-8"
                }

                override fun getHeaders(): Map<String, String> {
                    val params: MutableMap<String, String> = HashMap()
                    params["Accept"] = "application/json"
                    // The header repeats the type, and getBodyContentType also declares the
                    // charset used to encode the form body.
                    params["Content-Type"] = "application/x-www-form-urlencoded"
                    params["Authorization"] = authorization
                    params["Tenant"] = tenant
                    params["Origin"] = origin
                    for (key in params.keys) {
                        // The Authorization value is masked so the Base64 credential never reaches
                        // the log.
                        Log.d(TAG, key + "=" + (if (key == "Authorization") "***" else params[key]))
                    }
                    return params
                }

                @Throws(AuthFailureError::class)
                override fun getParams(): Map<String, String> {
                    val params: MutableMap<String, String> = HashMap()
                    params["username"] = email
                    params["password"] = password
                    // The OAuth2 resource owner password grant: username and password are
                    // exchanged directly for a token.
                    params["grant_type"] = "password"
                    for (key in params.keys) {
                        Log.d(TAG, key + "=" + (if (key == "password") "***" else params[key]))
                    }
                    return params
                }
            }

            // Sets a 5000 ms initial timeout, with the library's default retry count and backoff
            // multiplier.
            stringReq.retryPolicy = DefaultRetryPolicy(
                5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            )
            OkHttpAdapter.enqueueRequest(stringReq)
        }
    }

    /**
     * Shows the server's Description text when there is one; for example, {"Description":"Invalid
     * grant"} shows "Invalid grant", while "{}" makes getString throw, which falls through to
     * "Login Failed".
     */
    private fun handleError(response: String?) {
        if (response != null) {
            Log.d(TAG, "Error: $response")
            try {
                val json = JSONObject(response)
                val errorReason: String?
                errorReason = json.getString("Description")
                if (errorReason != null) {
                    Toast.makeText(this, errorReason, Toast.LENGTH_LONG).show()
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                Toast.makeText(this, "Login Failed", Toast.LENGTH_LONG).show()
            }
        } else {
            Toast.makeText(this, "Login Failed", Toast.LENGTH_LONG).show()
        }
    }

    override fun attachBaseContext(newBase: Context) {
        // Wraps the base context with ViewPump so its interceptors apply to views this activity
        // inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.login_form_login_button -> sendAuthenticationRequest()
            // REGISTER_REQUEST_CODE lets the result from registration be matched when it returns
            // to this activity.
            R.id.login_form_register_button -> {
                LoginManager.getAuthMethod(this).showRegistrationUI(this, LoginManager.REGISTER_REQUEST_CODE)
            }
            R.id.login_form_forgotten_password_button -> {
                LoginManager.getAuthMethod(this).showForgottenPasswordUI(this)
            }
            else -> {}
        }
    }
}
