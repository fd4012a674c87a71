/*
 * Holds typed references to the seven child views of the news_item card layout, whose root is a
 * CardView. inflate builds the tree, attaches it to a parent if asked, and passes it to bind. bind
 * looks up the children one by one and either returns a fully populated binding or throws on the
 * first missing view.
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

public final class NewsItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * This field is looked up as a plain View, so a view of any type carrying this ID satisfies the
   * binding.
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

  private NewsItemBinding(@NonNull CardView rootView, @NonNull View membershipIndicator,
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
  public static NewsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters and attaching happens below. The returned
    // root is therefore the card itself, not the parent, and attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.news_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsItemBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it identifies exactly the view that was not
    // found.
    int id;
    missingId: {
      // The lookups run in a fixed order, so when several views are missing only the first in this
      // sequence is reported. For example, membership_indicator is reported before
      // news_item_category.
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

      // The root is cast only after all seven lookups succeed. A root that is not a CardView then
      // throws a ClassCastException rather than the missing-view error.
      return new NewsItemBinding((CardView) rootView, membershipIndicator, newsItemCategory,
          newsItemDate, newsItemGradient, newsItemImage, newsItemLock, newsItemTitle);
    }
    // getResourceName turns the ID into a readable package:type/name string for the message, which
    // is then thrown as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
