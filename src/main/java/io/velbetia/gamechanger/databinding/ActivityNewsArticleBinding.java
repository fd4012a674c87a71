/*
 * Holds typed references to the fourteen views of the activity_news_article layout, whose root is
 * a CoordinatorLayout and whose content view is a WebView. Both inflate methods produce a root and
 * then hand it to bind, which callers can also use directly on an existing root. bind looks up
 * each ID in order and constructs the instance only when all are present. Otherwise it throws a
 * NullPointerException naming the first ID it could not find.
 */
package io.velbetia.gamechanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import io.velbetia.gamechanger.R;

/**
 * The private constructor leaves bind as the sole way to get an instance, and all view fields are
 * final.
 */
public final class ActivityNewsArticleBinding implements ViewBinding {
  /**
   * Returned by getRoot as a CoordinatorLayout; bind casts the incoming root to that class.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final AppCompatTextView newsArticleHeaderCategory;

  @NonNull
  public final AppCompatTextView newsArticleHeaderDate;

  @NonNull
  public final AppCompatImageView newsArticleHeaderImage;

  @NonNull
  public final AppCompatTextView newsArticleHeaderTitle;

  @NonNull
  public final LinearLayout newsArticleTitleContainer;

  @NonNull
  public final ImageButton newsShare;

  @NonNull
  public final WebView newsWebView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatImageButton toolbarBack;

  @NonNull
  public final AppCompatTextView toolbarTitle;

  /**
   * Reached only from bind once every lookup is non-null, so no field can end up null.
   */
  private ActivityNewsArticleBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull AppCompatTextView newsArticleHeaderCategory,
      @NonNull AppCompatTextView newsArticleHeaderDate,
      @NonNull AppCompatImageView newsArticleHeaderImage,
      @NonNull AppCompatTextView newsArticleHeaderTitle,
      @NonNull LinearLayout newsArticleTitleContainer, @NonNull ImageButton newsShare,
      @NonNull WebView newsWebView, @NonNull ProgressBar progressBar, @NonNull Toolbar toolbar,
      @NonNull AppCompatImageButton toolbarBack, @NonNull AppCompatTextView toolbarTitle) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.collapsingToolbar = collapsingToolbar;
    this.newsArticleHeaderCategory = newsArticleHeaderCategory;
    this.newsArticleHeaderDate = newsArticleHeaderDate;
    this.newsArticleHeaderImage = newsArticleHeaderImage;
    this.newsArticleHeaderTitle = newsArticleHeaderTitle;
    this.newsArticleTitleContainer = newsArticleTitleContainer;
    this.newsShare = newsShare;
    this.newsWebView = newsWebView;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.toolbarBack = toolbarBack;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflating with no parent leaves the root detached and ignores layout_ attributes on the
   * layout's root element.
   */
  @NonNull
  public static ActivityNewsArticleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewsArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the parent only supplies layout params. When attachToParent
    // is true, parent must not be null, because addView is called on it below.
    View root = inflater.inflate(R.layout.activity_news_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Stops at the first missing ID. If news_web_view is missing, the eight IDs before it were
   * found, and progressBar, toolbar, toolbar_back and toolbar_title are not queried.
   */
  @NonNull
  public static ActivityNewsArticleBinding bind(@NonNull View rootView) {
    // Set before every lookup so that, after a break, it still holds the ID that failed.
    int id;
    missingId: {
      id = R.id.appbar;
      // The result is cast to the declared type on assignment, so a view of another class under
      // this ID throws a ClassCastException rather than breaking out.
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.news_article_header_category;
      AppCompatTextView newsArticleHeaderCategory = ViewBindings.findChildViewById(rootView, id);
      if (newsArticleHeaderCategory == null) {
        break missingId;
      }

      id = R.id.news_article_header_date;
      AppCompatTextView newsArticleHeaderDate = ViewBindings.findChildViewById(rootView, id);
      if (newsArticleHeaderDate == null) {
        break missingId;
      }

      id = R.id.news_article_header_image;
      AppCompatImageView newsArticleHeaderImage = ViewBindings.findChildViewById(rootView, id);
      if (newsArticleHeaderImage == null) {
        break missingId;
      }

      id = R.id.news_article_header_title;
      AppCompatTextView newsArticleHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (newsArticleHeaderTitle == null) {
        break missingId;
      }

      id = R.id.news_article_title_container;
      LinearLayout newsArticleTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (newsArticleTitleContainer == null) {
        break missingId;
      }

      id = R.id.news_share;
      ImageButton newsShare = ViewBindings.findChildViewById(rootView, id);
      if (newsShare == null) {
        break missingId;
      }

      id = R.id.news_web_view;
      WebView newsWebView = ViewBindings.findChildViewById(rootView, id);
      if (newsWebView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_back;
      AppCompatImageButton toolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBack == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      AppCompatTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Throws a ClassCastException if the root passed to bind is not a CoordinatorLayout.
      return new ActivityNewsArticleBinding((CoordinatorLayout) rootView, appbar, collapsingToolbar,
          newsArticleHeaderCategory, newsArticleHeaderDate, newsArticleHeaderImage,
          newsArticleHeaderTitle, newsArticleTitleContainer, newsShare, newsWebView, progressBar,
          toolbar, toolbarBack, toolbarTitle);
    }
    // The ID is turned into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
