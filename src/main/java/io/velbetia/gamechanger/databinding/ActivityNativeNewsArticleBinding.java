/*
 * Holds typed references to the nineteen views of the activity_native_news_article layout, with a
 * CoordinatorLayout as root. Callers create an instance either by inflating the layout through one
 * of the two inflate methods or by passing an inflated root to bind. Both paths end in bind, which
 * checks each ID in a fixed order and builds the instance only when every lookup succeeds. The
 * first ID that is absent ends the lookup and is reported by its resource name in a
 * NullPointerException. Once built, an instance's fields never change and are never null.
 */
package io.velbetia.gamechanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import io.velbetia.gamechanger.R;

/**
 * Because the constructor is private, bind is the only place instances come from, and its null
 * checks guarantee every field is set.
 */
public final class ActivityNativeNewsArticleBinding implements ViewBinding {
  /**
   * Private, and returned by getRoot with the narrower CoordinatorLayout type; bind casts whatever
   * root it receives to this class.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * Typed as plain View, so bind accepts any view class under membership_indicator, and callers
   * get only the View API unless they cast.
   */
  @NonNull
  public final View membershipIndicator;

  @NonNull
  public final LinearLayout membershipPaidContainer;

  @NonNull
  public final AppCompatButton membershipPaidFindOutMore;

  @NonNull
  public final FrameLayout membershipPaidFrame;

  @NonNull
  public final AppCompatTextView newsArticleAuthor;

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
  public final RecyclerView newsContentRecycler;

  @NonNull
  public final NestedScrollView newsScrollView;

  @NonNull
  public final ImageButton newsShare;

  /**
   * The field name follows its layout ID, progressBar, which is camelCase while the other IDs here
   * are snake_case.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatImageButton toolbarBack;

  @NonNull
  public final AppCompatTextView toolbarTitle;

  /**
   * Only reached from bind, after all nineteen lookups have returned non-null views; the root is
   * the first argument and then the views follow in lookup order.
   */
  private ActivityNativeNewsArticleBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull View membershipIndicator, @NonNull LinearLayout membershipPaidContainer,
      @NonNull AppCompatButton membershipPaidFindOutMore,
      @NonNull FrameLayout membershipPaidFrame, @NonNull AppCompatTextView newsArticleAuthor,
      @NonNull AppCompatTextView newsArticleHeaderCategory,
      @NonNull AppCompatTextView newsArticleHeaderDate,
      @NonNull AppCompatImageView newsArticleHeaderImage,
      @NonNull AppCompatTextView newsArticleHeaderTitle,
      @NonNull LinearLayout newsArticleTitleContainer, @NonNull RecyclerView newsContentRecycler,
      @NonNull NestedScrollView newsScrollView, @NonNull ImageButton newsShare,
      @NonNull ProgressBar progressBar, @NonNull Toolbar toolbar,
      @NonNull AppCompatImageButton toolbarBack, @NonNull AppCompatTextView toolbarTitle) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.collapsingToolbar = collapsingToolbar;
    this.membershipIndicator = membershipIndicator;
    this.membershipPaidContainer = membershipPaidContainer;
    this.membershipPaidFindOutMore = membershipPaidFindOutMore;
    this.membershipPaidFrame = membershipPaidFrame;
    this.newsArticleAuthor = newsArticleAuthor;
    this.newsArticleHeaderCategory = newsArticleHeaderCategory;
    this.newsArticleHeaderDate = newsArticleHeaderDate;
    this.newsArticleHeaderImage = newsArticleHeaderImage;
    this.newsArticleHeaderTitle = newsArticleHeaderTitle;
    this.newsArticleTitleContainer = newsArticleTitleContainer;
    this.newsContentRecycler = newsContentRecycler;
    this.newsScrollView = newsScrollView;
    this.newsShare = newsShare;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.toolbarBack = toolbarBack;
    this.toolbarTitle = toolbarTitle;
  }

  /**
   * Returning CoordinatorLayout rather than View lets callers use the root's own API without a
   * cast, for example when passing it to setContentView.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so layout_ attributes on the root element are not applied and the
   * view is left unattached.
   */
  @NonNull
  public static ActivityNativeNewsArticleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNativeNewsArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot keeps the returned view the layout root itself; the parent
    // only supplies layout params. When attachToParent is true, a null parent makes the addView
    // call below throw a NullPointerException.
    View root = inflater.inflate(R.layout.activity_native_news_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks IDs in declaration order and gives up at the first one not found. If news_share is
   * absent, the fourteen IDs before it were found, and progressBar, toolbar, toolbar_back and
   * toolbar_title are never queried.
   */
  @NonNull
  public static ActivityNativeNewsArticleBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so when the labeled block is left early it names the exact view
    // that was not found.
    int id;
    // Any break jumps past the final return to the exception below; completing the block always
    // returns an instance.
    missingId: {
      id = R.id.appbar;
      // The generic lookup casts the result to the declared type on assignment, so a view of
      // another class under this ID throws a ClassCastException before the null check runs.
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.membership_indicator;
      // Declared as View, so this check fails only if no view has the ID, never because of the
      // view's class.
      View membershipIndicator = ViewBindings.findChildViewById(rootView, id);
      if (membershipIndicator == null) {
        break missingId;
      }

      id = R.id.membership_paid_container;
      LinearLayout membershipPaidContainer = ViewBindings.findChildViewById(rootView, id);
      if (membershipPaidContainer == null) {
        break missingId;
      }

      id = R.id.membership_paid_find_out_more;
      AppCompatButton membershipPaidFindOutMore = ViewBindings.findChildViewById(rootView, id);
      if (membershipPaidFindOutMore == null) {
        break missingId;
      }

      id = R.id.membership_paid_frame;
      FrameLayout membershipPaidFrame = ViewBindings.findChildViewById(rootView, id);
      if (membershipPaidFrame == null) {
        break missingId;
      }

      id = R.id.news_article_author;
      AppCompatTextView newsArticleAuthor = ViewBindings.findChildViewById(rootView, id);
      if (newsArticleAuthor == null) {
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

      id = R.id.news_content_recycler;
      RecyclerView newsContentRecycler = ViewBindings.findChildViewById(rootView, id);
      if (newsContentRecycler == null) {
        break missingId;
      }

      id = R.id.news_scroll_view;
      NestedScrollView newsScrollView = ViewBindings.findChildViewById(rootView, id);
      if (newsScrollView == null) {
        break missingId;
      }

      id = R.id.news_share;
      ImageButton newsShare = ViewBindings.findChildViewById(rootView, id);
      if (newsShare == null) {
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

      // Casting the root throws a ClassCastException if bind was handed a view that is not a
      // CoordinatorLayout, even though every child was found.
      return new ActivityNativeNewsArticleBinding((CoordinatorLayout) rootView, appbar,
          collapsingToolbar, membershipIndicator, membershipPaidContainer,
          membershipPaidFindOutMore, membershipPaidFrame, newsArticleAuthor,
          newsArticleHeaderCategory, newsArticleHeaderDate, newsArticleHeaderImage,
          newsArticleHeaderTitle, newsArticleTitleContainer, newsContentRecycler, newsScrollView,
          newsShare, progressBar, toolbar, toolbarBack, toolbarTitle);
    }
    // getResourceName turns the integer ID into its package:type/entry name, which makes the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
