/*
 * Binds one video to the small browse card. It sets the binding's video variable and shows the
 * now-playing badge only when this video is the one playing and the user is entitled to it. It
 * then loads an 800x450 thumbnail with Glide, has the videos provider set the lock indicator, and
 * forwards taps to the adapter listener.
 */
package io.velbetia.gamechanger.videos2.ui.view_holders.browse;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import io.velbetia.gamechanger.databinding.Videos2BrowseItemSmallBinding;
import io.velbetia.gamechanger.videos2.Videos2Manager;
import io.velbetia.gamechanger.videos2.models.Videos2Data;
import io.velbetia.gamechanger.videos2.ui.adapters.Videos2BrowseAdapter;

public class BrowseItemSmallViewHolder extends RecyclerView.ViewHolder {
    private static final String TAG = "BrowseItemSmallViewHold";

    Videos2BrowseAdapter.ClickListener callback;
    Videos2BrowseItemSmallBinding binding;
    Context context;

    public BrowseItemSmallViewHolder(Videos2BrowseItemSmallBinding binding,
                                     Context context,
                                     Videos2BrowseAdapter.ClickListener callback) {
        super(binding.getRoot());
        this.binding = binding;
        this.context = context;
        this.callback = callback;
    }

    public void bind(Videos2Data videos2Data, String currentlyPlayingVideoId) {
        binding.setVideo(videos2Data);
        // A null currentlyPlayingVideoId means no match. Each branch sets the badge's visibility,
        // because a recycled holder would otherwise keep a badge that was VISIBLE for an earlier
        // video.
        if (currentlyPlayingVideoId != null && videos2Data.getId().equals(currentlyPlayingVideoId)) {
            if (Videos2Manager.getInstance(context).getVideosProvider().checkUserEntitlement(videos2Data)) {
                binding.nowPlaying.setVisibility(View.VISIBLE);
            } else {
                binding.nowPlaying.setVisibility(View.GONE);
            }
        } else {
            binding.nowPlaying.setVisibility(View.GONE);
        }
        // The 800x450 request size is 16:9. fitCenter scales the image to fit inside the view
        // without cropping.
        final RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(videos2Data.getImageUrl(800, 450)).fitCenter();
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
}
