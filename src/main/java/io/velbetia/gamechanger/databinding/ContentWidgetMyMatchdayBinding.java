/*
 * Declares the binding contract for the content_widget_my_matchday layout. It holds six public
 * view references taken from the inflated layout and a bindable mFixture that subclasses set
 * through the abstract setFixture. Static factories inflate or attach the layout. Each inflate or
 * bind overload that takes no component passes DataBindingUtil's default component to its
 * deprecated sibling, and that sibling does the work.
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

public abstract class ContentWidgetMyMatchdayBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView awayCrest;
    @NonNull
    public final com.google.android.material.button.MaterialButton button;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView compLogo;
    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat container;
    @NonNull
    public final io.velbetia.gamechanger.widgets.MatchCountDownView countdown;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView homeCrest;
    /**
     * The bindable fixture is returned by getFixture and is written only by subclasses.
     */
    @Bindable
    protected Fixture mFixture;

    /**
     * Stores the views the concrete class pulled from the layout, and passes the local field count
     * through to the base.
     */
    protected ContentWidgetMyMatchdayBinding(Object _bindingComponent, View _root, int _localFieldCount,
        androidx.appcompat.widget.AppCompatImageView awayCrest,
        com.google.android.material.button.MaterialButton button,
        androidx.appcompat.widget.AppCompatImageView compLogo,
        androidx.appcompat.widget.LinearLayoutCompat container,
        io.velbetia.gamechanger.widgets.MatchCountDownView countdown,
        androidx.appcompat.widget.AppCompatImageView homeCrest) {
        super(_bindingComponent, _root, _localFieldCount);
        this.awayCrest = awayCrest;
        this.button = button;
        this.compLogo = compLogo;
        this.container = container;
        this.countdown = countdown;
        this.homeCrest = homeCrest;
    }
    /**
     * Each concrete binding decides how a new fixture is stored and applied to the views.
     */
    public abstract void setFixture(@Nullable Fixture Fixture);
    @Nullable
    public Fixture getFixture() {
        return mFixture;
    }

    @NonNull
    public static ContentWidgetMyMatchdayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates content_widget_my_matchday, attaching it to root only when attachToRoot is true,
     * and returns its binding.
     */
    @NonNull
    @Deprecated
    public static ContentWidgetMyMatchdayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ContentWidgetMyMatchdayBinding>inflateInternal(inflater, R.layout.content_widget_my_matchday, root, attachToRoot, component);
    }
    @NonNull
    public static ContentWidgetMyMatchdayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates the layout with no parent and no attachment.
     */
    @NonNull
    @Deprecated
    public static ContentWidgetMyMatchdayBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ContentWidgetMyMatchdayBinding>inflateInternal(inflater, R.layout.content_widget_my_matchday, null, false, component);
    }
    public static ContentWidgetMyMatchdayBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Binds a view already inflated from content_widget_my_matchday and casts the result to this
     * type.
     */
    @Deprecated
    public static ContentWidgetMyMatchdayBinding bind(@NonNull View view, @Nullable Object component) {
        return (ContentWidgetMyMatchdayBinding)bind(component, view, R.layout.content_widget_my_matchday);
    }
}
