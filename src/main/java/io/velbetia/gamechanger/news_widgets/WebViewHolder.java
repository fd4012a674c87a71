/*
 * Renders an article's HTML content inside a WebView in a news row. bind wraps the content string
 * from the row's widget data in a generated page with embed scripts, a stylesheet, jQuery and font
 * rules. It loads that page against the app's asset folder and keeps the WebView invisible until
 * the page has finished loading. Link taps in the page go through handleUri to a Chrome custom
 * tab, except links that mention .pdf or .docx, which the WebView loads itself.
 */
package io.velbetia.gamechanger.news_widgets;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.recyclerview.widget.RecyclerView;

import io.velbetia.gamechanger.R;
import io.velbetia.gamechanger.helpers.ChromeTabLauncher;
import io.velbetia.gamechanger.models.Globals;
import io.velbetia.gamechanger.models.news.NewsContent;
import io.velbetia.gamechanger.utils.StorageUtil;

import org.json.JSONException;

public class WebViewHolder extends RecyclerView.ViewHolder {

    private static final String TAG = "TextBlockViewHolder";

    WebView webView;

    Activity mActivity;
    Context mContext;
    View view;

    /**
     * Chooses whether the content div carries the extra dark class.
     */
    boolean isDarkTheme;

    public WebViewHolder(Activity activity, Context context, View view, boolean isDarkTheme){
        super(view);
        this.view = view;
        this.mActivity = activity;
        this.mContext = context;

        this.isDarkTheme = isDarkTheme;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void bind(NewsContent newsContent){

        Log.d(TAG, "loading News - WebViewHolder");

        // Looked up and reconfigured on every bind, so the settings and clients below apply anew
        // to recycled rows.
        webView = itemView.findViewById(R.id.news_content_text_block_webview);
        webView.setWebChromeClient(new WebChromeClient());
        // This plain client stays in place when no content is found. When content is found, the
        // custom client further down replaces it.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        // This static setting covers every WebView in the app process, and turns remote debugging
        // on only when the app is built debuggable.
        WebView.setWebContentsDebuggingEnabled(
                (mContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // CookieManager is one instance for the whole app, so this turns cookie acceptance on for
        // all its WebViews.
        CookieManager.getInstance().setAcceptCookie(true);

        try {
            if(newsContent.getRowData().getWidgetDataObject() != null){

                // getString throws when there is no content key. The catch logs it, and the
                // WebView is still hidden at the end of bind with nothing loaded.
                String text = newsContent.getRowData().getWidgetDataObject().getString("content");

                if(text != null) {

                    String header = "<head>";

                    // Scripts
                    header += "<script type=\"text/javascript\" src=\"https://platform.twitter.com/widgets.js\"></script>\n";
                    header += "<script type=\"text/javascript\" src=\"https://www.instagram.com/embed.js\"></script>\n";

                    String cssUrl = null;
                    Globals globals = StorageUtil.getInstance(mContext).getGlobalVariables();

                    // A stylesheet URL from the stored globals wins; without one, the bundled
                    // news_article.css asset is linked.
                    if(globals != null && globals.getWebsiteStylesheet() != null)
                        cssUrl = globals.getWebsiteStylesheet();

                    // CSS
                    if(cssUrl != null){
                        header += "<link rel=\"stylesheet\" href=\"" + cssUrl + "\" />";
                    } else {
                        header += "<link rel=\"stylesheet\" href=\"file:///android_asset/news_article.css\" />";
                    }

                    // The integrity hash pins this jQuery file: the WebView refuses to run it if
                    // the downloaded file does not match.
                    header += "<script\n  src=\"https://code.jquery.com/jquery-3.3.1.min.js\"\n  integrity=\"sha256-FgpCb/KJQlLNfOu91ta32o/NMZxltwRo8QtmkMRdAu8=\"\n  crossorigin=\"anonymous\"></script>";

                    // These resource strings are file names that the font-face rules below resolve
                    // under the asset folder.
                    String primaryFont = mContext.getString(R.string.primary_font);
                    String secondaryFont = mContext.getString(R.string.secondary_font);
                    String newsFont = mContext.getString(R.string.news_font);

                    // Three faces are set: Primary for h2, Secondary for author and date
                    // paragraphs, and Third for body text. !important lets them override rules
                    // from the linked stylesheet.
                    header += "<style>@font-face {font-family: 'Primary-Font';src: url('file:///android_asset/" + primaryFont + "');} h2 {font-family: 'Primary-Font' !important;}</style>";
                    header += "<style>@font-face {font-family: 'Secondary-Font';src: url('file:///android_asset/" + secondaryFont + "');} p.author, p.date {font-family: 'Secondary-Font' !important;}</style>";
                    header += "<style>@font-face {font-family: 'Third-Font';src: url('file:///android_asset/" + newsFont + "');} body, li, p, span, div{font-family: 'Third-Font' !important;}</style>";

                    header += "</head>";

                    String data = header + "<body>";

                    // The dark class is added only for the dark theme, and both variants keep the
                    // content and wysiwyg classes.
                    if(isDarkTheme)
                        data += "<div class='content dark wysiwyg' id='content'>";
                    else
                        data += "<div class='content wysiwyg' id='content'>";

                    // The content string is placed inside the div as raw HTML markup.
                    data += text;
                    data += "</div>";

                    data += "</body>";

                    Log.d(TAG, data);

                    // With the asset folder as base URL, relative references in the page resolve
                    // to bundled files.
                    webView.loadDataWithBaseURL("file:///android_asset/", data, "text/html",
                            "utf-8", null);

                    // Replaces the plain client set at the top. Its callbacks reveal the page and
                    // decide where tapped links go.
                    webView.setWebViewClient(new WebViewClient(){

                        @Override
                        public void onLoadResource(WebView view, String url) {
                            super.onLoadResource(view, url);
                        }

                        @Override
                        public void onPageFinished(WebView view, String url) {
                            super.onPageFinished(view, url);

                            Log.d(TAG, "onPageFinished");
                            // Reveals the WebView that bind made invisible, once the page has
                            // loaded.
                            webView.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {

                            if(!url.contains(".pdf") && !url.contains(".docx")){
                                Uri uri = Uri.parse(url);

                                return handleUri(uri);

                            } else {
                                return false;
                            }
                        }

                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                            Log.d(TAG, "shouldOverrideUrlLoading: " + request.getUrl().toString());
                            Uri uri = request.getUrl();

                            if(!uri.toString().contains(".pdf") && !uri.toString().contains(".docx")) {
                                return handleUri(uri);

                            } else {
                                return false;
                            }
                        }
                    });

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Set after loading starts; onPageFinished runs later on the UI thread and makes the view
        // visible again.
        webView.setVisibility(View.INVISIBLE);
    }

    /**
     * Always returns true, so the WebView never follows a link passed here. URLs whose scheme
     * contains intent are dropped, and every other one opens in a Chrome custom tab through
     * ChromeTabLauncher.
     */
    private boolean handleUri(Uri uri){

        Log.d(TAG, "Uri =" + uri);

        String host = uri.getHost();
        String scheme = uri.getScheme();

        if(!uri.getScheme().contains("intent")){
            ChromeTabLauncher.getInstance(mActivity).launchChromeTab(uri);
        }

        return true;
    }

}
