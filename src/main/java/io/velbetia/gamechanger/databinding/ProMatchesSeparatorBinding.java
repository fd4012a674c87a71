/*
 * Declares the binding for one separator row of the matches list. It gives handles to the arrow
 * image and the title text, and two bindable values: the title and whether the arrow points up. A
 * subclass implements the setters to store each value and schedule a rebind, and the getters
 * return what was last stored. Instances come from the static inflate and bind factories for
 * R.layout.pro_matches_separator.
 */
package io.velbetia.gamechanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.velbetia.gamechanger.R;

/**
 * Binding of a separator row of the matches list: a title and an arrow pointing up or down the list.
 */
public abstract class ProMatchesSeparatorBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView direction;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView separatorTitle;

  /**
   * Null until setTitle is called, and getTitle returns it as stored.
   */
  @Bindable
  protected String mTitle;

  /**
   * Defaults to false, so a row whose direction was never set points its arrow down.
   */
  @Bindable
  protected boolean mDirectionUp;

  protected ProMatchesSeparatorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.AppCompatImageView direction,
      androidx.appcompat.widget.AppCompatTextView separatorTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.direction = direction;
    this.separatorTitle = separatorTitle;
  }

  /**
   * Implementations store the title and schedule a rebind, so the text view updates on the next
   * binding pass.
   */
  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  public abstract void setDirectionUp(boolean directionUp);

  public boolean getDirectionUp() {
    return mDirectionUp;
  }

  @NonNull
  public static ProMatchesSeparatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProMatchesSeparatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ProMatchesSeparatorBinding>inflateInternal(inflater, R.layout.pro_matches_separator, root, attachToRoot, component);
  }

  @NonNull
  public static ProMatchesSeparatorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller attaches the returned root
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProMatchesSeparatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ProMatchesSeparatorBinding>inflateInternal(inflater, R.layout.pro_matches_separator, null, false, component);
  }

  @NonNull
  public static ProMatchesSeparatorBinding bind(@NonNull View view) {
    // Binds a view already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProMatchesSeparatorBinding bind(@NonNull View view, @Nullable Object component) {
    return (ProMatchesSeparatorBinding)bind(component, view, R.layout.pro_matches_separator);
  }
}
