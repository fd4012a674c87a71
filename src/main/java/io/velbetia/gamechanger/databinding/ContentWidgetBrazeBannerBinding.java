/*
 * Wraps a layout whose single element is a BannerView and exposes it both as the root and as the
 * banner field. inflate creates the view and hands it to bind, which only checks for null and
 * casts.
 */
package io.velbetia.gamechanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.braze.ui.banners.BannerView;

import io.velbetia.gamechanger.R;

/**
 * View binding for R.layout.content_widget_braze_banner.
 */
public final class ContentWidgetBrazeBannerBinding implements ViewBinding {
    private final BannerView rootView;
    public final BannerView banner;

    private ContentWidgetBrazeBannerBinding(BannerView rootView, BannerView banner) {
        this.rootView = rootView;
        this.banner = banner;
    }

    @Override
    public BannerView getRoot() {
        return rootView;
    }

    public static ContentWidgetBrazeBannerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ContentWidgetBrazeBannerBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.content_widget_braze_banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root itself is the banner, so no child lookup happens. A root of another type fails at
     * the cast with a ClassCastException.
     */
    public static ContentWidgetBrazeBannerBinding bind(View rootView) {
        // A null root fails here with the message rootView, before any cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        BannerView banner = (BannerView) rootView;
        return new ContentWidgetBrazeBannerBinding(
            (BannerView) rootView,
            banner);
    }
}
