/*
 * Declares the view fields of the item_view_video layout for a data binding. Unlike the other
 * bindings, it extends ViewDataBinding and leaves inflating and binding to that class's
 * inflateInternal and bind, keyed by the layout resource. Because this class is abstract, any
 * object returned is a subclass instance that fills the seven fields through the protected
 * constructor. The overloads without a component use DataBindingUtil's default component. The
 * deprecated overloads take the component explicitly.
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

public abstract class ItemViewVideoBinding extends ViewDataBinding {

  @NonNull
  public final AppCompatTextView category;

  @NonNull
  public final AppCompatTextView closedCaptions;

  @NonNull
  public final AppCompatTextView date;

  @NonNull
  public final AppCompatTextView duration;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final AppCompatTextView lock;

  @NonNull
  public final AppCompatTextView title;

  /**
   * _bindingComponent, _root and _localFieldCount go straight to ViewDataBinding. The seven views
   * are stored as given, without the null checks the other bindings perform.
   */
  protected ItemViewVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView category, AppCompatTextView closedCaptions, AppCompatTextView date,
      AppCompatTextView duration, AppCompatImageView image, AppCompatTextView lock,
      AppCompatTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.category = category;
    this.closedCaptions = closedCaptions;
    this.date = date;
    this.duration = duration;
    this.image = image;
    this.lock = lock;
    this.title = title;
  }

  @NonNull
  public static ItemViewVideoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // Supplies the default component, so ordinary callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemViewVideoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot are passed through to inflateInternal, which inflates item_view_video
    // and returns the binding for it.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_view_video, root, attachToRoot, component);
  }

  @NonNull
  public static ItemViewVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the version taking a parent, but with no parent and no attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemViewVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with false means the view gets no container layout params and is not added to
    // any parent.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_view_video, null, false, component);
  }

  /**
   * Unlike the inflate overloads, this carries no non-null annotation on its result.
   */
  public static ItemViewVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemViewVideoBinding bind(@NonNull View view, @Nullable Object component) {
    // bind is looked up by item_view_video's resource ID, and the cast assumes the binding
    // produced for that layout is of this type.
    return (ItemViewVideoBinding)bind(component, view, R.layout.item_view_video);
  }
}
