/*
 * Renders one rich-text news block in a WebView row of a RecyclerView. bind reads an HTML fragment
 * from the row's widget data and wraps it in a generated head that holds embed scripts, a
 * stylesheet, and font and color rules taken from app resources and the current theme. It then
 * loads the page against the asset base URL. The WebView stays invisible until the page finishes
 * loading. A client installed after the load sends document links to the WebView or to an external
 * viewer, and other links to handleUri.
 */
package io.velbetia.gamechanger.news_article.news_widgets.view_holders;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import io.velbetia.gamechanger.R;
import io.velbetia.gamechanger.helpers.ChromeTabLauncher;
import io.velbetia.gamechanger.models.ConfigResponse;
import io.velbetia.gamechanger.models.news.NewsContent;
import io.velbetia.gamechanger.utils.StorageUtil;

import org.json.JSONException;

public class WebViewHolder extends RecyclerView.ViewHolder {
    private final static String TAG = "WebViewHolder";

    /**
     * Looked up on every bind rather than in the constructor, so it is null until bind first runs.
     */
    WebView webView;
    View view;
    /**
     * The constructor sets both fields to the same Activity.
     */
    Activity mActivity;
    Context mContext;
    /**
     * Decides whether the content div gets the extra dark class.
     */
    boolean isDarkTheme;

    public WebViewHolder(Activity activity, View itemView, boolean isDarkTheme) {
        super(itemView);
        this.view = itemView;
        mActivity = activity;
        mContext = activity;
        this.isDarkTheme = isDarkTheme;
    }

