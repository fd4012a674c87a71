/*
 * Gives typed access to the card, duration, image and title views of the portrait video item
 * layout. The inflate overloads build a new view tree from
 * R.layout.content_widget_video_item_cover, and the bind overloads wrap a tree that already
 * exists. Both paths go through ViewDataBinding, which creates the concrete subclass, so the four
 * views are set once in the constructor and stay fixed afterwards. Overloads without a component
 * pass DataBindingUtil.getDefaultComponent().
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

import com.google.android.material.card.MaterialCardView;

import io.velbetia.gamechanger.R;

/**
 * Data-binding base for content_widget_video_item_cover, the portrait video item widget with its
 * title over the image.
 */
public abstract class ContentWidgetVideoItemCoverBinding extends ViewDataBinding {
  /**
   * Root view of the layout; the subclass fills it from binding slot 0.
   */
  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final AppCompatTextView duration;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Reached only through a subclass that has already found the views; the subclass below passes 0
   * for _localFieldCount because this layout observes no fields.
   */
  protected ContentWidgetVideoItemCoverBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialCardView card, AppCompatTextView duration,
      AppCompatImageView image, AppCompatTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.card = card;
    this.duration = duration;
    this.image = image;
    this.title = title;
  }

  /**
   * With attachToRoot true the new card is added to root; with false, root only supplies layout
   * parameters.
   */
  @NonNull
  public static ContentWidgetVideoItemCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentWidgetVideoItemCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ContentWidgetVideoItemCoverBinding>inflateInternal(inflater, R.layout.content_widget_video_item_cover, root, attachToRoot, component);
  }

  /**
   * With no parent the card's layout_ attributes have nothing to build layout parameters from, so
   * they are ignored until a container adds it.
   */
  @NonNull
  public static ContentWidgetVideoItemCoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentWidgetVideoItemCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ContentWidgetVideoItemCoverBinding>inflateInternal(inflater, R.layout.content_widget_video_item_cover, null, false, component);
  }

  /**
   * For a view already inflated from this layout, such as a recycled item view.
   */
  public static ContentWidgetVideoItemCoverBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContentWidgetVideoItemCoverBinding bind(@NonNull View view, @Nullable Object component) {
    return (ContentWidgetVideoItemCoverBinding)bind(component, view, R.layout.content_widget_video_item_cover);
  }
}
