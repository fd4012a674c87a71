/*
 * Backs a vertical video list that mixes five kinds of rows: horizontal carousels of a
 * VideoSection, text headers, single videos, empty-section placeholders and a viewpager row. Each
 * add method appends the row's data to mData and records its index in one of five TreeSets.
 * getItemViewType finds the set holding a position, and onCreateViewHolder and onBindViewHolder
 * pick a layout, holder and cast from that type. Rows are only ever appended, so recorded indices
 * keep pointing at the same data. Clicks on videos, carousel items and sponsor logos go to the
 * VideoListListener given to the constructor.
 */
package io.velbetia.gamechanger.versions.gamechanger.news_tv.tv;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import io.velbetia.gamechanger.R;
import io.velbetia.gamechanger.apis.GcApiUrlsJvm;
import io.velbetia.gamechanger.helpers.SponsorManager;
import io.velbetia.gamechanger.models.SponsorLocation;
import io.velbetia.gamechanger.models.stream_amg_video.BrivoLixVideoData;
import io.velbetia.gamechanger.models.stream_amg_video.VideoSection;
import io.velbetia.gamechanger.utils.DateUtil;
import io.velbetia.gamechanger.utils.VideoUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;

public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "VideoAdapter";
    /**
     * The element type depends on the row type: VideoSection, String title, BrivoLixVideoData, or
     * Boolean false for empty-section and viewpager rows.
     */
    private List<Object> mData = new ArrayList<>();
    private VideoListListener mCallback;
    private Context mContext;
    private static final int TYPE_HORIZONTAL = 0;
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_ITEM = 2;
    private static final int TYPE_EMPTY_SECTION = 3;
    private static final int TYPE_HORIZONTAL_VIEWPAGER = 4;
    private boolean isPortrait = false;
    /**
     * Each set holds the mData indices of one row type. Since every add method records only the
     * index it just appended, each position lands in exactly one set.
     */
    private TreeSet<Integer> TYPE_HORIZONTAL_SET = new TreeSet<>();
    private TreeSet<Integer> TYPE_HEADER_SET = new TreeSet<>();
    private TreeSet<Integer> TYPE_ITEM_SET = new TreeSet<>();
    private TreeSet<Integer> TYPE_EMPTY_SECTION_SET = new TreeSet<>();
    private TreeSet<Integer> TYPE_HORIZONTAL_VIEWPAGER_SET = new TreeSet<>();
    private Fragment fragment;
    private Handler mHandler;
    private Runnable mRunnable;
    private Integer currentHorizontalPosition = 0;

    public interface VideoListListener {
        void onVideoItemClicked(View view, BrivoLixVideoData brivoLixVideoData);
        void onVideoSectionViewAll(VideoSection videoSection);
        void SponsorClicked(String link);

    }

    /**
     * isPortrait is read once from a bool resource, so it reflects the configuration at
     * construction and decides which item layout onCreateViewHolder inflates.
     */
    public VideoAdapter(Context mContext, VideoListListener mCallback, Fragment fragment) {
        this.mContext = mContext;
        this.mCallback = mCallback;
        isPortrait = mContext.getResources().getBoolean(R.bool.video_views_portrait);
        this.fragment = fragment;
    }

    /**
     * Every add method works the same way: it appends and stores mData.size() - 1. For example,
     * after a header and an item, adding a section stores index 2 in TYPE_HORIZONTAL_SET.
     * notifyDataSetChanged then rebinds the whole list on each call.
     */
    public void addHorizontal(VideoSection videoSection) {
        mData.add(videoSection);
        TYPE_HORIZONTAL_SET.add(mData.size() - 1);
        notifyDataSetChanged();
    }

    public void addHeader(String title) {
        mData.add(title);
        TYPE_HEADER_SET.add(mData.size() - 1);
        notifyDataSetChanged();
    }

    public void addItem(BrivoLixVideoData brivoLixVideoData) {
        mData.add(brivoLixVideoData);
        TYPE_ITEM_SET.add(mData.size() - 1);
        notifyDataSetChanged();
    }

    public void addEmptySection() {
        // The false value is only a placeholder; the row's type comes from the set that holds its
        // index, not from the value.
        mData.add(false);
        TYPE_EMPTY_SECTION_SET.add(mData.size() - 1);
        notifyDataSetChanged();
    }

    public void addViewpager() {
        mData.add(false);
        TYPE_HORIZONTAL_VIEWPAGER_SET.add(mData.size() - 1);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        // viewType comes from getItemViewType. The viewpager type reuses EmptyViewHolder with its
        // own layout, and any other value, such as -1 for an unrecorded position, returns null.
        switch (viewType){
            case TYPE_HORIZONTAL:
                view = inflater.inflate(R.layout.video_horizontal, parent, false);
                return new HorizontalViewHolder(view);
            case TYPE_HEADER:
                view = inflater.inflate(R.layout.video_header, parent, false);
                return new HeaderViewHolder(view);
            case TYPE_ITEM:
                if(isPortrait)
                    view = inflater.inflate(R.layout.video_item_portrait, parent, false);
                else
                    view = inflater.inflate(R.layout.video_item, parent, false);
                return new ItemViewHolder(view);
            case TYPE_EMPTY_SECTION:
                view = inflater.inflate(R.layout.video_empty_category, parent, false);
                return new EmptyViewHolder(view);
            case TYPE_HORIZONTAL_VIEWPAGER:
                view = inflater.inflate(R.layout.video_viewpager, parent, false);
                return new EmptyViewHolder(view);
            default:
                return null;
        }
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Each case casts mData.get(position) to the type that the matching add method stored.
        // Empty-section and viewpager rows carry no data to bind.
        switch (holder.getItemViewType()) {
            case TYPE_HORIZONTAL:
                HorizontalViewHolder horizontalItem = (HorizontalViewHolder) holder;
                horizontalItem.bind((VideoSection) mData.get(position));
                break;
            case TYPE_HEADER:
                HeaderViewHolder headerItem = (HeaderViewHolder) holder;
                headerItem.bind((String) mData.get(position));
                break;
            case TYPE_ITEM:
                ItemViewHolder videoItem = (ItemViewHolder) holder;
                videoItem.bind((BrivoLixVideoData) mData.get(position));
                break;
            case TYPE_EMPTY_SECTION:
                EmptyViewHolder emptySectionHolder = (EmptyViewHolder) holder;
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The sets are checked in a fixed order, and -1 comes back for a position found in none of
        // them.
        if(TYPE_HORIZONTAL_SET.contains(position))
            return TYPE_HORIZONTAL;
        else if(TYPE_HEADER_SET.contains(position))
            return TYPE_HEADER;
        else if(TYPE_ITEM_SET.contains(position))
            return TYPE_ITEM;
        else if(TYPE_EMPTY_SECTION_SET.contains(position))
            return TYPE_EMPTY_SECTION;
        else if(TYPE_HORIZONTAL_VIEWPAGER_SET.contains(position))
            return TYPE_HORIZONTAL_VIEWPAGER;
        return -1;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    /**
     * Holds the views of one video row. membershipIndicator is null-checked before each use, so a
     * layout without that id still binds.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        View view;
        View membershipIndicator;
        AppCompatTextView duration, title, date, category;
        AppCompatImageView image, icon;

        public ItemViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            duration = itemView.findViewById(R.id.video_item_duration);
            image = itemView.findViewById(R.id.video_item_image);
            icon = itemView.findViewById(R.id.video_item_icon);
            date = itemView.findViewById(R.id.video_item_date);
            category = itemView.findViewById(R.id.video_item_category);
            title = itemView.findViewById(R.id.video_item_title);
            membershipIndicator = itemView.findViewById(R.id.membership_indicator);
        }

        public void bind(BrivoLixVideoData item) {
            title.setText(item.getMetaData().getTitle());
            // A missing duration sets empty text, so a recycled row does not keep the previous
            // video's duration.
            if (item.getMetaData().getVideoDuration() != null)
                duration.setText(DateUtil.formatDuration(item.getMetaData().getVideoDuration().intValue()));
            else
                duration.setText("");
            // The date style is picked by whether the news_date_format string resource contains
            // "elapsed": if so, time since release is shown, otherwise a formatted release date.
            if(mContext.getResources().getString(R.string.news_date_format).contains("elapsed"))
                date.setText(DateUtil.getTimeElapsed(item.getPublicationData().getReleaseFrom()));
            else
                date.setText(DateUtil.formatNewsDate(item.getPublicationData().getReleaseFrom()));
            if(item.getSectionName() != null) {
                category.setVisibility(View.VISIBLE);
                category.setText(item.getSectionName());
            } else
                category.setVisibility(View.GONE);

            // The entitlement result decides the icon: the play icon when entitled; otherwise
            // Freemium and Paid profiles get their own lock icon.
            boolean status = VideoUtil.checkVideoEntitlements(mContext, item);
            Log.d(TAG, item.getMetaData().getTitle() + " ||| STATUS: "+status);

            // The indicator is hidden first because holders are reused; only a Paid profile turns
            // it back on.
            if(membershipIndicator != null)
                membershipIndicator.setVisibility(View.GONE);

            if(status) {
                icon.setImageResource(R.drawable.ic_video_play);
            }
            if(item.getMetaData() != null && item.getMetaData().getUserprofile() != null){
                // Concatenating with "" turns the profile into a String for the switch whatever
                // type getUserprofile returns. Profiles other than Freemium and Paid leave the
                // icon as set above.
                switch (""+item.getMetaData().getUserprofile()){
                    case "Freemium":
                        if(!status)
                            icon.setImageResource(R.drawable.ic_lock_freemium);
                        break;
                    case "Paid":
                        if(membershipIndicator != null)
                            membershipIndicator.setVisibility(View.VISIBLE);
                        if(!status)
                            icon.setImageResource(R.drawable.ic_lock_paid);
                        break;
                }
            }

            // Loads the thumbnail URL with "/width/600" appended.
            Glide.with(mContext)
                    .load(item.getMediaData().getThumbnailUrl() + "/width/600")
                    .into(image);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The thumbnail view, not the whole row, is passed as the clicked view.
                    mCallback.onVideoItemClicked(image, item);
                }
            });
        }

    }

    /**
     * Shows a VideoSection as a snapping horizontal carousel. It also owns the auto-advance state
     * that IndicatorScrollListener changes: indicatorMap from item position to progress bar,
     * currentIndicatorPosition and currentCountdown.
     */
    public class HorizontalViewHolder extends RecyclerView.ViewHolder implements VideoHorizontalAdapter.HorizTabListener {

        RecyclerView recycler;
        LinearLayout progressContainer;
        VideoHorizontalAdapter videoHorizontalAdapter;
        LinearLayoutManager linearLayoutManager;
        VideoSection videoSection;
        final Integer[] counter = {0};
        HashMap<Integer, LinearProgressIndicator> indicatorMap = new HashMap<>();
        Integer currentIndicatorPosition = 0;
        CountDownTimer currentCountdown;

        public HorizontalViewHolder(View view) {
            super(view);
            recycler = view.findViewById(R.id.video_horizontal_recycler);
            progressContainer = view.findViewById(R.id.progress_container);
        }

        public void bind(VideoSection videoSection) {

            // A new layout manager and adapter are built on every bind, so a reused holder starts
            // from the new section's first item.
            linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);

            this.videoSection = videoSection;
            videoHorizontalAdapter = new VideoHorizontalAdapter(mContext, this.videoSection, this, false, false, linearLayoutManager, recycler);

            // The existing fling listener is cleared because SnapHelper.attachToRecyclerView
            // throws IllegalStateException when the RecyclerView already has an OnFlingListener,
            // as it does after a holder has been bound once.
            recycler.setOnFlingListener(null);

            LinearSnapHelper linearSnapHelper = new LinearSnapHelper();
            linearSnapHelper.attachToRecyclerView(recycler);

            recycler.setAdapter(videoHorizontalAdapter);
            recycler.setLayoutManager(linearLayoutManager);

        }

        /**
         * Applies the margins only when the view's layout params support margins; otherwise
         * nothing changes.
         */
        private void setMargins(View view, int left, int top, int right, int bottom) {
            if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                p.setMargins(left, top, right, bottom);
                view.requestLayout();
            }
        }

        public void startIndicatorCountdown(){
            if(indicatorMap != null){
                Log.d(TAG, "startIndicatorCountdown: "+currentIndicatorPosition);
                // Runs the remaining part of the bar at 50 ms per step, one step per tick. From
                // progress 0 that is 100 × 50 = 5000 ms; from progress 40 it is 60 × 50 = 3000 ms,
                // so a resumed bar finishes in the time it has left.
                currentCountdown = new CountDownTimer((100-indicatorMap.get(currentIndicatorPosition).getProgress()) * 50, 50) {
                    public void onTick(long millisUntilFinished) {
                        indicatorMap.get(currentIndicatorPosition).incrementProgressBy(1);
                    }

                    public void onFinish() {
                        // When time runs out the bar resets and the index wraps. With three
                        // indicators, position 2 goes back to 0 and any other position moves up by
                        // one. The carousel then scrolls there and a new countdown starts, so the
                        // cycle repeats until a scroll cancels it.
                        indicatorMap.get(currentIndicatorPosition).setProgress(0);
                        int currentLastIndicator = indicatorMap.size()-1;
                        if(currentIndicatorPosition == currentLastIndicator){
                            currentIndicatorPosition = 0;
                        }
                        else
                            currentIndicatorPosition++;

                        recycler.smoothScrollToPosition(currentIndicatorPosition);
                        startIndicatorCountdown();
                    }
                }.start();
            }
        }

        /**
         * Carousel item clicks reach the same callback as single video rows.
         */
        @Override
        public void onHorizontalItemClicked(View view, BrivoLixVideoData item) {
            mCallback.onVideoItemClicked(view, item);
        }
    }



    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        AppCompatTextView titleText, sponsorSupportingText;
        LinearLayout sponsorContainer;
        AppCompatImageView sponsorLogo;

        public HeaderViewHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.video_header_title);
            sponsorContainer = view.findViewById(R.id.sponsor_container);
            sponsorSupportingText = view.findViewById(R.id.sponsor_supporting_text);
            sponsorLogo = view.findViewById(R.id.sponsor_logo);
        }

        public void bind(String item) {
            titleText.setText(item);
            // The sponsor block appears only when the "videoListing_App" location exists, has
            // active equal to 1 and a non-null first sponsor. Only that first sponsor's text, logo
            // and link are used.
            SponsorLocation sponsorLocation = SponsorManager.getInstance(mContext).getSponsorLocation("videoListing_App");
            if(sponsorLocation != null && sponsorLocation.getActive() == 1 && sponsorLocation.getSponsors() != null && sponsorLocation.getSponsors().size() > 0 && sponsorLocation.getSponsors().get(0) != null){
                sponsorContainer.setVisibility(View.VISIBLE);
                if(sponsorLocation.getSponsors().get(0).getSupportingText() != null)
                    sponsorSupportingText.setText(sponsorLocation.getSponsors().get(0).getSupportingText());
                if(sponsorLocation.getSponsors().get(0).getImageKey() != null) {
                    // The logo URL is the image handler base followed by the sponsor's image key,
                    // scaled with fitCenter.
                    Glide.with(mContext).load(GcApiUrlsJvm.IMAGE_HANDLER_URL+sponsorLocation.getSponsors().get(0).getImageKey())
                            .fitCenter()
                            .into(sponsorLogo);
                }
                if(sponsorLocation.getSponsors().get(0).getLink() != null){
                    // The click handler is set only when a link exists, and it reads the link from
                    // the sponsor location again when tapped.
                    sponsorLogo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mCallback.SponsorClicked(sponsorLocation.getSponsors().get(0).getLink());
                        }
                    });
                }
            }
        }
    }

    /**
     * Has no views or data to bind and serves both empty-section and viewpager rows.
     */
    public class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View view) {
            super(view);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // When the adapter leaves its RecyclerView, any pending mRunnable is removed from
        // mHandler, provided both are set.
        if(mHandler != null && mRunnable != null)
            mHandler.removeCallbacks(mRunnable);
    }

}
