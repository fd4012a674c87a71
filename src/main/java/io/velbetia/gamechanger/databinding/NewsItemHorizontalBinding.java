/*
 * Binds the news_item_horizontal layout to the same seven fields, under the same IDs, as the
 * vertical news item binding, again with a CardView root. A caller inflates or binds a view tree
 * and gets either a binding with every child resolved or an exception naming the first child that
 * is missing. Because the field names match, item-filling code can read the same fields from
 * either binding class, though the two classes share no common type.
 */
package io.velbetia.gamechanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.velbetia.gamechanger.R;

public final class NewsItemHorizontalBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Only an ID match is checked for this field, since it is typed as View.
   */
  @NonNull
  public final View membershipIndicator;

  @NonNull
  public final AppCompatTextView newsItemCategory;

  @NonNull
  public final AppCompatTextView newsItemDate;

  @NonNull
  public final AppCompatImageView newsItemGradient;

  @NonNull
  public final AppCompatImageView newsItemImage;

  @NonNull
  public final AppCompatImageView newsItemLock;

  @NonNull
  public final AppCompatTextView newsItemTitle;

  private NewsItemHorizontalBinding(@NonNull CardView rootView, @NonNull View membershipIndicator,
      @NonNull AppCompatTextView newsItemCategory, @NonNull AppCompatTextView newsItemDate,
      @NonNull AppCompatImageView newsItemGradient, @NonNull AppCompatImageView newsItemImage,
      @NonNull AppCompatImageView newsItemLock, @NonNull AppCompatTextView newsItemTitle) {
    this.rootView = rootView;
    this.membershipIndicator = membershipIndicator;
    this.newsItemCategory = newsItemCategory;
    this.newsItemDate = newsItemDate;
    this.newsItemGradient = newsItemGradient;
    this.newsItemImage = newsItemImage;
    this.newsItemLock = newsItemLock;
    this.newsItemTitle = newsItemTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsItemHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsItemHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the layout parameters come from the parent while the
    // attachment is decided by attachToParent. A true value with a null parent fails at addView.
    View root = inflater.inflate(R.layout.news_item_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsItemHorizontalBinding bind(@NonNull View rootView) {
    // id holds the ID of the current lookup so the failure path can report which view was absent.
    int id;
    missingId: {
      id = R.id.membership_indicator;
      View membershipIndicator = ViewBindings.findChildViewById(rootView, id);
      if (membershipIndicator == null) {
        break missingId;
      }

      id = R.id.news_item_category;
      AppCompatTextView newsItemCategory = ViewBindings.findChildViewById(rootView, id);
      if (newsItemCategory == null) {
        break missingId;
      }

      id = R.id.news_item_date;
      AppCompatTextView newsItemDate = ViewBindings.findChildViewById(rootView, id);
      if (newsItemDate == null) {
        break missingId;
      }

      id = R.id.news_item_gradient;
      AppCompatImageView newsItemGradient = ViewBindings.findChildViewById(rootView, id);
      if (newsItemGradient == null) {
        break missingId;
      }

      id = R.id.news_item_image;
      AppCompatImageView newsItemImage = ViewBindings.findChildViewById(rootView, id);
      if (newsItemImage == null) {
        break missingId;
      }

      // The lookup order decides which ID is reported when more than one view is missing. For
      // example, if both the lock and the title are absent, only news_item_lock is named.
      id = R.id.news_item_lock;
      AppCompatImageView newsItemLock = ViewBindings.findChildViewById(rootView, id);
      if (newsItemLock == null) {
        break missingId;
      }

      id = R.id.news_item_title;
      AppCompatTextView newsItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (newsItemTitle == null) {
        break missingId;
      }

      // The CardView cast comes after every lookup, so a wrongly typed root with all of its
      // children present fails here with a ClassCastException.
      return new NewsItemHorizontalBinding((CardView) rootView, membershipIndicator,
          newsItemCategory, newsItemDate, newsItemGradient, newsItemImage, newsItemLock,
          newsItemTitle);
    }
    // This is reached only through a break, and id names the failed lookup, which resolves to a
    // name such as R.id.news_item_title in package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
