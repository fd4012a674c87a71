/*
 * Turns one video section into horizontal rows. The constructor copies the section's non-null
 * videos into a list the adapter owns, and getItemCount caps them unless a full list is wanted.
 * Each ItemViewHolder shows a video's title, duration, date, section name, lock state and
 * thumbnail, and passes taps to HorizTabListener. isPortrait fixes the row layout for the
 * adapter's whole life.
 */
package io.velbetia.gamechanger.versions.gamechanger.news_tv.tv;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import io.velbetia.gamechanger.R;
import io.velbetia.gamechanger.models.stream_amg_video.BrivoLixVideoData;
import io.velbetia.gamechanger.models.stream_amg_video.VideoSection;
import io.velbetia.gamechanger.utils.DateUtil;
import io.velbetia.gamechanger.utils.VideoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The horizontal strip of one video section in the video feed (VideoAdapter's horizontal rows).
 * Rows use video_item_portrait or video_item; a strip that is not a full list shows at most
 * HORIZONTAL_MAX videos. Taps go to the listener.
 */
public class VideoHorizontalAdapter extends RecyclerView.Adapter<VideoHorizontalAdapter.ItemViewHolder> {

    /**
     * Example: a section of 25 videos shows 10 rows, or all 25 when isFullList is set.
     */
    private static final int HORIZONTAL_MAX = 10;

    public interface HorizTabListener {
        void onHorizontalItemClicked(View view, BrivoLixVideoData item);
    }

    private final Context mContext;
    /**
     * Filled once by the constructor; later changes to the section's list do not reach it.
     */
    private final List<BrivoLixVideoData> mData = new ArrayList<>();
    private final HorizTabListener mCallback;
    private final boolean isPortrait;
    private final boolean isFullList;

    /** The layout manager and list are the caller's own; the adapter needs neither. */
    public VideoHorizontalAdapter(Context context, VideoSection videoSection, HorizTabListener callback,
                                  boolean isPortrait, boolean isFullList,
                                  LinearLayoutManager layoutManager, RecyclerView recycler) {
        mContext = context;
        mCallback = callback;
        this.isPortrait = isPortrait;
        this.isFullList = isFullList;
        // A null section or a null item list leaves the adapter empty.
        if (videoSection != null && videoSection.getItemData() != null) {
            for (BrivoLixVideoData video : videoSection.getItemData()) {
                if (video != null) {
                    mData.add(video);
                }
            }
        }
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(isPortrait ? R.layout.video_item_portrait : R.layout.video_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        holder.bind(mData.get(position));
    }

    @Override
    public int getItemCount() {
        return isFullList ? mData.size() : Math.min(mData.size(), HORIZONTAL_MAX);
    }

    /**
     * An inner class, so bind can use the adapter's context and listener.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView duration, title, date, category;
        AppCompatImageView image, icon;
        View membershipIndicator;

        ItemViewHolder(View itemView) {
            super(itemView);
            duration = itemView.findViewById(R.id.video_item_duration);
            image = itemView.findViewById(R.id.video_item_image);
            icon = itemView.findViewById(R.id.video_item_icon);
            date = itemView.findViewById(R.id.video_item_date);
            title = itemView.findViewById(R.id.video_item_title);
            category = itemView.findViewById(R.id.video_item_category);
            membershipIndicator = itemView.findViewById(R.id.membership_indicator);
        }

        void bind(BrivoLixVideoData video) {
            title.setText(video.getMetaData().getTitle());
            // With no duration the field is blanked, so a reused row shows no old value.
            if (video.getMetaData().getVideoDuration() != null) {
                duration.setText(DateUtil.formatDuration(video.getMetaData().getVideoDuration().intValue()));
            } else {
                duration.setText("");
            }
            date.setText(DateUtil.formatVideoDate(mContext, video.getPublicationData().getReleaseFrom(), null));
            // The fragments that build the feed set the section name; without it, the category
            // view is removed from the layout.
            if (video.getSectionName() != null) {
                category.setVisibility(View.VISIBLE);
                category.setText(video.getSectionName());
            } else {
                category.setVisibility(View.GONE);
            }

            // The entitlement check only decides whether a lock icon replaces the play icon.
            boolean videoUnlocked = VideoUtil.checkVideoEntitlements(mContext, video);
            // The indicator and the icon are reset on each bind because rows are reused for other
            // videos.
            membershipIndicator.setVisibility(View.GONE);
            icon.setImageResource(R.drawable.ic_video_play);
            if (video.getMetaData().getUserprofile() != null) {
                // Freemium shows a lock only when the video is locked. Paid always shows the
                // membership indicator, plus a paid lock when locked. Any other profile keeps the
                // play icon.
                switch (video.getMetaData().getUserprofile()) {
                    case "Freemium":
                        if (!videoUnlocked) {
                            icon.setImageResource(R.drawable.ic_lock_freemium);
                        }
                        break;
                    case "Paid":
                        membershipIndicator.setVisibility(View.VISIBLE);
                        if (!videoUnlocked) {
                            icon.setImageResource(R.drawable.ic_lock_paid);
                        }
                        break;
                }
            }

            // Loads the thumbnail from its URL with /width/600 appended.
            Glide.with(mContext)
                    .load(video.getMediaData().getThumbnailUrl() + "/width/600")
                    .into(image);

            // Set on every bind so a reused row reports the video it now shows.
            itemView.setOnClickListener(v -> mCallback.onHorizontalItemClicked(v, video));
        }
    }
}
