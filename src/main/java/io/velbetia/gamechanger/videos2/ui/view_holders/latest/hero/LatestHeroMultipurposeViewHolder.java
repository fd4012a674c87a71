/*
 * Binds a hero block with a header, subheader, background image and a horizontal snapping carousel
 * built from the hero's JSON widget data. bind defaults the hero mode to "dark" before
 * addVideosToCarousel hands that mode to the carousel adapter. Each entry's "data" string is
 * parsed by Gson into StreamlineContent, optionally given a custom thumbnail from "image", then
 * wrapped as StreamlineVideos2Data. Carousel clicks return through onVideoClicked, which passes
 * the clicked video and the full parsed list to the outer callback.
 */
package io.velbetia.gamechanger.videos2.ui.view_holders.latest.hero;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import io.velbetia.gamechanger.apis.GcApiUrlsJvm;
import io.velbetia.gamechanger.databinding.Videos2LatestHeroMultipurposeBinding;
import io.velbetia.gamechanger.models.news.ImageData;
import io.velbetia.gamechanger.videos2.models.StreamlineVideos2Data;
import io.velbetia.gamechanger.videos2.models.Videos2Data;
import io.velbetia.gamechanger.videos2.models.Videos2HeroContent;
import io.velbetia.gamechanger.videos2.streamline.models.StreamlineContent;
import io.velbetia.gamechanger.videos2.ui.adapters.Videos2LatestAdapter;
import io.velbetia.gamechanger.videos2.ui.adapters.Videos2LatestCarouselAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LatestHeroMultipurposeViewHolder extends RecyclerView.ViewHolder implements
        Videos2LatestCarouselAdapter.ClickListener {

    private static final String TAG = "LatestHeroCarouselViewH";
    private Videos2LatestHeroMultipurposeBinding binding;
    private Context context;
    private Videos2LatestAdapter.ClickListener callback;
    /**
     * Holds every parsed video, not just the five shown. It is set in addVideosToCarousel and read
     * when an item is clicked.
     */
    private List<Videos2Data> relatedVids;
    private Videos2HeroContent heroContent;


    public LatestHeroMultipurposeViewHolder(Videos2LatestHeroMultipurposeBinding binding, Context context, Videos2LatestAdapter.ClickListener callback) {
        super(binding.getRoot());

        this.binding = binding;
        this.context = context;
        this.callback = callback;
    }

    public void bind(Videos2HeroContent videos2HeroContent) {
        heroContent = videos2HeroContent;

        // The default is written into the passed model, so it stays on that object for later
        // binds.
        if (heroContent.getHeroMode() == null){
            heroContent.setHeroMode("dark");
        }

        Log.d(TAG, "bind HERO: " + heroContent.getHeroMode());

        if (videos2HeroContent.getTitle() != null) {
            binding.header.setText(heroContent.getTitle());
        }

        if (videos2HeroContent.getSubtitle() != null) {
            binding.subheader.setText(heroContent.getSubtitle());
        }

        // The key is appended to the image handler URL. centerCrop fills the background view.
        if (videos2HeroContent.getBackgroundImageKey() != null) {
            Glide.with(context).load(GcApiUrlsJvm.IMAGE_HANDLER_URL + videos2HeroContent.getBackgroundImageKey())
                    .centerCrop().into(binding.background);
        }

        JSONArray selectedFeaturedVideos;


        try {
            // getJSONArray throws if the key is missing or is not an array. The catch then empties
            // the whole carousel.
            selectedFeaturedVideos = heroContent.getWidgetDataObject().getJSONArray("selectedFeaturedVideos");

            if (selectedFeaturedVideos != null) {

                Gson gson = new Gson();
                List<Videos2Data> heroVideos = new ArrayList<>();

                for (int i = 0; i < selectedFeaturedVideos.length(); i++) {

                    // getJSONObject, getString and getBoolean throw JSONException when a key is
                    // missing or has the wrong type. One bad entry therefore sends the whole block
                    // to the catch, and no entries are shown.
                    JSONObject video = selectedFeaturedVideos.getJSONObject(i);

                    StreamlineContent streamlineVideoData = gson.fromJson(video.getString("data"), StreamlineContent.class);

                    // "customThumbnail" must be present on every entry. When it is true, "image"
                    // must hold an ImageData JSON string.
                    if (video.getBoolean("customThumbnail")) {

                        ImageData imageData = gson.fromJson(video.getString("image"), ImageData.class);

                        streamlineVideoData.getAttributes().setCustomThumbnail(imageData);
                    }

                    // The same parsed object becomes the item's Streamline data, so the custom
                    // thumbnail set above travels with it.
                    heroVideos.add(new StreamlineVideos2Data(streamlineVideoData));
                }

                addVideosToCarousel(heroVideos);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // An empty list still builds a fresh adapter, which removes any items left from an
            // earlier bind of this holder.
            addVideosToCarousel(new ArrayList<>());
        }
    }

    private void addVideosToCarousel(List<Videos2Data> relatedVids) {

        this.relatedVids = relatedVids;

        // A new layout manager and adapter are created on every bind rather than reused.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager
                .HORIZONTAL, false);

        binding.recycler.setLayoutManager(layoutManager);

        Videos2LatestCarouselAdapter adapter = new Videos2LatestCarouselAdapter(context,
                this, heroContent.getHeroMode());

        // Shows at most five videos. With 8 parsed, items 0 to 4 are added. With 3 parsed, all 3
        // are added. relatedVids keeps the full list either way.
        for (int i = 0; i < 5; i++) {
            if (relatedVids.size() > i) {
                adapter.addVideo(relatedVids.get(i));
            }
        }

        binding.recycler.setAdapter(adapter);

        SnapHelper snapHelper = new LinearSnapHelper();

        // attachToRecyclerView throws IllegalStateException if the RecyclerView already has an
        // OnFlingListener. Clearing it first lets this holder be bound again without a crash.
        binding.recycler.setOnFlingListener(null);

        snapHelper.attachToRecyclerView(binding.recycler);
    }


    /**
     * The list passed on may include videos beyond the five displayed.
     */
    @Override
    public void onVideoClicked(Videos2Data video) {
        if (callback != null)
            callback.onVideoClicked(video, relatedVids);
    }
}
