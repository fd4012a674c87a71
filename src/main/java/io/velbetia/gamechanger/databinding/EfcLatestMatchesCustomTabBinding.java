/*
 * View binding, without data binding, for a tab whose whole layout is one AppCompatTextView, so
 * rootView and tab refer to that same view; inflate and bind wrap a new or existing view, and
 * nothing is observed or rebound.
 */
package io.velbetia.gamechanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.velbetia.gamechanger.R;

public final class EfcLatestMatchesCustomTabBinding implements ViewBinding {
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView rootView;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tab;

    private EfcLatestMatchesCustomTabBinding(@NonNull androidx.appcompat.widget.AppCompatTextView rootView
        , @NonNull androidx.appcompat.widget.AppCompatTextView tab
    ) {
        this.rootView = rootView;
        this.tab = tab;
    }

    @Override
    @NonNull
    public androidx.appcompat.widget.AppCompatTextView getRoot() {
        return rootView;
    }

    @NonNull
    public static EfcLatestMatchesCustomTabBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EfcLatestMatchesCustomTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach false and adds the view afterwards, so parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.efc_latest_matches_custom_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EfcLatestMatchesCustomTabBinding bind(@NonNull View rootView) {
        // Checked at run time because the annotation does not stop a null argument.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root itself is the tab, so a root of any other view type makes this cast throw
        // ClassCastException.
        androidx.appcompat.widget.AppCompatTextView tab = (androidx.appcompat.widget.AppCompatTextView) rootView;


        return new EfcLatestMatchesCustomTabBinding((androidx.appcompat.widget.AppCompatTextView) rootView, tab
        );
    }

}