    public void bind(NewsContent newsContent) {
        Log.d(TAG, "loading News - WebViewHolder");
        webView = itemView.findViewById(R.id.webview);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        // This switch is static, so it applies to every WebView in the process; it is on only when
        // the app is built debuggable.
        WebView.setWebContentsDebuggingEnabled((mContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        CookieManager.getInstance().setAcceptCookie(true);

        String url;
        try {
            // Without widget data nothing is loaded and no link handler is installed, so the view
            // ends invisible.
            if (newsContent.getRowData().getWidgetDataObject() != null) {
                // Despite the local name, this value is an HTML fragment that is pasted into the
                // content div below, not loaded as an address.
                url = newsContent.getRowData().getWidgetDataObject().getString("content");
                if (url != null) {
                    String stylesheetURI = null;
                    ConfigResponse configResponse = StorageUtil.getInstance(mContext).getConfig();
                    // Each step of the chain is checked, so a missing config or core section falls
                    // back to the bundled stylesheet.
                    if (configResponse != null && configResponse.getCore() != null && configResponse.getCore().getStylesheet() != null) {
                        Log.d(TAG, "Stylesheet: " + configResponse.getCore().getStylesheet());
                        stylesheetURI = configResponse.getCore().getStylesheet();
                    }
                    String html = "<head>";
                    html += "<script type=\"text/javascript\" src=\"https://platform.twitter.com/widgets.js\"></script>\n" +
                            "<script type=\"text/javascript\" src=\"https://www.instagram.com/embed.js\"></script>\n";

                    //Apply Custom Stylesheet URI if available or default news_article.css file for styling
                    if (stylesheetURI != null && !stylesheetURI.isBlank()) {
                        html += "<link rel=\"stylesheet\" href=\"" + stylesheetURI + "\" />";
                    } else {
                        html += "<link rel=\"stylesheet\" href=\"file:///android_asset/news_article.css\" />";
                    }

                    // The integrity attribute makes the page refuse the script if its bytes do not
                    // match the pinned hash.
                    html += "<script\n" +
                            "  src=\"https://code.jquery.com/jquery-3.3.1.min.js\"\n" +
                            "  integrity=\"sha256-FgpCb/KJQlLNfOu91ta32o/NMZxltwRo8QtmkMRdAu8=\"\n" +
                            "  crossorigin=\"anonymous\"></script>";

                    //Inject App Fonts
                    String primaryFont = mContext.getString(R.string.primary_font);
                    String secondaryFont = mContext.getString(R.string.secondary_font);
                    String newsFont = mContext.getString(R.string.news_font);
                    String news_h2_h3_font = mContext.getString(R.string.news_h2_h3_font);

                    // Each font string resource names an asset file, and @font-face maps it to a
                    // family name; !important lets these families win over rules in the linked
                    // stylesheet.
                    html += "<style>@font-face {"
                            + "font-family: 'Primary-Font';"
                            + "src: url('file:///android_asset/" + primaryFont + "');"
                            + "}</style>";

                    html += "<style>@font-face {"
                            + "font-family: 'Secondary-Font';"
                            + "src: url('file:///android_asset/" + secondaryFont + "');"
                            + "} p.author, p.date {font-family: 'Secondary-Font' !important;}</style>";

                    html += "<style>@font-face {"
                            + "font-family: 'Third-Font';"
                            + "src: url('file:///android_asset/" + newsFont + "');"
                            + "} body, li, p, span, div{font-family: 'Third-Font' !important;}</style>";

                    // Bold text and the h1 and h4 to h6 headings use the primary family, while h2
                    // and h3 get a family of their own.
                    html += "<style>h1,h4,h5,h6,strong {"
                            + "font-family: 'Primary-Font' !important; margin-top:1px !important;}"
                            + " @font-face {"
                            + "font-family: 'H2H3-Font';"
                            + "src: url('file:///android_asset/" + news_h2_h3_font + "');"
                            + "} h2,h3 {font-family: 'H2H3-Font' !important; margin-top:1px !important;}</style>";

                    //Inject Image Style
                    html += "<style> img {\n" +
                            "    width: 100%;\n" +
                            "    height: auto;\n" +
                            "} </style>";

                    //Inject Style for News Hyperlink Style from colors.xml
                    int newsLinkColor = ContextCompat.getColor(mContext, R.color.news_hyperlink) & 0x00FFFFFF;
                    // Masking with 0x00FFFFFF drops the alpha byte, so the result is always six
                    // hex digits; for example, 0xFF1A73E8 becomes #1a73e8.
                    String hexNewsLinkColor = String.format("#%06x", newsLinkColor);

                    html += "<style> a {\n" +
                            "    color: " + hexNewsLinkColor + ";\n" +
                            "} </style>";

                    // Everything after this point is body markup, appended to a copy of the head
                    // string.
                    html += "</head>";

                    //Inject Background Color from the theme
                    final TypedValue value = new TypedValue();
                    // With resolveRefs set to true, the theme attribute resolves to a color
                    // resource id; that color is masked like the link color but printed in
                    // uppercase hex.
                    mContext.getTheme().resolveAttribute(R.attr.news_background_color, value, true);

                    int textColorResID = value.resourceId;
                    int newsBgColor = ContextCompat.getColor(mContext, textColorResID) & 0x00FFFFFF;
                    String hexNewsBgColor = String.format("#%06X", newsBgColor);
                    String body = html;

                    body += "<body style=\"background-color:" + hexNewsBgColor + "\">";

                    //Apply DarkTheme Class If Dark Mode is On
                    if (isDarkTheme) {
                        // The extra dark class lets the stylesheet apply its dark-mode rules to
                        // the same content.
                        body += "<div class='content dark wysiwyg'";
                    } else {
                        body += "<div class='content wysiwyg'";
                    }

                    body += " id='content'>";

                    body += url;
                    body += "</div>";
                    body += "</body>";

                    Log.d(TAG, body);
                    webView.loadDataWithBaseURL("file:///android_asset/", body, "text/html", "utf-8", null);

                    // This client replaces the plain one set at the top of bind; bind runs on the
                    // main thread, so callbacks for the load above arrive after this call returns.
                    webView.setWebViewClient(new WebViewClient() {

                        @Override
                        public void onLoadResource(WebView view, String url) {
                            super.onLoadResource(view, url);
                        }

                        @Override
                        public void onPageFinished(WebView view, String url) {
                            super.onPageFinished(view, url);
                            Log.d(TAG, "onPageFinished");
                            // Undoes the INVISIBLE set at the end of bind, so the row appears only
                            // once the page has rendered.
                            webView.setVisibility(View.VISIBLE);
                        }

                        // When the String overload is called, documents return false so the
                        // WebView loads them itself, and every other link goes to handleUri.
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            if (!url.contains(".pdf") && !url.contains(".docx")) { // If URL doesn't contain PDF file name or DOCX file name in it, handle it as a Uri
                                final Uri uri = Uri.parse(url); // Initialize a new Uri object
                                return handleUri(uri); // Open it
                            } else {
                                return false;
                            }
                        }

                        // With the request overload, documents open through handleFile instead;
                        // the test is a plain substring match, so any URL containing .pdf or .docx
                        // counts.
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                            Log.d(TAG, "shouldOverrideUrlLoading: " + request.getUrl().toString());

                            Uri uri = request.getUrl();
                            if (uri.toString().contains(".pdf") || uri.toString().contains(".docx")) {
                                return handleFile(uri);
                            } else {
                                return handleUri(uri);
                            }
                        }
                    });
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs right after the load call, before onPageFinished can fire, and also on the paths
        // where nothing was loaded.
        webView.setVisibility(View.INVISIBLE); // Will be set Visibility to VISIBLE after onPageFinished event.
    }

    private boolean handleFile(Uri uri) {
        Uri browserUri = Uri.parse("http://docs.google.com/gview?embedded=true&url=" + Uri.encode(uri.toString()));
        Intent intent = new Intent(Intent.ACTION_VIEW, browserUri);
        mContext.startActivity(intent);
        return true;
    }

    /**
     * Opens the link in a custom tab unless its scheme contains intent, in which case the tap does
     * nothing. It always returns true, so the article WebView never navigates away from the
     * generated page.
     */
    private boolean handleUri(Uri uri) {
        Log.d(TAG, "Uri =" + uri);
        final String host = uri.getHost(); // Extract the host of the URL

        final String scheme = uri.getScheme(); // Extract the scheme of the URL

        if (!uri.getScheme().contains("intent")) {
            ChromeTabLauncher.INSTANCE.launchChromeTab(mContext, uri);
        }
        return true;
    }
}
