/*
 * Declares the typed handle for the content_widget_news_item_cover layout: six non-null view
 * references fixed at construction, one News variable, and static inflate and bind entry points.
 * The non-deprecated inflate and bind overloads pass DataBindingUtil's default component to the
 * deprecated overloads. Those overloads hand R.layout.content_widget_news_item_cover to
 * ViewDataBinding, which builds the concrete subclass. That subclass supplies setNews and the
 * binding pass, and callers read the item back with getNews.
 */
package io.velbetia.gamechanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import io.velbetia.gamechanger.R;
import io.velbetia.gamechanger.models.news.News;

/**
 * Data-binding base for content_widget_news_item_cover, the news item widget with its text over the
 * image.
 */
public abstract class ContentWidgetNewsItemCoverBinding extends ViewDataBinding {
  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final AppCompatTextView category;

  @NonNull
  public final AppCompatTextView date;

  @NonNull
  public final LinearLayoutCompat detailsContainer;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final AppCompatTextView title;

  @Bindable
  protected News mNews;

  /**
   * Receives views that a subclass has already located and stores each one once. The int is the
   * count of observed local fields, passed unchanged to ViewDataBinding.
   */
  protected ContentWidgetNewsItemCoverBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialCardView card, AppCompatTextView category,
      AppCompatTextView date, LinearLayoutCompat detailsContainer, AppCompatImageView image,
      AppCompatTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.card = card;
    this.category = category;
    this.date = date;
    this.detailsContainer = detailsContainer;
    this.image = image;
    this.title = title;
  }

  /**
   * The implementation stores the item, raises its dirty bit and schedules a rebind. Passing null
   * leaves every derived value null on the next pass, so the three text views are set to null.
   */
  public abstract void setNews(@Nullable News news);

  @Nullable
  public News getNews() {
    return mNews;
  }

  @NonNull
  public static ContentWidgetNewsItemCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters, and the caller must add the
    // returned root view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentWidgetNewsItemCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ContentWidgetNewsItemCoverBinding>inflateInternal(inflater, R.layout.content_widget_news_item_cover, root, attachToRoot, component);
  }

  @NonNull
  public static ContentWidgetNewsItemCoverBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root view gets no layout parameters from a container and is
    // not attached to one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentWidgetNewsItemCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ContentWidgetNewsItemCoverBinding>inflateInternal(inflater, R.layout.content_widget_news_item_cover, null, false, component);
  }

  public static ContentWidgetNewsItemCoverBinding bind(@NonNull View view) {
    // Meant for a view already inflated from this layout. The result is cast to this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContentWidgetNewsItemCoverBinding bind(@NonNull View view, @Nullable Object component) {
    return (ContentWidgetNewsItemCoverBinding)bind(component, view, R.layout.content_widget_news_item_cover);
  }
}
