/*
 * Binds one video to the standard browse card. It sets the video on the data binding, loads a
 * thumbnail whose size comes from integer resources, has the videos provider set the lock
 * indicator, and forwards taps to the adapter listener. Unlike the small card, it has no
 * now-playing badge.
 */
package io.velbetia.gamechanger.videos2.ui.view_holders.browse;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import io.velbetia.gamechanger.R;
import io.velbetia.gamechanger.databinding.Videos2BrowseItemBinding;
import io.velbetia.gamechanger.videos2.Videos2Manager;
import io.velbetia.gamechanger.videos2.models.Videos2Data;
import io.velbetia.gamechanger.videos2.ui.adapters.Videos2BrowseAdapter;

public class BrowseItemViewHolder extends RecyclerView.ViewHolder {
    private static final String TAG = "BrowseItemViewHolder";

    Videos2BrowseAdapter.ClickListener callback;
    Videos2BrowseItemBinding binding;
    Context context;

    public BrowseItemViewHolder(Videos2BrowseItemBinding binding,
                                Context context,
                                Videos2BrowseAdapter.ClickListener callback) {
        super(binding.getRoot());
        this.binding = binding;
        this.context = context;
        this.callback = callback;
    }

    public void bind(Videos2Data videos2Data) {
        binding.setVideo(videos2Data);
        // Width and height are read from integer resources, so they can differ by resource
        // configuration without code changes.
        String imageUrl = videos2Data.getImageUrl(context.getResources().getInteger(R.integer.videos2_browse_item_viewholder_image_width_px),
                context.getResources().getInteger(R.integer.videos2_browse_item_viewholder_image_height_px));
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(imageUrl).fitCenter();
        requestBuilder.into(binding.image);
        Videos2Manager.getInstance(context).getVideosProvider().handleEntitlementTag(videos2Data, binding.lock);
        // With a null callback the tap is ignored. The listener is set again on each bind so that
        // a recycled card reports the video it now shows.
        binding.getRoot().setOnClickListener(view -> {
            if (callback != null) {
                callback.onVideoClicked(videos2Data);
            }
        });
    }
}
