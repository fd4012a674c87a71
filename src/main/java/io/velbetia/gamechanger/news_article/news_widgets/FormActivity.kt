/*
 * Shows a news article's form as a web page inside a WebView, with a title bar and a back button.
 * The Form comes from the intent. Without a formID the screen closes at once. Otherwise the page
 * address is built from a string template, and the progress view is hidden when loading ends.
 */
package io.velbetia.gamechanger.news_article.news_widgets

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.databinding.ActivityFormBinding
import io.velbetia.gamechanger.models.news.Form
import io.velbetia.gamechanger.versions.gamechanger.general.BaseActivity

/**
 * A form of a news article (extra FORM), filled in and sent on the club's form page for its
 * formID. Back closes it.
 */
class FormActivity : BaseActivity() {

    private lateinit var binding: ActivityFormBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFormBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The as? cast gives null when the extra is missing or not a Form, so the title may be set
        // to null.
        @Suppress("DEPRECATION")
        val form = intent.getSerializableExtra("FORM") as? Form
        binding.formTitle.text = form?.title
        binding.formBack.setOnClickListener { finish() }

        // A missing form also ends here with a null formID, and return stops the WebView setup
        // from running after finish().
        val formID = form?.formID
        if (formID == null) {
            finish()
            return
        }
        binding.formWebView.settings.javaScriptEnabled = true
        binding.formWebView.webViewClient = object : WebViewClient() {
            // Only hides the progress view; nothing in this class shows it again, so later page
            // loads run without it.
            override fun onPageFinished(view: WebView, url: String) {
                binding.formProgress.visibility = View.GONE
            }
        }
        // Kotlin's replace substitutes every "{formID}" in the template with the ID before
        // loading.
        binding.formWebView.loadUrl(getString(R.string.news_form_url).replace("{formID}", formID))
    }
}
