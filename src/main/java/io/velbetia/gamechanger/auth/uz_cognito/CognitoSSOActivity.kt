package io.velbetia.gamechanger.auth.uz_cognito

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import io.velbetia.gamechanger.auth.AuthMethod
import io.velbetia.gamechanger.auth.cognito_native.CognitoAuth
import io.velbetia.gamechanger.versions.gamechanger.general.BaseActivity

/**
 * The Cognito web sign-in (extras SSO_URL, SCREEN_TITLE): the hosted login page in a web view.
 * When it hands back the user's tokens (in the redirect's fragment) they are kept in the login
 * preferences and the screen closes with RESULT_OK.
 */
class CognitoSSOActivity : BaseActivity() {

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra("SCREEN_TITLE")
        val webView = WebView(this)
        setContentView(webView)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest) = tokensReturned(request.url)
        }
        intent.getStringExtra("SSO_URL")?.let { webView.loadUrl(it) }
    }

    private fun tokensReturned(url: Uri): Boolean {
        val tokens = Uri.parse("?" + (url.fragment ?: return false))
        val idToken = tokens.getQueryParameter("id_token") ?: return false
        getSharedPreferences(AuthMethod(this).loginPreferences, MODE_PRIVATE).edit()
            .putString(CognitoAuth.ID_TOKEN, idToken)
            .putString(CognitoAuth.ACCESS_TOKEN, tokens.getQueryParameter("access_token"))
            .apply()
        setResult(RESULT_OK, Intent())
        finish()
        return true
    }
}
