/*
 * Shows one embedded video in a WebView row. bind reads a video id from the row's widget data and
 * loads the video's embed page, sending a Referer header built from the app's package name. The
 * WebView is found once in the constructor, and each bind sets the client and settings before
 * loading.
 */
package io.velbetia.gamechanger.news_article.news_widgets.view_holders;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.recyclerview.widget.RecyclerView;

import io.velbetia.gamechanger.R;
import io.velbetia.gamechanger.models.news.NewsContent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class YoutubeViewHolder extends RecyclerView.ViewHolder {
    View view;
    WebView youtubeWebView;

    public YoutubeViewHolder(View itemView) {
        super(itemView);
        this.view = itemView;
        youtubeWebView = view.findViewById(R.id.youtube_web_view);
    }

    public void bind(NewsContent newsContent) {
        try {
            String videoId = newsContent.getRowData().getWidgetDataObject().getString("videoID");
            if (videoId != null) {
                // Returning false keeps navigations, including player redirects, inside this
                // WebView instead of handing them to another app.
                youtubeWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        return false;
                    }
                });
                WebSettings webSettings = youtubeWebView.getSettings();
                webSettings.setJavaScriptEnabled(true);
                // Overview mode with a wide viewport scales the embed page down to fit the row's
                // width.
                webSettings.setLoadWithOverviewMode(true);
                webSettings.setUseWideViewPort(true);

                String baseUrl = "https://www." + view.getContext().getPackageName();
                Map<String, String> header = new HashMap<String, String>();
                header.put("Referer", baseUrl);
                youtubeWebView.loadUrl("https://www.youtube.com/embed/" + videoId, header);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
