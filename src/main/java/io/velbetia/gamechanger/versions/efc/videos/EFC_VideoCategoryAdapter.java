package io.velbetia.gamechanger.versions.efc.videos;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import io.velbetia.gamechanger.R;
import io.velbetia.gamechanger.models.stream_amg_video.BrivoLixVideoData;
import io.velbetia.gamechanger.utils.DateUtil;
import io.velbetia.gamechanger.utils.VideoUtil;

import java.util.List;

/**
 * Lists the videos of one category, either as a capped horizontal strip or as a full vertical
 * list. isHorizontalList picks the row layout for every item.
 */
public class EFC_VideoCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "VideoCategoryAdapter";
    private Context mContext;
    private List<BrivoLixVideoData> mData;
    private ClickListener mCallback;
    private static final int HORIZONTAL_MAX = 10;
    private boolean isHorizontalList;


    public EFC_VideoCategoryAdapter(Context context, List<BrivoLixVideoData> data, ClickListener callback, boolean isHorizontalList) {
        mContext = context;
        mCallback = callback;
        mData = data;
        this.isHorizontalList = isHorizontalList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if(isHorizontalList){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.efc_video_item_horizontal, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.efc_video_item, parent, false);
        }
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ItemViewHolder) holder).bind(mData.get(position));
    }

    @Override
    public int getItemCount() {
        // Horizontal strips are capped at HORIZONTAL_MAX rows: 25 videos give 10 rows, 4 videos
        // give 4. The vertical list shows every item, and 0 when the list is null.
        if (isHorizontalList) {
            if (mData.size() >= HORIZONTAL_MAX) {
                return HORIZONTAL_MAX;
            } else {
                return mData.size();
            }
        } else {
            if (mData != null) {
                return mData.size();
            } else {
                return 0;
            }
        }
    }

    public interface ClickListener {

        void VideoClicked(BrivoLixVideoData video);

    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        View view;
        AppCompatTextView duration;
        AppCompatImageView image;
        AppCompatImageView icon;
        AppCompatTextView date;
        AppCompatTextView title;
        AppCompatTextView category;
        View membershipIndicator;

        public ItemViewHolder(View itemView) {
            super(itemView);
            view = itemView;

            duration = itemView.findViewById(R.id.video_item_duration);
            image = itemView.findViewById(R.id.video_item_image);
            icon = itemView.findViewById(R.id.video_item_icon);
            date = itemView.findViewById(R.id.video_item_date);
            title = itemView.findViewById(R.id.video_item_title);
            category = itemView.findViewById(R.id.video_item_category);
            membershipIndicator = itemView.findViewById(R.id.membership_indicator);
        }

        public void bind(BrivoLixVideoData video) {
            title.setText(video.getMetaData().getTitle());

            if (video.getMetaData().getVideoDuration() != null) {
                duration.setText(DateUtil.formatDuration(video.getMetaData().getVideoDuration().intValue()));
            } else {
                duration.setText("");
            }

            date.setText(DateUtil.formatVideoDate(mContext, video.getPublicationData().getReleaseFrom(), null));
            if (video.getSectionName() != null) {
                category.setText(video.getSectionName());
                category.setVisibility(View.VISIBLE);
            } else {
                // A null section name hides the category label and does not leave it empty.
                category.setVisibility(View.GONE);
            }

            // Entitlement is checked once per bind and decides the play icon and the lock icons
            // below.
            boolean videoUnlocked = VideoUtil.checkVideoEntitlements(mContext, video);

            // Holders are recycled, so the indicator is hidden on every bind and only the "Paid"
            // case shows it again. Without this, a row reused from a paid video would keep the
            // indicator.
            if (membershipIndicator != null) {
                membershipIndicator.setVisibility(View.GONE);
            }
            if (videoUnlocked) {
                icon.setImageResource(R.drawable.ic_video_play);
            }
            if (video.getMetaData() != null && video.getMetaData().getUserprofile() != null) {
                switch (video.getMetaData().getUserprofile()) {
                    case "Freemium":
                        if (!videoUnlocked) {
                            icon.setImageResource(R.drawable.ic_lock_freemium);
                        }
                        break;
                    case "Paid":
                        if (membershipIndicator != null) {
                            membershipIndicator.setVisibility(View.VISIBLE);
                        }
                        if (!videoUnlocked) {
                            icon.setImageResource(R.drawable.ic_lock_paid);
                        }
                        break;
                }
            }

            // A fixed "/width/600" segment is added to the thumbnail URL, the same suffix the
            // player screen uses.
            Glide.with(mContext)
                    .load(video.getMediaData().getThumbnailUrl() + "/width/600")
                    .into(image);

            // The listener is set again on each bind so a recycled holder reports the video it
            // shows now. The callback fires whether or not the video is unlocked, and
            // videoUnlocked is only logged.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d(TAG, "Video Unlocked = " + videoUnlocked);
                    mCallback.VideoClicked(video);
                }
            });
        }
    }
}
