/*
 * Binds a single hero video card with text colours set once from the hero mode. bind fills the
 * title, date and optional duration, category and caption badges. Only StreamlineLiveVideos2Data
 * and StreamlineVideos2Data go on to get a thumbnail, lock indicator and click handler. Any other
 * item has those cleared and stops early. A custom thumbnail key, when present, is appended to the
 * image handler URL. Otherwise the item's own image URL is loaded.
 */
package io.velbetia.gamechanger.videos2.ui.view_holders.latest.hero;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import io.velbetia.gamechanger.R;
import io.velbetia.gamechanger.apis.GcApiUrlsJvm;
import io.velbetia.gamechanger.databinding.Videos2LatestHeroSingleItemBinding;
import io.velbetia.gamechanger.videos2.Videos2Manager;
import io.velbetia.gamechanger.videos2.models.StreamlineLiveVideos2Data;
import io.velbetia.gamechanger.videos2.models.StreamlineVideos2Data;
import io.velbetia.gamechanger.videos2.models.Videos2Data;
import io.velbetia.gamechanger.videos2.streamline.models.StreamlineContent;
import io.velbetia.gamechanger.videos2.ui.adapters.Videos2LatestHeroCarouselAdapter;

public class LatestHeroSingleItemViewHolder extends RecyclerView.ViewHolder {

    private static final String TAG = "LatestHeroSingleItemVie";

    Videos2LatestHeroSingleItemBinding binding;
    Context context;
    Videos2LatestHeroCarouselAdapter.ClickListener callback;
    /**
     * Stored, but used only by the constructor's colour setup.
     */
    String heroMode;

    public LatestHeroSingleItemViewHolder(Videos2LatestHeroSingleItemBinding binding, Context context,
                                            Videos2LatestHeroCarouselAdapter.ClickListener callback, String heroMode) {
        super(binding.getRoot());
        this.binding = binding;
        this.context = context;
        this.callback = callback;
        this.heroMode = heroMode;
        // Colours are applied here, not in bind, so recycling keeps the creation-time mode. A null
        // mode keeps the layout defaults.
        if (heroMode != null) setHeroMode(heroMode);
    }

    public void bind(Videos2Data videos2Data) {
        Log.d(TAG, "bind: ");

        binding.title.setText(videos2Data.getTitle());
        binding.date.setText(videos2Data.getFormattedDate(context));
        // Both branches set visibility, so a reused card never keeps a previous item's duration,
        // category or caption badge.
        if (videos2Data.getDuration() != null) {
            binding.duration.setText(videos2Data.getDuration());
            binding.duration.setVisibility(View.VISIBLE);
        } else {
            binding.duration.setVisibility(View.GONE);
        }
        if (videos2Data.getCategory() != null) {
            binding.category.setText(videos2Data.getCategory());
            binding.category.setVisibility(View.VISIBLE);
        } else {
            binding.category.setVisibility(View.GONE);
        }

        if (videos2Data.hasSubtitles()) {
            binding.closedCaptions.setVisibility(View.VISIBLE);
        } else {
            binding.closedCaptions.setVisibility(View.GONE);
        }

        StreamlineContent streamlineVideoData;

        if (videos2Data instanceof StreamlineLiveVideos2Data) {
            streamlineVideoData = ((StreamlineLiveVideos2Data) videos2Data).getStreamlineVideoData();
        } else if (videos2Data instanceof StreamlineVideos2Data) {
            streamlineVideoData = ((StreamlineVideos2Data) videos2Data).getStreamlineVideoData();
        } else {
            // Items of neither Streamline type stop here. The image, lock and click listener left
            // from an earlier item are cleared.
            Glide.with(context).clear(binding.image);
            binding.lock.setVisibility(View.GONE);
            binding.getRoot().setOnClickListener(null);
            return;
        }

        // No null check here, so for Streamline items getStreamlineVideoData() and getAttributes()
        // must both return non-null.
        if (streamlineVideoData.getAttributes().getCustomThumbnail() != null) {

            Glide
                    .with(context)
                    .load(GcApiUrlsJvm.IMAGE_HANDLER_URL + streamlineVideoData.getAttributes()
                            .getCustomThumbnail().getKey())
                    .fitCenter()
                    .into(binding.image);
        } else {
            Glide
                    .with(context)
                    .load(videos2Data.getImageUrl(400, 200))
                    .fitCenter()
                    .into(binding.image);
        }

        // The videos provider sets the lock view's state from the item. Non-Streamline items
        // instead have the lock hidden above.
        Videos2Manager.getInstance(context).getVideosProvider().handleEntitlementTag(videos2Data, binding.lock);

        // Rebinding replaces the listener, so a click always reports the current item. It is
        // ignored when no callback was given.
        binding.getRoot().setOnClickListener(view -> {
            if (callback != null) callback.onVideoClicked(videos2Data);
        });
    }

        private void setHeroMode(String heroMode) {

        // An exact "dark" selects dark colours, and any other value containing "club" selects club
        // colours. Something like "light" keeps the layout's colours.
        if (heroMode.equals("dark")) {

            binding.title.setTextColor(ContextCompat.getColor(context,
                    R.color.videos2_latest_hero_carousel_title_dark));
            binding.category.setTextColor(ContextCompat.getColor(context,
                    R.color.videos2_latest_hero_carousel_category_dark));
            binding.date.setTextColor(ContextCompat.getColor(context,
                    R.color.videos2_latest_hero_carousel_date_dark));

        } else if (heroMode.contains("club")) {

            binding.title.setTextColor(ContextCompat.getColor(context,
                    R.color.videos2_latest_hero_carousel_title_club));
            binding.category.setTextColor(ContextCompat.getColor(context,
                    R.color.videos2_latest_hero_carousel_category_club));
            binding.date.setTextColor(ContextCompat.getColor(context,
                    R.color.videos2_latest_hero_carousel_date_club));
        }

    }
}
