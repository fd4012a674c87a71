/*
 * Builds a vertically scrolling video screen from mixed rows: large hero videos, horizontal
 * carousels of a video section, of YouTube items or of favourite players, and single video or
 * YouTube cards. Callers append rows with the add methods, which store the row's data in one list
 * and record its index in the set for that row kind. RecyclerView then asks getItemViewType for
 * each position, onCreateViewHolder inflates the layout for that kind, and onBindViewHolder casts
 * the stored object back and hands it to the matching holder. Every click in every holder,
 * including clicks forwarded from the nested carousel adapters, ends in the single ClickListener
 * given to the constructor.
 */
package io.velbetia.gamechanger.versions.efc.videos;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.bumptech.glide.Glide;

import io.velbetia.gamechanger.R;
import io.velbetia.gamechanger.models.Player;
import io.velbetia.gamechanger.models.stream_amg_video.BrivoLixVideoData;
import io.velbetia.gamechanger.models.stream_amg_video.VideoSection;
import io.velbetia.gamechanger.models.youtube.YoutubeItem;
import io.velbetia.gamechanger.utils.DateUtil;
import io.velbetia.gamechanger.utils.VideoUtil;
import io.velbetia.gamechanger.versions.efc.fav_players.EFC_FavPlayersAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public class EFC_VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "VideoAdapterV2";
    /**
     * View-type ids shared by getItemViewType and both switch statements; each id must have a case
     * in onCreateViewHolder and in onBindViewHolder.
     */
    private static final int TYPE_HERO                      = 0;
    private static final int TYPE_CATEGORY_HORIZONTAL       = 1;
    private static final int TYPE_YOUTUBE_HORIZONTAL        = 2;
    private static final int TYPE_PLAYERS_HORZONTAL         = 3;
    private static final int TYPE_SINGLE_ITEM               = 4;
    private static final int TYPE_SINGLE_YOUTUBE            = 5;
    private static final int TYPE_FAV_PLAYERS               = 6;

    /**
     * One entry per row, in display order. Entries have different classes (BrivoLixVideoData,
     * VideoSection, YoutubeItem or a List), so the row kind is not read from here.
     */
    private List<Object> mData = new ArrayList<>();

    /**
     * Each set holds the mData indices of one row kind. Indices are only ever added, and nothing
     * is removed from mData, so a recorded index stays valid and belongs to exactly one set.
     */
    private TreeSet<Integer> TYPE_HERO_SET = new TreeSet<>();
    private TreeSet<Integer> TYPE_CATEGORY_HORIZONTAL_SET = new TreeSet<>();
    private TreeSet<Integer> TYPE_YOUTUBE_HORIZONTAL_SET = new TreeSet<>();
    private TreeSet<Integer> TYPE_PLAYERS_HORZONTAL_SET = new TreeSet<>();
    private TreeSet<Integer> TYPE_SINGLE_ITEM_SET = new TreeSet<>();
    private TreeSet<Integer> TYPE_SINGLE_YOUTUBE_SET = new TreeSet<>();
    private TreeSet<Integer> TYPE_FAV_PLAYERS_SET = new TreeSet<>();

    /**
     * Used by the holders for Glide loads, date formatting, entitlement checks, layout managers
     * and dimension lookups.
     */
    private Context mContext;
    /**
     * Receives every click; the click handlers call it without a null check, so it must be
     * non-null.
     */
    private ClickListener mCallback;

    public EFC_VideoAdapter(Context context, ClickListener callback) {
        this.mContext = context;
        this.mCallback = callback;
    }


    /**
     * Every add method follows this pattern: append, record the new last index (size - 1) in the
     * kind's set, then refresh the whole list. Example: addHero, then addCategoryHorizontal twice,
     * then addSingleItem gives indices 0 to 3 with the hero set {0}, the category set {1, 2} and
     * the single-item set {3}.
     */
    public void addHero(BrivoLixVideoData data) {
        mData.add(data);
        TYPE_HERO_SET.add(mData.size() - 1);
        notifyDataSetChanged();
    }

    /**
     * The section is stored by reference, and CategoryHorizontalViewHolder.bind later writes the
     * section id and name into its items.
     */
    public void addCategoryHorizontal(VideoSection videoSection) {
        Log.d(TAG, "addCategoryHorizontal");
        mData.add(videoSection);
        TYPE_CATEGORY_HORIZONTAL_SET.add(mData.size() - 1);
        notifyDataSetChanged();
    }

    /**
     * The whole list becomes one row, shown as a horizontal carousel.
     */
    public void addYoutubeHorizontal(List<YoutubeItem> list) {
        mData.add(list);
        TYPE_YOUTUBE_HORIZONTAL_SET.add(mData.size() - 1);
        notifyDataSetChanged();
    }

    /**
     * Same data class as addFavPlayers; only the set decides that this row uses the players
     * layout.
     */
    public void addPlayersHorizontal(List<Player> list) {
        mData.add(list);
        TYPE_PLAYERS_HORZONTAL_SET.add(mData.size() - 1);
        notifyDataSetChanged();
    }

    /**
     * Same data class as addHero; the set chooses the smaller card layout instead of the hero
     * layout.
     */
    public void addSingleItem(BrivoLixVideoData data) {
        mData.add(data);
        TYPE_SINGLE_ITEM_SET.add(mData.size() - 1);
        notifyDataSetChanged();
    }

    /**
     * One YouTube item becomes one full-width card row.
     */
    public void addSingleYoutube(YoutubeItem item) {
        mData.add(item);
        TYPE_SINGLE_YOUTUBE_SET.add(mData.size() - 1);
        notifyDataSetChanged();
    }

    /**
     * The whole list becomes one favourite-players carousel row.
     */
    public void addFavPlayers(List<Player> players) {
        mData.add(players);
        TYPE_FAV_PLAYERS_SET.add(mData.size() - 1);
        notifyDataSetChanged();
    }

    /**
     * Maps a view type to its layout and holder. Types with no case here, such as the -1 returned
     * for an unregistered position, leave vh null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        RecyclerView.ViewHolder vh = null;

        switch(viewType){
            case TYPE_HERO:
                view = inflater.inflate(R.layout.efc_video_hero, parent, false);
                vh = new HeroViewHolder(view);
                break;
            case TYPE_CATEGORY_HORIZONTAL:
                view = inflater.inflate(R.layout.efc_video_category_horizontal, parent, false);
                vh = new CategoryHorizontalViewHolder(view);
                break;
            case TYPE_YOUTUBE_HORIZONTAL:
                view = inflater.inflate(R.layout.efc_video_youtube_horizontal, parent, false);
                vh = new YoutubeHorizontalViewHolder(view);
                break;
            case TYPE_PLAYERS_HORZONTAL:
                view = inflater.inflate(R.layout.efc_video_players_horizontal, parent, false);
                vh = new PlayerHorizontalViewHolder(view);
                break;
            case TYPE_SINGLE_ITEM:
                view = inflater.inflate(R.layout.efc_video_item, parent, false);
                vh = new SingleItemViewHolder(view);
                break;
            case TYPE_SINGLE_YOUTUBE:
                view = inflater.inflate(R.layout.video_youtube_item, parent, false);
                vh = new SingleYoutubeViewHolder(view);
                break;
            case TYPE_FAV_PLAYERS:
                view = inflater.inflate(R.layout.efc_video_fav_players, parent, false);
                vh = new FavPlayersViewHolder(view);
                break;
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The holder's type is the value getItemViewType returned for this position, so each cast
        // below matches the class that the registering add method stored.
        int viewType = holder.getItemViewType();

        switch (viewType){
            case TYPE_HERO:
                HeroViewHolder bannerViewHolder = (HeroViewHolder) holder;
                BrivoLixVideoData item = (BrivoLixVideoData) mData.get(position);
                bannerViewHolder.bind(item);
                break;

            case TYPE_CATEGORY_HORIZONTAL:
                CategoryHorizontalViewHolder categoryHorizontalViewHolder = (CategoryHorizontalViewHolder) holder;
                VideoSection section = (VideoSection) mData.get(position);
                categoryHorizontalViewHolder.bind(section);
                break;

            case TYPE_YOUTUBE_HORIZONTAL:
                YoutubeHorizontalViewHolder youtubeHorizontalViewHolder = (YoutubeHorizontalViewHolder) holder;
                // Generic types are erased, so this cast only checks that the entry is a List; the
                // element type is assured by addYoutubeHorizontal alone.
                List<YoutubeItem> youtubeItems = (List<YoutubeItem>) mData .get(position);
                youtubeHorizontalViewHolder.bind(youtubeItems);
                break;

            case TYPE_PLAYERS_HORZONTAL:
                PlayerHorizontalViewHolder playerHorizontalViewHolder = (PlayerHorizontalViewHolder) holder;
                List<Player> players = (List<Player>) mData .get(position);
                playerHorizontalViewHolder.bind(players);
                break;

            case TYPE_SINGLE_ITEM:
                SingleItemViewHolder singleItemViewHolder = (SingleItemViewHolder) holder;
                BrivoLixVideoData singleItem = (BrivoLixVideoData) mData.get(position);
                singleItemViewHolder.bind(singleItem);
                break;

            case TYPE_SINGLE_YOUTUBE:
                SingleYoutubeViewHolder singleYoutubeViewHolder = (SingleYoutubeViewHolder) holder;
                YoutubeItem singleItem1 = (YoutubeItem) mData.get(position);
                singleYoutubeViewHolder.bind(singleItem1);
                break;

            case TYPE_FAV_PLAYERS:
                FavPlayersViewHolder favPlayersViewHolder = (FavPlayersViewHolder) holder;
                List<Player> favPlayers = (List<Player>) mData.get(position);
                favPlayersViewHolder.bind(favPlayers);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {

        // The set an index was registered in decides the layout, not the object's class. Hero and
        // single items are both BrivoLixVideoData, and player rows and favourite players are both
        // List<Player>.
        if(TYPE_HERO_SET.contains(position)) return TYPE_HERO;
        if(TYPE_CATEGORY_HORIZONTAL_SET.contains(position)) return TYPE_CATEGORY_HORIZONTAL;
        if(TYPE_YOUTUBE_HORIZONTAL_SET.contains(position)) return TYPE_YOUTUBE_HORIZONTAL;
        if(TYPE_PLAYERS_HORZONTAL_SET.contains(position)) return TYPE_PLAYERS_HORZONTAL;
        if(TYPE_SINGLE_ITEM_SET.contains(position)) return TYPE_SINGLE_ITEM;
        if(TYPE_SINGLE_YOUTUBE_SET.contains(position)) return TYPE_SINGLE_YOUTUBE;
        // Each add method registers its index, so every position below getItemCount lands in
        // exactly one set, and the order of these checks does not change the result.
        if(TYPE_FAV_PLAYERS_SET.contains(position)) return TYPE_FAV_PLAYERS;
        else return -1;
    }

    @Override
    public int getItemCount() {
        // One row per mData entry, whatever its kind.
        return mData.size();
    }

    //
    // View Holder
    //

    public class HeroViewHolder extends RecyclerView.ViewHolder {

        View view;
        AppCompatTextView duration;
        AppCompatImageView image;
        AppCompatImageView icon;
        AppCompatTextView date;
        AppCompatTextView title;
        AppCompatTextView category;
        /**
         * findViewById returns null when the layout lacks this id, which is why each use of the
         * indicator below is null-checked.
         */
        View membershipIndicator;


        public HeroViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            duration = view.findViewById(R.id.video_item_duration);
            image = view.findViewById(R.id.video_item_image);
            icon = view.findViewById(R.id.video_item_icon);
            date = view.findViewById(R.id.video_item_date);
            title = view.findViewById(R.id.video_item_title);
            category = view.findViewById(R.id.video_item_category);
            membershipIndicator = view.findViewById(R.id.membership_indicator);
        }

        /**
         * Fills the hero card. Recycled holders keep earlier views, so the category visibility and
         * membership indicator are set on every bind.
         */
        public void bind(BrivoLixVideoData video) {

            // title
            title.setText(video.getMetaData().getTitle());

            // Duration
            if (video.getMetaData().getVideoDuration() != null) {
                // The boxed duration is narrowed with intValue before formatting.
                duration.setText(DateUtil.formatDuration(video.getMetaData().getVideoDuration().intValue()));
            }

            // date
            date.setText(DateUtil.formatVideoDate(mContext, video.getPublicationData().getReleaseFrom(), null));

            // Category
            if(video.getSectionName() != null) {
                category.setText(video.getSectionName());
                category.setVisibility(View.VISIBLE);
            } else {
                category.setVisibility(View.GONE);
            }

            // Icon...hide until we find out if user can access it
            boolean videoUnlocked = VideoUtil.checkVideoEntitlements(mContext, video);
            // Reset first so that a holder reused from a Paid video does not keep its indicator
            // visible.
            if (membershipIndicator != null) {
                membershipIndicator.setVisibility(View.GONE);
            }
            // The play icon wins when the user is entitled. Lock icons are only set for locked
            // videos: for a Paid video the user can watch, the icon is play and the indicator is
            // visible; for a locked Freemium video, the icon is the freemium lock.
            if (videoUnlocked) {
                icon.setImageResource(R.drawable.ic_video_play);
            }
            // A Paid profile shows the indicator whether or not the video is unlocked. Other
            // profile values change neither the icon nor the indicator.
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
                    default:

                }
            }

            // Image
            Glide.with(mContext).load(video.getMediaData().getThumbnailUrl() + "/width/1200").into(image);


            // A new listener is set on each bind so the click reports the video bound now, not the
            // one a reused holder showed before.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallback.onVideoClicked(video);
                }
            });
        }
    }

    /**
     * Hosts a nested carousel for one section and, as the nested adapter's listener, passes its
     * video clicks up to the screen callback.
     */
    public class CategoryHorizontalViewHolder extends RecyclerView.ViewHolder implements EFC_VideoCategoryAdapter.ClickListener {

        View view;
        RecyclerView recycler;
        AppCompatButton viewAll;
        AppCompatTextView title;

        public CategoryHorizontalViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            recycler = view.findViewById(R.id.video_category_recycler);
            viewAll = view.findViewById(R.id.video_category_view_all);
            title = view.findViewById(R.id.video_category_title);
        }

        public void bind(final VideoSection videoSection) {
            // Logs the section name whenever a section row is bound.
            Log.d(TAG, "ADDING VIDEO SECTION IN ADAPTER: " + videoSection.getName());

            // Title
            title.setText(videoSection.getName());

            // Writes the section id and name into each video so that the nested cards and later
            // clicks carry the section; this changes the stored objects, not copies made here.
            for(BrivoLixVideoData data : videoSection.getItemData()){
                data.setSectionID(videoSection.getId());
                data.setSectionName(videoSection.getName());
            }

            // A new nested adapter is created on every bind, with this holder as its click
            // listener.
            EFC_VideoCategoryAdapter adapter = new EFC_VideoCategoryAdapter(mContext, videoSection.getItemData(), this, true);
            // The previous snap helper's scroll listener is removed so that listeners do not pile
            // up across rebinds of a reused holder.
            recycler.clearOnScrollListeners();
            // LinearSnapHelper.attachToRecyclerView throws if the RecyclerView already has a fling
            // listener, and recycled holders come back with the previous helper still attached.
            // Clearing the listener before attaching lets each bind attach a fresh helper.
            recycler.setOnFlingListener(null);
            SnapHelper snapHelper = new LinearSnapHelper();
            snapHelper.attachToRecyclerView(recycler);
            recycler.setAdapter(adapter);
            // The carousel scrolls sideways, and its start is on the left.
            recycler.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));

            // View all passes the whole section, so the callback knows which section to open.
            viewAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallback.onCategoryViewAll(videoSection);
                }
            });
        }

        /**
         * Forwards a card click from the nested adapter unchanged.
         */
        @Override
        public void VideoClicked(BrivoLixVideoData video) {
            mCallback.onVideoClicked(video);
        }
    }

    /**
     * Hosts the YouTube carousel and forwards its video clicks to the screen callback.
     */
    public class YoutubeHorizontalViewHolder extends RecyclerView.ViewHolder implements EFC_YoutubeAdapter.ClickListener {

        View view;
        RecyclerView recycler;
        AppCompatButton viewAll;

        public YoutubeHorizontalViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            recycler = view.findViewById(R.id.video_youtube_recycler);
            viewAll = view.findViewById(R.id.video_youtube_view_all);
        }

        public void bind(List<YoutubeItem> list) {
            // The adapter starts empty and is filled after it is attached.
            EFC_YoutubeAdapter adapter = new EFC_YoutubeAdapter(this, true);
            // Clears any fling listener left by an earlier snap helper, because attaching a new
            // helper throws when one is still set.
            recycler.setOnFlingListener(null);
            SnapHelper snapHelper = new LinearSnapHelper();
            snapHelper.attachToRecyclerView(recycler);
            recycler.setAdapter(adapter);
            recycler.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));

            // Initial data
            for(YoutubeItem item : list){
                adapter.addItem(item);
            }

            viewAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // View all for YouTube carries no argument, unlike the section version.
                    mCallback.onYoutubeViewAll();
                }
            });
        }

        @Override
        public void AdvertClicked(String link) {

        }

        /**
         * Carousel clicks go to onYoutubeVideoClicked, while single YouTube cards use YoutubeItem.
         */
        @Override
        public void VideoClicked(YoutubeItem item) {
            mCallback.onYoutubeVideoClicked(item);
        }
    }

    public class PlayerHorizontalViewHolder extends RecyclerView.ViewHolder {

        View view;

        public PlayerHorizontalViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;

        }

        public void bind(List<Player> list) {

        }
    }

    /**
     * Uses the same view ids as the hero card, so both bind the same way.
     */
    public class SingleItemViewHolder extends RecyclerView.ViewHolder {

        View view;
        AppCompatTextView duration;
        AppCompatImageView image;
        AppCompatImageView icon;
        AppCompatTextView date;
        AppCompatTextView title;
        AppCompatTextView category;
        View membershipIndicator;

        public SingleItemViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            duration = view.findViewById(R.id.video_item_duration);
            image = view.findViewById(R.id.video_item_image);
            icon = view.findViewById(R.id.video_item_icon);
            date = view.findViewById(R.id.video_item_date);
            title = view.findViewById(R.id.video_item_title);
            category = view.findViewById(R.id.video_item_category);
            membershipIndicator = view.findViewById(R.id.membership_indicator);
        }

        /**
         * Same steps as HeroViewHolder.bind, but the thumbnail URL asks for width 600 instead of
         * 1200 and the click also logs the entitlement result.
         */
        public void bind(BrivoLixVideoData video) {

            // title
            title.setText(video.getMetaData().getTitle());

            // Duration
            if (video.getMetaData().getVideoDuration() != null) {
                duration.setText(DateUtil.formatDuration(video.getMetaData().getVideoDuration().intValue()));
            }

            // date
            date.setText(DateUtil.formatVideoDate(mContext, video.getPublicationData().getReleaseFrom(), null));

            // Category
            if(video.getSectionName() != null) {
                category.setText(video.getSectionName());
                category.setVisibility(View.VISIBLE);
            } else {
                category.setVisibility(View.GONE);
            }

            // Icon...hide until we find out if user can access it
            boolean videoUnlocked = VideoUtil.checkVideoEntitlements(mContext, video);
            // Reset first so that a reused holder does not keep the Paid indicator.
            if (membershipIndicator != null) {
                membershipIndicator.setVisibility(View.GONE);
            }
            // Same icon rules as the hero: play when entitled, otherwise the lock for the Freemium
            // or Paid profile.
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
                    default:

                }
            }

            // Image
            Glide.with(mContext).load(video.getMediaData().getThumbnailUrl() + "/width/600").into(image);

            // Listener
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // videoUnlocked is captured at bind time, so this logs the entitlement as it
                    // was when the card was bound, not when it was tapped.
                    Log.d(TAG, "Video Unlocked = " + videoUnlocked);
                    mCallback.onVideoClicked(video);
                }
            });
        }
    }

    /**
     * Full-width card for a single YouTube item; its views come from the video_youtube_item layout
     * ids.
     */
    public class SingleYoutubeViewHolder extends RecyclerView.ViewHolder {

        View view;
        AppCompatTextView duration;
        AppCompatImageView image;
        AppCompatImageView icon;
        AppCompatTextView date;
        AppCompatTextView title;

        public SingleYoutubeViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            image = view.findViewById(R.id.video_youtube_item_image);
            icon = view.findViewById(R.id.video_youtube_item_icon);
            date = view.findViewById(R.id.video_youtube_item_date);
            title = view.findViewById(R.id.video_youtube_item_title);
        }

        /**
         * Sets the title and publish date, loads the high thumbnail when present, then wires the
         * click.
         */
        public void bind(final YoutubeItem item) {

            // title
            title.setText(item.getSnippet().getTitle());

            // date
            date.setText(DateUtil.formatNewsDate(item.getContentDetails().getVideoPublishedAt()));

            // Image
            if(item.getSnippet().getThumbnails().getHigh() != null){
                // When the item has no high thumbnail, the image view is left as it is.
                Glide.with(mContext).load(item.getSnippet().getThumbnails().getHigh().getUrl()).into(image);
            }

            // Listener
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Single cards report through YoutubeItem, so the callback can tell them apart
                    // from carousel clicks that arrive through onYoutubeVideoClicked.
                    mCallback.YoutubeItem(item);
                }
            });
        }
    }

    /**
     * Hosts the favourite-players carousel and forwards player clicks to the screen callback.
     */
    public class FavPlayersViewHolder extends RecyclerView.ViewHolder implements EFC_FavPlayersAdapter.ClickListener {

        View view;
        AppCompatTextView title;
        RecyclerView recycler;

        public FavPlayersViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            title = view.findViewById(R.id.latest_fav_players_title);
            recycler = view.findViewById(R.id.latest_fav_players_recycler);
        }

        public void bind(List<Player> list) {

            // A new adapter is built from the list on each bind, with this holder as its click
            // listener.
            EFC_FavPlayersAdapter pAdapter = new EFC_FavPlayersAdapter(mContext, list, this, true);

            // Title
            title.setText("Favourite Player Video");
            // The title's text, gravity and size are set in code on each bind.
            title.setGravity(Gravity.LEFT);
            // getDimension already returns pixels, so the PX unit applies the size without scaling
            // it a second time.
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.news_video_featured_header));

            // Recycler
            recycler.setOnFlingListener(null);
            // The fling listener is cleared, but no snap helper is attached, so this carousel
            // scrolls freely.
            recycler.setAdapter(pAdapter);
            recycler.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));

            // Bottom padding
            int padding = (int) mContext.getResources().getDimension(R.dimen.double_padding);
            // Replaces the row's padding: left, top and right become 0 and only the bottom keeps a
            // gap.
            view.setPadding(0, 0, 0, padding);
        }

        @Override
        public void FavPlayerClicked(Player player) {
            // Forwards the player click from the nested adapter unchanged.
            mCallback.FavPlayerClicked(player);
        }
    }

    //
    // Interface for view clicks
    //

    public interface ClickListener {
        /**
         * Only View all on a YouTube carousel calls this. onCategoryViewAll comes from section
         * rows, onVideoClicked from hero, single and section cards, and FavPlayerClicked from the
         * favourite-players row.
         */
        void onYoutubeViewAll();
        void onCategoryViewAll(VideoSection videoSection);
        void onYoutubeVideoClicked(YoutubeItem item);
        void onVideoClicked(BrivoLixVideoData video);
        void YoutubeItem(YoutubeItem item); // For single youtube item clicks
        void FavPlayerClicked(Player player);
    }
}
