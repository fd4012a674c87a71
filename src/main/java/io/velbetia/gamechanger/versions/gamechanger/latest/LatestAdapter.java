/*
 * Builds the latest screen as one mixed list of row objects plus one sorted set of positions per
 * row type. Every add method goes through add(), which appends the object, records its index in
 * one set and notifies the insertion. getItemViewType finds the set that holds a position.
 * onCreateViewHolder picks the holder for that type, and onBindViewHolder casts the stored object
 * to the type that holder expects. Rows are never removed, so recorded indices stay valid; only
 * the featured match row is replaced in place. Holders pass taps to LatestAdapterListener, and the
 * featured match card goes through featuredMatchCallback.
 */
package io.velbetia.gamechanger.versions.gamechanger.latest;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import io.velbetia.gamechanger.R;
import io.velbetia.gamechanger.aggregate_latest_new.AggregatedListener;
import io.velbetia.gamechanger.aggregate_latest_new.view_holders.FeaturedMatchViewHolder;
import io.velbetia.gamechanger.apis.GcApiUrlsJvm;
import io.velbetia.gamechanger.auth.AuthMethod;
import io.velbetia.gamechanger.auth.LoginManager;
import io.velbetia.gamechanger.databinding.AggregatedFeaturedMatchBinding;
import io.velbetia.gamechanger.databinding.NewsHorizontalBinding;
import io.velbetia.gamechanger.databinding.NewsItemBinding;
import io.velbetia.gamechanger.databinding.ShowAllNewsButtonItemBinding;
import io.velbetia.gamechanger.databinding.StreamPlayLatestLiveBinding;
import io.velbetia.gamechanger.models.Sponsor;
import io.velbetia.gamechanger.models.SponsorLocation;
import io.velbetia.gamechanger.models.TableData;
import io.velbetia.gamechanger.models.TeamStanding;
import io.velbetia.gamechanger.models.aggregatedfeed.AggregatedFeedItemAttributes;
import io.velbetia.gamechanger.models.aggregatedfeed.AggregatedMatchData;
import io.velbetia.gamechanger.models.match_centre.Fixture;
import io.velbetia.gamechanger.models.news.News;
import io.velbetia.gamechanger.models.stream_amg_video.BrivoLixVideoData;
import io.velbetia.gamechanger.models.stream_amg_video.VideoSection;
import io.velbetia.gamechanger.models.stream_play.MediaDatum;
import io.velbetia.gamechanger.models.stream_play.StreamFixture;
import io.velbetia.gamechanger.models.stream_play.StreamPlayFeed;
import io.velbetia.gamechanger.utils.DateUtil;
import io.velbetia.gamechanger.versions.gamechanger.matches.TablesAdapter;
import io.velbetia.gamechanger.versions.gamechanger.news_tv.NewsHorizontalAdapter;
import io.velbetia.gamechanger.versions.gamechanger.news_tv.tv.VideoHorizontalAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * Adapter of the generic latest screen: featured match, featured news carousel, live streams,
 * news header, news items, view-all rows, video section carousels and a mini league table.
 * Rows are only appended, in the order the add methods are called.
 */
