/*
 * Shows a full-screen promotional image described by a PromoOverlay passed in the launching
 * intent, and closes itself at once when that extra or its image key is missing. Tapping the
 * backdrop or the close button finishes the activity. Tapping the image records an analytics event
 * and opens the promo link in a browser tab.
 */
package io.velbetia.gamechanger.versions.gamechanger.general;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import io.velbetia.gamechanger.R;
import io.velbetia.gamechanger.apis.GcApiUrlsJvm;
import io.velbetia.gamechanger.helpers.AnalyticsManager;
import io.velbetia.gamechanger.helpers.ChromeTabLauncher;
import io.velbetia.gamechanger.models.PromoOverlay;

import java.util.HashMap;

public class PromoOverlayActivity extends Activity implements View.OnClickListener {

    private static final String TAG = "PromoOverlayActivity";

    private Context mContext;

    private PromoOverlay promoOverlay;

    private RelativeLayout promoContainer;
    private AppCompatImageView promoImage;
    private AppCompatImageButton closeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promo_overlay);

        mContext = getApplicationContext();

        promoContainer = findViewById(R.id.promo_overlay_container);
        promoImage = findViewById(R.id.promo_overlay_image);
        closeButton = findViewById(R.id.promo_overlay_close);

        // The extra is read once here and kept in promoOverlay for later clicks.
        promoOverlay = (PromoOverlay) getIntent().getSerializableExtra("PROMO_OVERLAY");
        if (promoOverlay != null && promoOverlay.getImageKey() != null) {

            // The image URL is IMAGE_HANDLER_URL followed directly by the image key; both
            // callbacks return false, so Glide still does its default handling and puts the loaded
            // drawable into promoImage.
            Glide.with(mContext).load(GcApiUrlsJvm.IMAGE_HANDLER_URL + promoOverlay.getImageKey()).addListener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // The close button is made visible only after an image has loaded, and this
                    // line never runs when the load fails.
                    closeButton.setVisibility(View.VISIBLE);
                    return false;
                }
            }).into(promoImage);

            // Listeners are attached only when an overlay exists, so clicks arrive only after
            // promoOverlay has been set.
            promoImage.setOnClickListener(this);
            promoContainer.setOnClickListener(this);
            closeButton.setOnClickListener(this);

        } else {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.promo_overlay_close:
            case R.id.promo_overlay_container:
                finish();
                break;
            case R.id.promo_overlay_image:
                // A null or empty URL makes the image tap do nothing, and the overlay stays open
                // either way because this branch never calls finish.
                if (promoOverlay != null && promoOverlay.getUrl() != null && !promoOverlay.getUrl().isEmpty()) {

                    HashMap<String, String> params = new HashMap<>();
                    params.put("Promo_Title", promoOverlay.getTitle());
                    params.put("Promo_Link", promoOverlay.getUrl());
                    params.put("Promo_Location", "Overlay Promo");
                    // The event is sent before the tab is launched and records the title, the link
                    // and a fixed location label.
                    AnalyticsManager.getInstance(mContext).sendEvent("Promo_Selected", params);

                    ChromeTabLauncher.INSTANCE.launchChromeTab(this, Uri.parse(promoOverlay.getUrl()));
                }
                break;
        }
    }
}
