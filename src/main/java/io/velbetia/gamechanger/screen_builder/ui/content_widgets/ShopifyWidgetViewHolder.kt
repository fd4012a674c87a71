/*
 * Shows a shop collection page inside a WebView placed in the screen list. The WebView is
 * configured once in init with JavaScript, DOM storage and cookies on. It also gets a touch
 * listener that keeps horizontal drags inside the WebView, and a client that shows the view and
 * injects a height-reset style whenever a page finishes. bind reads the widget JSON and, when it
 * holds a collectionID, loads the collection-view page under the shopify_widget_url base.
 * Navigations the page starts go to handleUri, which passes non-intent URIs to ChromeTabLauncher
 * and keeps the WebView from loading them.
 */
package io.velbetia.gamechanger.screen_builder.ui.content_widgets

import android.content.pm.ApplicationInfo
import android.net.Uri
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.net.toUri
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.databinding.ContentWidgetShopifyBinding
import io.velbetia.gamechanger.helpers.ChromeTabLauncher
import io.velbetia.gamechanger.screen_builder.data.models.WidgetContent
import org.json.JSONObject

class ShopifyWidgetViewHolder(private val binding: ContentWidgetShopifyBinding) :
    ContentWidgetViewHolder(binding.root), ContentWidgetBindableContentViewHolder {

    val TAG = "TextWidgetViewHolder"

    init {
        // This holder is never recycled, so its WebView and loaded page stay with it instead of
        // being rebound to other positions.
        setIsRecyclable(false)
        // Settings and listeners are applied once per holder, before bind can load any URL.
        setupWebView()
    }

    override fun bind(widgetContent: WidgetContent) {

        // Without widgetJSON nothing is loaded.
        widgetContent.widgetJSON?.let { json ->

            setContent(json)
        }
    }

    private fun setContent(json: JSONObject) {
        val shopifyUrl = binding.root.context.getString(R.string.shopify_widget_url)

        // A collectionID takes precedence and the return ends the method; for example collectionID
        // "summer" loads the base URL followed by "/collection-view?collection_handle=summer",
        // with the id inserted without URL encoding.
        if (json.has("collectionID")) {
            val collectionId = json.getString("collectionID")
            binding.webview.loadUrl("$shopifyUrl/collection-view?collection_handle=$collectionId")
            return
        }

        if (json.has("productID")) {
            val productId = json.getString("productID")
        }
    }

    private fun setupWebView() {

        binding.webview.webChromeClient = WebChromeClient()
        binding.webview.webViewClient = WebViewClient()

        binding.webview.settings.javaScriptEnabled = true

        // Remote debugging of WebView contents is switched on only when the app is built
        // debuggable; this setting applies to every WebView in the process.
        WebView.setWebContentsDebuggingEnabled(
            (binding.root.context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        )
        binding.webview.settings.domStorageEnabled = true

        // CookieManager is a process-wide singleton, so accepting cookies here applies to all
        // WebViews in the app.
        CookieManager.getInstance().setAcceptCookie(true)

        //This will stop the webview component propagating ontouch up to the parent Scrollview, which overrides its touch, but we don't want that because then it is stuck scrolling the parent
        var orgX: Float = 0f
        var orgY: Float = 0f
        // On DOWN the start point is stored and the parent may intercept again. On MOVE, once the
        // drag is wider than it is tall (for example 30px across and 10px down), the parent is
        // blocked so the WebView keeps the gesture, while mostly vertical drags still scroll the
        // parent. Returning false lets the WebView process the event as well.
        binding.webview.setOnTouchListener { v, event ->
            when (event.getAction()) {
                MotionEvent.ACTION_DOWN -> {
                    orgX = event.x
                    orgY = event.y
                    // Allow the parent to intercept touch events.
                    v.parent.requestDisallowInterceptTouchEvent(false)
                }
                MotionEvent.ACTION_MOVE -> {
                    val offsetX = Math.abs(event.x - orgX)
                    val offsetY = Math.abs(event.y - orgY)
                    if (offsetX > offsetY) {
                        v.parent.requestDisallowInterceptTouchEvent(true)
                    }
                }
            }
            // Handle WebView touch events.
            false
        }

        // This client replaces the plain WebViewClient set above, so these overrides are the ones
        // that run.
        binding.webview.webViewClient = object : WebViewClient() {

            override fun onLoadResource(view: WebView, url: String) {
                super.onLoadResource(view, url)
            }

            override fun onPageFinished(view: WebView, url: String) {

                Log.d(TAG, "onPageFinished")

                // Visibility is set on every finished page, including later navigations inside the
                // WebView.
                binding.webview.visibility = View.VISIBLE

                // The injected style forces html and body to auto height with no minimum, and a
                // new style element is appended to the head each time a page finishes.
                binding.webview.evaluateJavascript(
                    "var style = document.createElement('style'); style.innerHTML = 'body, html { height:auto !important; min-height: 0px !important; } '; document.head.appendChild(style);",
                    null
                )

                super.onPageFinished(view, url)
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {

                // In this String overload, URLs containing ".pdf" or ".docx" anywhere return
                // false, so the WebView loads them itself; the WebResourceRequest overload below
                // has no such exception.
                return if (url.contains(".pdf") || url.contains(".docx")) {

                    false
                } else {
                    handleUri(uri = url.toUri())
                }
            }

            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {

                Log.d(TAG, "shouldOverrideUrlLoading: ${request.url}")

                return handleUri(request.url)
            }
        }
    }

    private fun handleUri(uri: Uri): Boolean {

        Log.d(TAG, "Uri =$uri")

        // A null scheme makes the comparison false, so neither a null scheme nor one containing
        // "intent" is launched; the method returns true in every case, so the WebView never loads
        // these URIs itself.
        if (uri.scheme?.contains("intent") == false) {
            ChromeTabLauncher.launchChromeTab(binding.root.context, uri)
        }

        return true
    }
}