public class LatestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Log tag used by updateFeaturedMatch.
     */
    private static final String TAG = "LatestAdapter";

    private final Context mContext;
    private final LatestAdapterListener mCallback;
    /**
     * Rows in display order. Each add method appends one entry and records its index in exactly
     * one of the type sets, which getItemViewType reads back.
     */
    private final List<Object> mData = new ArrayList<>();

    /**
     * Positions of each row type. Because add records each new index in exactly one set, the sets
     * never overlap and together cover every index from 0 to size minus 1. Sorting lets first()
     * give the lowest position of a type.
     */
    private final TreeSet<Integer> TYPE_FEATURED_MATCH_SET = new TreeSet<>();
    private final TreeSet<Integer> TYPE_NEWS_HORIZONTAL_SET = new TreeSet<>();
    private final TreeSet<Integer> TYPE_STREAM_PLAY_SET = new TreeSet<>();
    private final TreeSet<Integer> TYPE_HEADER_SET = new TreeSet<>();
    private final TreeSet<Integer> TYPE_NEWS_ITEM_SET = new TreeSet<>();
    private final TreeSet<Integer> TYPE_VIEW_ALL_SET = new TreeSet<>();
    private final TreeSet<Integer> TYPE_VIDEO_HORIZONTAL_FEATURED_SET = new TreeSet<>();
    private final TreeSet<Integer> TYPE_VIDEO_HORIZONTAL_SET = new TreeSet<>();
    private final TreeSet<Integer> TYPE_MINI_TABLE_SET = new TreeSet<>();

    /**
     * View type ids returned by getItemViewType; a position found in no set yields -1, which
     * onCreateViewHolder turns into an EmptyViewHolder.
     */
    private static final int TYPE_NEWS_HORIZONTAL = 1;
    private static final int TYPE_STREAM_PLAY = 2;
    private static final int TYPE_HEADER = 3;
    private static final int TYPE_NEWS_ITEM = 4;
    private static final int TYPE_VIEW_ALL = 5;
    private static final int TYPE_VIDEO_HORIZONTAL_FEATURED = 6;
    private static final int TYPE_VIDEO_HORIZONTAL = 7;
    private static final int TYPE_MINI_TABLE = 8;
    /** The host keeps no recycled views of this type, as each featured card runs its own countdown. */
    private static final int TYPE_FEATURED_MATCH = 10;

    /** Rows of the mini table either side of the shown team. */
    private static final int MINI_TABLE_SPAN = 2;

    /** Row taps, passed up to the latest screen. */
    public interface LatestAdapterListener {
        void onNewsItemClicked(View view, News news);
        void onVideoSectionViewAll(VideoSection videoSection);
        void onViewAll(String view);
        void onViewTableClicked();
        void onVideoItemClicked(View view, BrivoLixVideoData videoData);
        /**
         * The third argument is the signed-in user's access token, not a package name;
         * StreamPlayViewHolder passes authMethod.getAccessToken() here.
         */
        void onStreamPlayListen(StreamFixture streamFixture, MediaDatum streamMediaDatum, String audioPackage);
        void onStreamPlayWatch(StreamFixture streamFixture, MediaDatum streamMediaDatum, String audioPackage);
        void onStreamLocked();
        /**
         * The Featured* methods and SponsorClicked reach the host unchanged from
         * featuredMatchCallback, and also from the header's sponsor logo.
         */
        void FeaturedMatchListen(Fixture featuredMatch);
        void FeaturedMatchBuy();
        void FeaturedMatchLogin();
        void FeaturedMatchStarted(Fixture featuredMatch);
        void FeaturedMatchCentre(Fixture featuredMatch);
        void FeaturedMatchPackages();
        void FeaturedMatchWatch(Fixture featuredMatch);
        void SponsorClicked(String url);
    }

    /**
     * The context is kept for Glide loads, resources and the auth lookup; views are inflated with
     * the parent's context instead.
     */
    public LatestAdapter(Context context, LatestAdapterListener callback) {
        mContext = context;
        mCallback = callback;
    }

    /**
     * The index is taken after appending, so the set entry and the insert notification both use
     * the new last position; the third row added gets index 2.
     */
    private void add(Object item, TreeSet<Integer> typeSet) {
        mData.add(item);
        typeSet.add(mData.size() - 1);
        notifyItemInserted(mData.size() - 1);
    }

    /**
     * Every call appends another featured row; featuredMatchAdded and updateFeaturedMatch let the
     * host refresh an existing one instead.
     */
    public void addFeaturedMatch(Fixture fixture) {
        add(fixture, TYPE_FEATURED_MATCH_SET);
    }

    /** True once addFeaturedMatch has run, so the host can update the row instead of adding one. */
    public boolean featuredMatchAdded() {
        return !TYPE_FEATURED_MATCH_SET.isEmpty();
    }

    /** Replaces the first featured match row's fixture; a featured match must have been added. */
    public void updateFeaturedMatch(Fixture fixture) {
        Log.d(TAG, "updateFeaturedMatch");
        // On an empty set, first() throws NoSuchElementException, which is why a featured match
        // must be added before this is called.
        int position = TYPE_FEATURED_MATCH_SET.first();
        // Replacing the object in place leaves every type set valid, and notifyItemChanged rebinds
        // only that row.
        mData.set(position, fixture);
        notifyItemChanged(position);
    }

    /**
     * The whole list becomes a single carousel row rather than one row per news item.
     */
    public void addNewsHorizontal(List<News> newsList) {
        add(newsList, TYPE_NEWS_HORIZONTAL_SET);
    }

    public void addStreamPlay(StreamPlayFeed streamPlayFeed) {
        add(streamPlayFeed, TYPE_STREAM_PLAY_SET);
    }

    /** The news header; its sponsor comes from the given placement (may be null). */
    public void addHeader(@Nullable SponsorLocation sponsorLocation) {
        // Null is stored as the row's object, and the header then hides its sponsor area.
        add(sponsorLocation, TYPE_HEADER_SET);
    }

    public void addNewsItem(News news) {
        add(news, TYPE_NEWS_ITEM_SET);
    }

    /** A view-all button; its key is handed back to the host's onViewAll. */
    public void addViewAll(String view) {
        add(view, TYPE_VIEW_ALL_SET);
    }

    public void addVideoHorizontalFeatured(VideoSection section) {
        add(section, TYPE_VIDEO_HORIZONTAL_FEATURED_SET);
    }

    public void addVideoHorizontal(VideoSection section) {
        add(section, TYPE_VIDEO_HORIZONTAL_SET);
    }

    public void addMiniTable(TableData tableData) {
        add(tableData, TYPE_MINI_TABLE_SET);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The sets are disjoint, so the order of these checks does not change the result.
        if (TYPE_FEATURED_MATCH_SET.contains(position)) {
            return TYPE_FEATURED_MATCH;
        } else if (TYPE_NEWS_HORIZONTAL_SET.contains(position)) {
            return TYPE_NEWS_HORIZONTAL;
        } else if (TYPE_STREAM_PLAY_SET.contains(position)) {
            return TYPE_STREAM_PLAY;
        } else if (TYPE_HEADER_SET.contains(position)) {
            return TYPE_HEADER;
        } else if (TYPE_NEWS_ITEM_SET.contains(position)) {
            return TYPE_NEWS_ITEM;
        } else if (TYPE_VIEW_ALL_SET.contains(position)) {
            return TYPE_VIEW_ALL;
        } else if (TYPE_VIDEO_HORIZONTAL_FEATURED_SET.contains(position)) {
            return TYPE_VIDEO_HORIZONTAL_FEATURED;
        } else if (TYPE_VIDEO_HORIZONTAL_SET.contains(position)) {
            return TYPE_VIDEO_HORIZONTAL;
        } else if (TYPE_MINI_TABLE_SET.contains(position)) {
            return TYPE_MINI_TABLE;
        }
        return -1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The featured match holder gets featuredMatchCallback rather than mCallback, because the
        // card reports through AggregatedListener.
        switch (viewType) {
            case TYPE_FEATURED_MATCH:
                return new FeaturedMatchViewHolder(AggregatedFeaturedMatchBinding.inflate(inflater, parent, false), featuredMatchCallback);
            case TYPE_NEWS_HORIZONTAL:
                return new NewsHorizontalViewHolder(NewsHorizontalBinding.inflate(inflater, parent, false));
            case TYPE_STREAM_PLAY:
                return new StreamPlayViewHolder(StreamPlayLatestLiveBinding.inflate(inflater, parent, false));
            case TYPE_HEADER:
                return new HeaderViewHolder(inflater.inflate(R.layout.news_header, parent, false));
            case TYPE_NEWS_ITEM:
                return new NewsItemViewHolder(NewsItemBinding.inflate(inflater, parent, false));
            case TYPE_VIEW_ALL:
                return new ViewAllViewHolder(ShowAllNewsButtonItemBinding.inflate(inflater, parent, false));
            case TYPE_VIDEO_HORIZONTAL_FEATURED:
                // Both video types share one layout and holder; the boolean fixes the featured
                // colouring when the holder is created.
                return new VideoHorizontalViewHolder(inflater.inflate(R.layout.latest_video_horizontal, parent, false), true);
            case TYPE_VIDEO_HORIZONTAL:
                return new VideoHorizontalViewHolder(inflater.inflate(R.layout.latest_video_horizontal, parent, false), false);
            case TYPE_MINI_TABLE:
                return new MiniTableViewHolder(inflater.inflate(R.layout.latest_mini_table, parent, false));
            default:
                // An unknown type gets a blank View, so a position in no set shows nothing.
                return new EmptyViewHolder(new View(parent.getContext()));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder's own view type chooses the cast, so each case casts the stored object to the
        // type its add method took.
        Object item = mData.get(position);
        switch (holder.getItemViewType()) {
            case TYPE_FEATURED_MATCH:
                ((FeaturedMatchViewHolder) holder).bind(item);
                break;
            case TYPE_NEWS_HORIZONTAL:
                ((NewsHorizontalViewHolder) holder).bind((List<News>) item);
                break;
            case TYPE_STREAM_PLAY:
                ((StreamPlayViewHolder) holder).bind((StreamPlayFeed) item);
                break;
            case TYPE_HEADER:
                ((HeaderViewHolder) holder).bind((SponsorLocation) item);
                break;
            case TYPE_NEWS_ITEM:
                ((NewsItemViewHolder) holder).bind((News) item);
                break;
            case TYPE_VIEW_ALL:
                ((ViewAllViewHolder) holder).bind((String) item);
                break;
            case TYPE_VIDEO_HORIZONTAL_FEATURED:
            // Featured and plain sections bind the same way; they differ only in the featured flag
            // set at creation.
            case TYPE_VIDEO_HORIZONTAL:
                ((VideoHorizontalViewHolder) holder).bind((VideoSection) item);
                break;
            case TYPE_MINI_TABLE:
                ((MiniTableViewHolder) holder).bind((TableData) item);
                break;
            default:
                break;
        }
    }

    /** The featured match card (aggregate_latest_new) reports its taps here, passed on to the host. */
    private final AggregatedListener featuredMatchCallback = new AggregatedListener() {
        // Each method reads mCallback only when it is called, so it already holds the
        // constructor's value by the time the card fires.
        @Override public void FeaturedMatchCentre(@NonNull Fixture fixture) { mCallback.FeaturedMatchCentre(fixture); }
        @Override public void FeaturedMatchStarted(@NonNull Fixture fixture) { mCallback.FeaturedMatchStarted(fixture); }
        @Override public void FeaturedMatchBuy() { mCallback.FeaturedMatchBuy(); }
        @Override public void FeaturedMatchLogin() { mCallback.FeaturedMatchLogin(); }
        @Override public void FeaturedMatchWatch(@NonNull Fixture fixture) { mCallback.FeaturedMatchWatch(fixture); }
        @Override public void FeaturedMatchListen(@NonNull Fixture fixture) { mCallback.FeaturedMatchListen(fixture); }
        @Override public void SponsorClicked(@Nullable String link) { mCallback.SponsorClicked(link); }
        @Override public void onNewsItemClicked(@NonNull View view, @NonNull News news) { mCallback.onNewsItemClicked(view, news); }
        // The card raises none of the feed's other events.
        @Override public void NewsViewAll() { }
        @Override public void onMatchItemClicked(@NonNull AggregatedMatchData match) { }
        @Override public void onPromoItemClicked(@Nullable AggregatedFeedItemAttributes promo) { }
        @Override public void onAdvertClicked(@NonNull String url) { }
        @Override public void onStreamlineItemClicked(@Nullable String streamID) { }
        @Override public void onStreamplayLive() { }
        @Override public void socialLinkOpened() { }
        @Override public void CalendarEventLiveNow() { }
        @Override public void onVideoItemClicked(@Nullable String streamID) { }
    };

    /** Featured news carousel. */
    public class NewsHorizontalViewHolder extends RecyclerView.ViewHolder implements NewsHorizontalAdapter.HorizTabListener {
        private final NewsHorizontalBinding binding;

        public NewsHorizontalViewHolder(NewsHorizontalBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(List<News> items) {
            // The carousel row shows no title of its own.
            binding.newsHorizontalTitle.setVisibility(View.GONE);
            // A snap helper from an earlier bind leaves a fling listener, which attach would refuse.
            binding.newsHorizontalRecycler.setOnFlingListener(null);
            new LinearSnapHelper().attachToRecyclerView(binding.newsHorizontalRecycler);
            binding.newsHorizontalRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            // A new inner adapter is built on every bind, and this holder is its tap listener.
            binding.newsHorizontalRecycler.setAdapter(new NewsHorizontalAdapter(mContext, items, this));
        }

        @Override
        public void onHorizontalItemClicked(View image, News item) {
            mCallback.onNewsItemClicked(image, item);
        }
    }

    /**
     * The first live stream fixture. Its button plays the audio stream (or else the video stream)
     * when the user is signed in and entitled to it; otherwise the host is told the stream is
     * locked.
     */
    public class StreamPlayViewHolder extends RecyclerView.ViewHolder {
        private final StreamPlayLatestLiveBinding binding;

        public StreamPlayViewHolder(StreamPlayLatestLiveBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(StreamPlayFeed feed) {
            // A null feed or an empty fixture list returns before any view is touched.
            if (feed == null || feed.getStreamFixtures().isEmpty()) {
                return;
            }
            // Only the first fixture is shown; any later fixtures are ignored.
            StreamFixture fixture = feed.getStreamFixtures().get(0);
            binding.latestLiveStreamText.setText(fixture.getName());
            loadCrest(fixture.getHomeTeam(), binding.streamPlayHomeCrest);
            loadCrest(fixture.getAwayTeam(), binding.streamPlayAwayCrest);

            MediaDatum audio = null;
            MediaDatum video = null;
            // Keeps the first audio item and the first video item. For media types video, audio,
            // audio, video is item 0 and audio is item 1, and the second audio item is ignored.
            for (MediaDatum mediaDatum : fixture.getMediaData()) {
                if ("audio".equals(mediaDatum.getMediaType()) && audio == null) {
                    audio = mediaDatum;
                } else if ("video".equals(mediaDatum.getMediaType()) && video == null) {
                    video = mediaDatum;
                }
            }
            if (audio != null && video != null) {
                binding.latestLiveStreamButton.setText("Watch/Listen");
            } else if (video != null) {
                binding.latestLiveStreamButton.setText("Watch");
            } else if (audio != null) {
                binding.latestLiveStreamButton.setText("Listen");
            } else {
                binding.latestLiveStreamButton.setText("Live");
            }

            // Final copies let the lambda capture the values, since audio and video are reassigned
            // in the loop.
            final MediaDatum audioDatum = audio;
            final MediaDatum videoDatum = video;
            binding.latestLiveStreamButton.setOnClickListener(v -> {
                // Sign-in state and entitlements are read at tap time, so a sign-in after the bind
                // counts without a rebind.
                AuthMethod authMethod = LoginManager.INSTANCE.getAuthMethod(mContext);
                boolean loggedIn = authMethod.isUserLoggedIn();
                // The signed-in user's access token is the stream session (see PulseAuth.getKSession).
                if (audioDatum != null && loggedIn && authMethod.userHasAudioEntitlements) {
                    mCallback.onStreamPlayListen(fixture, audioDatum, authMethod.getAccessToken());
                } else if (videoDatum != null && loggedIn && authMethod.userHasVideoEntitlements) {
                    mCallback.onStreamPlayWatch(fixture, videoDatum, authMethod.getAccessToken());
                } else if (audioDatum != null || videoDatum != null) {
                    mCallback.onStreamLocked();
                }
            });
        }

        private void loadCrest(@Nullable StreamFixture.StreamTeam team, AppCompatImageView crest) {
            // A missing team or logo hides that crest instead of leaving an empty image.
            if (team != null && team.getLogo() != null) {
                crest.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(team.getLogo()).into(crest);
            } else {
                crest.setVisibility(View.GONE);
            }
        }
    }

    /** The news header, with the first sponsor of an active placement. */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView titleText, sponsorSupportingText;
        LinearLayout sponsorContainer;
        AppCompatImageView sponsorLogo;

        public HeaderViewHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.news_header_title);
            sponsorContainer = view.findViewById(R.id.sponsor_container);
            sponsorSupportingText = view.findViewById(R.id.sponsor_supporting_text);
            sponsorLogo = view.findViewById(R.id.sponsor_logo);
        }

        public void bind(@Nullable SponsorLocation sponsorLocation) {
            titleText.setText(R.string.latest_news_header);
            // Only the placement's first sponsor is used.
            Sponsor sponsor = sponsorLocation != null ? sponsorLocation.getSponsor(0) : null;
            // The null test comes first because comparing with 1 unboxes the Integer. Only an
            // active value of exactly 1 shows the sponsor.
            if (sponsor == null || sponsorLocation.getActive() == null || sponsorLocation.getActive() != 1) {
                sponsorContainer.setVisibility(View.GONE);
                return;
            }
            sponsorContainer.setVisibility(View.VISIBLE);
            // A null supporting text leaves whatever text the view already held.
            if (sponsor.getSupportingText() != null) {
                sponsorSupportingText.setText(sponsor.getSupportingText());
            }
            if (sponsor.getImageKey() != null) {
                Glide.with(mContext)
                        .load(GcApiUrlsJvm.IMAGE_HANDLER_URL + sponsor.getImageKey())
                        .fitCenter()
                        .into(sponsorLogo);
            }
            if (sponsor.getLink() != null) {
                // The logo only gets a click listener when the sponsor has a link.
                sponsorLogo.setOnClickListener(v -> mCallback.SponsorClicked(sponsor.getLink()));
            }
        }
    }

    /** One news article. */
    public class NewsItemViewHolder extends RecyclerView.ViewHolder {
        private final NewsItemBinding binding;

        public NewsItemViewHolder(NewsItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(News item) {
            binding.newsItemTitle.setText(item.getPostTitle());
            // A date format containing "elapsed" shows the time since publication.
            if (mContext.getResources().getString(R.string.news_date_format).contains("elapsed")) {
                binding.newsItemDate.setText(DateUtil.getTimeElapsed(item.getPublishedDateTime()));
            } else {
                binding.newsItemDate.setText(DateUtil.formatNewsDate(item.getPublishedDateTime()));
            }
            binding.newsItemCategory.setText(item.getNewsCategory());
            // The image key is preferred. featuredImageId is used only when imageData is null, so
            // image data without a key leaves image null.
            String image = null;
            if (item.getImageData() != null) {
                if (item.getImageData().getKey() != null) {
                    // Builds a 320x180 image URL from the key.
                    image = GcApiUrlsJvm.IMAGE_HANDLER_URL + "/320x180/" + item.getImageData().getKey();
                }
            } else if (item.getFeaturedImageId() != null) {
                image = GcApiUrlsJvm.IMAGE_HANDLER_URL + item.getFeaturedImageId() + ".jpg";
            }
            // A null image is passed to Glide as it stands, with no URL built.
            Glide.with(mContext).load(image).fitCenter().into(binding.newsItemImage);
            binding.getRoot().setOnClickListener(v -> mCallback.onNewsItemClicked(binding.newsItemImage, item));
        }
    }

    /** A view-all button; the key tells the host which list to open. */
    public class ViewAllViewHolder extends RecyclerView.ViewHolder {
        private final ShowAllNewsButtonItemBinding binding;

        public ViewAllViewHolder(ShowAllNewsButtonItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(String view) {
            // The key given to addViewAll is captured, so each button reports its own list to
            // onViewAll.
            binding.showAllNewsButton.setOnClickListener(v -> mCallback.onViewAll(view));
        }
    }

    /**
     * A video section carousel with its name and a view all. The featured section is drawn in the
     * club colour, an alternate-colour section on the alternate background.
     */
    public class VideoHorizontalViewHolder extends RecyclerView.ViewHolder implements VideoHorizontalAdapter.HorizTabListener {
        private final boolean featured;
        private final LinearLayout container;
        private final AppCompatTextView title;
        private final AppCompatButton viewAll;
        private final RecyclerView recycler;

        public VideoHorizontalViewHolder(View view, boolean featured) {
            super(view);
            this.featured = featured;
            container = view.findViewById(R.id.latest_video_container);
            title = view.findViewById(R.id.latest_video_title);
            viewAll = view.findViewById(R.id.latest_video_view_all);
            recycler = view.findViewById(R.id.latest_video_recycler);
        }

        public void bind(VideoSection section) {
            title.setText(section.getName());
            int textColor;
            // Featured wins over alternate colour. Boolean.TRUE.equals treats a null alternate
            // colour as false, which gives white with club-blue text.
            if (featured) {
                container.setBackgroundColor(ContextCompat.getColor(mContext, R.color.club_blue));
                textColor = ContextCompat.getColor(mContext, R.color.white);
            } else if (Boolean.TRUE.equals(section.getAlternateColor())) {
                container.setBackgroundColor(ContextCompat.getColor(mContext, R.color.latest_alternate_section));
                textColor = ContextCompat.getColor(mContext, R.color.club_blue);
            } else {
                container.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
                textColor = ContextCompat.getColor(mContext, R.color.club_blue);
            }
            title.setTextColor(textColor);
            viewAll.setTextColor(textColor);
            viewAll.setOnClickListener(v -> mCallback.onVideoSectionViewAll(section));

            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            // The video_views_portrait bool resource is read on each bind and passed to the video
            // adapter.
            boolean isPortrait = mContext.getResources().getBoolean(R.bool.video_views_portrait);
            // As in the news carousel, the old fling listener is cleared so the new snap helper
            // can attach.
            recycler.setOnFlingListener(null);
            new LinearSnapHelper().attachToRecyclerView(recycler);
            recycler.setLayoutManager(layoutManager);
            recycler.setAdapter(new VideoHorizontalAdapter(mContext, section, this, isPortrait, false, layoutManager, recycler));
        }

        @Override
        public void onHorizontalItemClicked(View view, BrivoLixVideoData item) {
            mCallback.onVideoItemClicked(view, item);
        }
    }

    /**
     * The league table rows around the table's team (MINI_TABLE_SPAN either side, or the top
     * rows when the team is not in the table). The header's button opens the full table.
     */
    public class MiniTableViewHolder extends RecyclerView.ViewHolder implements TablesAdapter.OnClickListener {
        private final RecyclerView recycler;

        public MiniTableViewHolder(View view) {
            super(view);
            recycler = view.findViewById(R.id.latest_mini_table_recycler);
        }

        public void bind(TableData tableData) {
            // The table adapter gets the table's team id, and this holder as its click listener,
            // so header taps come back to GoFullScreen.
            TablesAdapter tablesAdapter = new TablesAdapter(mContext, tableData.getTeamID(), this, false);
            recycler.setLayoutManager(new LinearLayoutManager(mContext));
            recycler.setAdapter(tablesAdapter);
            // Rows are added to the table adapter in order: header, then columns, then the trimmed
            // standings.
            tablesAdapter.addHeader(tableData);
            tablesAdapter.addColumns();
            tablesAdapter.addData(miniStandings(tableData.getLeagueTable().getTeamStandings(), tableData.getTeamID()));
        }

        @Override
        public void GoFullScreen() {
            mCallback.onViewTableClicked();
        }

        @Override
        public void CloseFullScreen() {
        }
    }

    /**
     * The standings shown in the mini table: the team's row with up to MINI_TABLE_SPAN rows either
     * side, moved to stay inside the table; the top rows when the team is not found.
     */
    static List<TeamStanding> miniStandings(List<TeamStanding> standings, @Nullable String teamId) {
        // With a span of 2, the window is 5 rows.
        int size = 2 * MINI_TABLE_SPAN + 1;
        // A table of 5 rows or fewer is returned whole, as the same list object.
        if (standings.size() <= size) {
            return standings;
        }
        int teamIndex = -1;
        for (int i = 0; i < standings.size(); i++) {
            // A null teamId never matches, so teamIndex stays -1 and the top rows are used.
            if (teamId != null && teamId.equals(standings.get(i).getTeamID())) {
                teamIndex = i;
                break;
            }
        }
        // Starts MINI_TABLE_SPAN rows above the team, then clamps so the window ends inside the
        // table. With 20 rows: team at index 10 gives rows 8 to 12; team at 1 gives 0 to 4; team
        // at 19 gives 17, clamped to 15, so rows 15 to 19.
        int from = teamIndex < 0 ? 0 : Math.max(0, teamIndex - MINI_TABLE_SPAN);
        from = Math.min(from, standings.size() - size);
        // Copies the subList view, so the result is its own list.
        return new ArrayList<>(standings.subList(from, from + size));
    }

    /**
     * Holder for positions in no type set; it binds nothing.
     */
    public static class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View view) {
            super(view);
        }
    }
}
