/*
 * Binds the news_related_item layout, a LinearLayout row with six child views. It has the same
 * fields as the news item bindings except the gradient image. The inflate overloads produce the
 * view tree and bind resolves every child by ID. It returns a binding only when all six are
 * present and otherwise throws on the first missing one.
 */
package io.velbetia.gamechanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.velbetia.gamechanger.R;

public final class NewsRelatedItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View membershipIndicator;

  @NonNull
  public final AppCompatTextView newsItemCategory;

  @NonNull
  public final AppCompatTextView newsItemDate;

  /**
   * There is no gradient overlay in this layout, so the image field is the only image besides the
   * lock.
   */
  @NonNull
  public final AppCompatImageView newsItemImage;

  @NonNull
  public final AppCompatImageView newsItemLock;

  @NonNull
  public final AppCompatTextView newsItemTitle;

  private NewsRelatedItemBinding(@NonNull LinearLayout rootView,
      @NonNull View membershipIndicator, @NonNull AppCompatTextView newsItemCategory,
      @NonNull AppCompatTextView newsItemDate, @NonNull AppCompatImageView newsItemImage,
      @NonNull AppCompatImageView newsItemLock, @NonNull AppCompatTextView newsItemTitle) {
    this.rootView = rootView;
    this.membershipIndicator = membershipIndicator;
    this.newsItemCategory = newsItemCategory;
    this.newsItemDate = newsItemDate;
    this.newsItemImage = newsItemImage;
    this.newsItemLock = newsItemLock;
    this.newsItemTitle = newsItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsRelatedItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsRelatedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters. Attachment follows below, so passing
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.news_related_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsRelatedItemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the ID that failed, so the
    // code after the block can name it.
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

      // The image is looked up after the date and before the lock. This order fixes which ID is
      // named when several views are missing.
      id = R.id.news_item_image;
      AppCompatImageView newsItemImage = ViewBindings.findChildViewById(rootView, id);
      if (newsItemImage == null) {
        break missingId;
      }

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

      // The root is cast to LinearLayout only once every child has been found. A root of another
      // type throws a ClassCastException here.
      return new NewsRelatedItemBinding((LinearLayout) rootView, membershipIndicator,
          newsItemCategory, newsItemDate, newsItemImage, newsItemLock, newsItemTitle);
    }
    // The missing ID is resolved to its resource name and reported as a NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
