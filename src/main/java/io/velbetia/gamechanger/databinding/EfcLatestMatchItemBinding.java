/*
 * Exposes the competition logo, live events text and opponent crest of a fixture row, together
 * with a bindable Fixture that the row shows. setFixture is abstract, so storing the fixture and
 * scheduling the view update belong to the concrete subclass. getFixture returns mFixture, which
 * is null until a fixture is set. Bindings are created by the inflate overloads from
 * R.layout.efc_latest_match_item, or by bind for an existing tree.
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
import io.velbetia.gamechanger.models.match_centre.Fixture;

/**
 * Binding of a fixture row of the older Latest screen (efc_latest_match_item).
 */
public abstract class EfcLatestMatchItemBinding extends ViewDataBinding {
  /**
   * Image view for the competition logo.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView compLogo;

  /**
   * Text view for the fixture's live events.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView liveEvents;

  /**
   * Image view for the opponent's crest.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView oppCrest;

  /**
   * Written by the subclass's setFixture and read back by getFixture.
   */
  @Bindable
  protected Fixture mFixture;

  /**
   * Only a subclass calls this, passing the views it located and its observed field count.
   */
  protected EfcLatestMatchItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.AppCompatImageView compLogo,
      androidx.appcompat.widget.AppCompatTextView liveEvents,
      androidx.appcompat.widget.AppCompatImageView oppCrest) {
    super(_bindingComponent, _root, _localFieldCount);
    this.compLogo = compLogo;
    this.liveEvents = liveEvents;
    this.oppCrest = oppCrest;
  }

  /**
   * Implementations store the fixture and mark it dirty; the views change on the next binding
   * pass.
   */
  public abstract void setFixture(@Nullable Fixture fixture);

  @Nullable
  public Fixture getFixture() {
    return mFixture;
  }

  /**
   * attachToRoot true adds the row to root; false uses root only to build layout parameters.
   */
  @NonNull
  public static EfcLatestMatchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EfcLatestMatchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EfcLatestMatchItemBinding>inflateInternal(inflater, R.layout.efc_latest_match_item, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so layout_ attributes on the row's root wait until it is added to a
   * container.
   */
  @NonNull
  public static EfcLatestMatchItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EfcLatestMatchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<EfcLatestMatchItemBinding>inflateInternal(inflater, R.layout.efc_latest_match_item, null, false, component);
  }

  /**
   * Wraps a row view that was already inflated from this layout, such as a recycled item view.
   */
  @NonNull
  public static EfcLatestMatchItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EfcLatestMatchItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (EfcLatestMatchItemBinding)bind(component, view, R.layout.efc_latest_match_item);
  }
}
