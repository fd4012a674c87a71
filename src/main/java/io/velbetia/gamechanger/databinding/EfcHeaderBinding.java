/*
 * Gives typed access to the crest image and title text of the club header bar layout. New trees
 * come from the inflate overloads, which inflate R.layout.efc_header, and bind wraps an existing
 * tree. ViewDataBinding creates the concrete subclass in both cases, and that subclass hands over
 * the views once in the constructor.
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
 * Data-binding base for efc_header, the club header bar.
 */
public abstract class EfcHeaderBinding extends ViewDataBinding {
  /**
   * Image view of the crest, filled from binding slot 1 by the subclass.
   */
  @NonNull
  public final AppCompatImageView headerCrest;

  @NonNull
  public final AppCompatTextView headerTitle;

  /**
   * Called by a subclass with views already located; the subclass below passes 0 observed fields.
   */
  protected EfcHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView headerCrest, AppCompatTextView headerTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerCrest = headerCrest;
    this.headerTitle = headerTitle;
  }

  /**
   * With attachToRoot true the header joins root; with false root only supplies layout parameters.
   */
  @NonNull
  public static EfcHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EfcHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EfcHeaderBinding>inflateInternal(inflater, R.layout.efc_header, root, attachToRoot, component);
  }

  /**
   * The header is inflated without a parent, so its layout_ attributes wait until a container adds
   * it.
   */
  @NonNull
  public static EfcHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EfcHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<EfcHeaderBinding>inflateInternal(inflater, R.layout.efc_header, null, false, component);
  }

  /**
   * Wraps a view already inflated from efc_header.
   */
  public static EfcHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EfcHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    return (EfcHeaderBinding)bind(component, view, R.layout.efc_header);
  }
}
