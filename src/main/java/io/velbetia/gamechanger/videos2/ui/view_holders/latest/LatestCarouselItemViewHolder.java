/*
 * Binds one video to a card in the latest-videos carousel: title, formatted date, optional
 * duration and category, a 400x200 thumbnail, the lock indicator and a tap handler. A heroMode
 * string given at construction recolours the card's text and background once. "dark" selects one
 * palette, and any value containing "club" selects another. Any other value keeps the layout's own
 * colours.
 */
package io.velbetia.gamechanger.videos2.ui.view_holders.latest;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import io.velbetia.gamechanger.R;
import io.velbetia.gamechanger.databinding.Videos2LatestCarouselItemBinding;
import io.velbetia.gamechanger.videos2.Videos2Manager;
import io.velbetia.gamechanger.videos2.models.Videos2Data;
import io.velbetia.gamechanger.videos2.ui.adapters.Videos2LatestCarouselAdapter;

public class LatestCarouselItemViewHolder extends RecyclerView.ViewHolder {
    private static final String TAG = "LatestCarouselItemViewH";

    Videos2LatestCarouselAdapter.ClickListener callback;
    Videos2LatestCarouselItemBinding binding;
    Context context;
    /**
     * A null value means no recolouring is done.
     */
    String heroMode;

    public LatestCarouselItemViewHolder(Videos2LatestCarouselItemBinding binding,
                                        Context context,
                                        Videos2LatestCarouselAdapter.ClickListener callback,
                                        String heroMode) {
        super(binding.getRoot());
        this.binding = binding;
        this.context = context;
        this.callback = callback;
        this.heroMode = heroMode;
        // Colours are applied here rather than in bind because they depend only on heroMode, which
        // is fixed for the life of the holder. Every bind then reuses them. setHeroMode needs a
        // non-null value, which this check ensures.
        if (heroMode != null) {
            setHeroMode(heroMode);
        }
    }

    public void bind(Videos2Data videos2Data) {
        Log.d(TAG, "bind: ");
        binding.title.setText(videos2Data.getTitle());
        binding.date.setText(videos2Data.getFormattedDate(context));

        // Visibility is set in both branches so that a recycled card does not keep the duration of
        // a previous video. A null duration hides the label.
        if (videos2Data.getDuration() != null) {
            binding.duration.setText(videos2Data.getDuration());
            binding.duration.setVisibility(View.VISIBLE);
        } else {
            binding.duration.setVisibility(View.GONE);
        }
        // Same pattern as duration: a null category hides the label, and a non-null one is shown.
        if (videos2Data.getCategory() != null) {
            binding.category.setText(videos2Data.getCategory());
            binding.category.setVisibility(View.VISIBLE);
        } else {
            binding.category.setVisibility(View.GONE);
        }
        // Requests a 400x200 image. fitCenter scales it inside the view without cropping.
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(videos2Data.getImageUrl(400, 200)).fitCenter();
        requestBuilder.into(binding.image);
        Videos2Manager.getInstance(context).getVideosProvider().handleEntitlementTag(videos2Data, binding.lock);
        // With a null callback the tap is ignored. The listener is set again on each bind so that
        // it captures the current video.
        binding.getRoot().setOnClickListener(view -> {
            if (callback != null) {
                callback.onVideoClicked(videos2Data);
            }
        });
    }

    /**
     * The exact match on "dark" is checked before the substring test for "club". So "dark" gives
     * the dark palette, "home_club" gives the club palette, and "darkclub" also falls to the club
     * branch. "light" changes nothing.
     */
    private void setHeroMode(String heroMode) {
        if (heroMode.equals("dark")) {
            binding.title.setTextColor(ContextCompat.getColor(context, R.color.videos2_latest_hero_carousel_title_dark));
            binding.category.setTextColor(ContextCompat.getColor(context, R.color.videos2_latest_hero_carousel_category_dark));
            binding.duration.setTextColor(ContextCompat.getColor(context, R.color.videos2_video_duration_text_dark));
            binding.date.setTextColor(ContextCompat.getColor(context, R.color.videos2_latest_hero_carousel_date_dark));
            binding.card.setCardBackgroundColor(ContextCompat.getColor(context, R.color.videos2_video_card_background_dark));
        } else if (heroMode.contains("club")) {
            binding.title.setTextColor(ContextCompat.getColor(context, R.color.videos2_latest_hero_carousel_title));
            binding.category.setTextColor(ContextCompat.getColor(context, R.color.videos2_latest_hero_carousel_category));
            binding.duration.setTextColor(ContextCompat.getColor(context, R.color.videos2_video_duration_text));
            binding.date.setTextColor(ContextCompat.getColor(context, R.color.videos2_latest_hero_carousel_date));
            binding.card.setCardBackgroundColor(ContextCompat.getColor(context, R.color.videos2_latest_hero_carousel_background));
        }
    }
}
