/*
 * Wraps the inflated news_content_widget_youtube layout so callers reach its views through typed
 * fields instead of repeated lookups. Both inflate overloads end in bind, which builds the binding
 * only if the web view child exists, and the root layout also serves as nonVideoLayout.
 */
package io.velbetia.gamechanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.velbetia.gamechanger.R;

public final class NewsContentWidgetYoutubeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout nonVideoLayout;

  @NonNull
  public final WebView youtubeWebView;

  private NewsContentWidgetYoutubeBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout nonVideoLayout, @NonNull WebView youtubeWebView) {
    this.rootView = rootView;
    this.nonVideoLayout = nonVideoLayout;
    this.youtubeWebView = youtubeWebView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsContentWidgetYoutubeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsContentWidgetYoutubeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false, so it only supplies layout parameters and
    // attaching is done by hand below. This means attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.news_content_widget_youtube, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsContentWidgetYoutubeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself is used as nonVideoLayout, so both fields point at one RelativeLayout. A
      // root of any other type fails this cast with a ClassCastException.
      RelativeLayout nonVideoLayout = (RelativeLayout) rootView;

      id = R.id.youtube_web_view;
      WebView youtubeWebView = ViewBindings.findChildViewById(rootView, id);
      if (youtubeWebView == null) {
        break missingId;
      }

      return new NewsContentWidgetYoutubeBinding((RelativeLayout) rootView, nonVideoLayout,
          youtubeWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
