/*
 * Gives typed access to the four views of the article card layout (a category label, a date label,
 * an image and a title), held in final fields that a subclass fills once in its constructor.
 * Callers get an instance either by inflating the layout through an inflate overload or by
 * wrapping an already inflated root with bind. The shorter overloads pass DataBindingUtil's
 * default component to the longer ones, which hand the item_view_article layout id to
 * ViewDataBinding.
 */
package io.velbetia.gamechanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.velbetia.gamechanger.R;

/**
 * Data-binding base for item_view_article, an article card.
 */
public abstract class ItemViewArticleBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView category;

  @NonNull
  public final AppCompatTextView date;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Subclasses pass in the views they found in the inflated tree; _localFieldCount goes straight
   * to ViewDataBinding as the number of observed fields.
   */
  protected ItemViewArticleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView category, AppCompatTextView date, AppCompatImageView image,
      AppCompatTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.category = category;
    this.date = date;
    this.image = image;
    this.title = title;
  }

  @NonNull
  public static ItemViewArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemViewArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the parent only supplies layout parameters and the card comes back
    // detached; with true, it is added to root.
    return ViewDataBinding.<ItemViewArticleBinding>inflateInternal(inflater, R.layout.item_view_article, root, attachToRoot, component);
  }

  @NonNull
  public static ItemViewArticleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemViewArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the layout_ attributes on the card's root element are not applied.
    return ViewDataBinding.<ItemViewArticleBinding>inflateInternal(inflater, R.layout.item_view_article, null, false, component);
  }

  public static ItemViewArticleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemViewArticleBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemViewArticleBinding)bind(component, view, R.layout.item_view_article);
  }
}
