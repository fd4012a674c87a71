/*
 * Builds a mixed home feed as a RecyclerView adapter. Each add method appends one object to mData
 * and records its index in a TreeSet kept for that row kind. getItemViewType finds the set holding
 * a position and returns the matching type constant; onCreateViewHolder then picks a holder for
 * that constant, and onBindViewHolder casts the stored object back for it. Rows appear in the
 * order the add methods are called. Taps reach the host through ClickListener, aggregated items
 * use AggregatedListener, and live calendar rows go through internalCallback.
 */
package io.velbetia.gamechanger.versions.efc.latest;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import io.velbetia.gamechanger.MainActivity;
import io.velbetia.gamechanger.R;
import io.velbetia.gamechanger.aggregate_latest_new.AggregatedListener;
import io.velbetia.gamechanger.aggregate_latest_new.view_holders.AggregatedItemViewHolder;
import io.velbetia.gamechanger.apis.GcApiUrlsJvm;
import io.velbetia.gamechanger.auth.LoginManager;
import io.velbetia.gamechanger.databinding.AggregatedMatchItemBinding;
import io.velbetia.gamechanger.databinding.AggregatedNewsItemBinding;
import io.velbetia.gamechanger.databinding.AggregatedPromoItemBinding;
import io.velbetia.gamechanger.databinding.AggregatedSocialPostBinding;
import io.velbetia.gamechanger.databinding.AggregatedStreamlineItemBinding;
import io.velbetia.gamechanger.databinding.EfcLatestAggregatedHeaderBinding;
import io.velbetia.gamechanger.databinding.EfcLatestFavPlayersBinding;
import io.velbetia.gamechanger.databinding.EfcLatestFeaturedMatchBinding;
import io.velbetia.gamechanger.databinding.EfcLatestMatchesTabsBinding;
import io.velbetia.gamechanger.databinding.EfcLatestMembershipCardBinding;
import io.velbetia.gamechanger.databinding.Videos2AggregatedLiveNowBinding;
import io.velbetia.gamechanger.databinding.Videos2LiveScheduleHorizontalBinding;
import io.velbetia.gamechanger.models.AttributesWrapper;
import io.velbetia.gamechanger.models.Player;
import io.velbetia.gamechanger.models.Sponsor;
import io.velbetia.gamechanger.models.aggregatedfeed.AggregatedFeedItemAttributes;
import io.velbetia.gamechanger.models.match_centre.Fixture;
import io.velbetia.gamechanger.models.news.News;
import io.velbetia.gamechanger.models.retrofitresponses.Team;
import io.velbetia.gamechanger.rewards.RewardsManager;
import io.velbetia.gamechanger.utils.DateUtil;
import io.velbetia.gamechanger.utils.ImageUtil;
import io.velbetia.gamechanger.versions.efc.fav_players.EFC_FavPlayersAdapter;
import io.velbetia.gamechanger.videos2.LatestAdapterViewholderCallback;
import io.velbetia.gamechanger.videos2.models.Videos2Data;
import io.velbetia.gamechanger.videos2.ui.adapters.Videos2LatestCarouselAdapter;
import io.velbetia.gamechanger.videos2.ui.view_holders.AggregatedLiveNowViewHolder;
import io.velbetia.gamechanger.videos2.ui.view_holders.latest.Videos2LiveScheduleHorizontalViewHolder;
import io.velbetia.gamechanger.widgets.CustomTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

import kotlin.Pair;

/**
 * Custom adapter class for the Latest section
 *
 */
public class EFC_LatestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Given to each EFC_LatestMatchesTabsAdapter, together with the activity lifecycle, so the
     * per-team tab pages can be hosted as fragments.
     */
    private FragmentManager fm;
    /**
     * The matches tabs row uses it for its lifecycle, the membership card's tickets button casts
     * it to MainActivity, and the schedule and social post holders receive it.
     */
    private FragmentActivity activity;   // Needed by viewholders

    /**
     * Host receiver for taps on the featured match, story, video, favourite player, sponsor and
     * all-fixtures views, and for live calendar events relayed by internalCallback.
     */
    private ClickListener mCallback;
    /**
     * Passed unchanged into every aggregated item holder, so those rows report their taps straight
     * to this listener and not through mCallback.
     */
    private AggregatedListener aggregatedCallback;
    /**
     * Used by several holders to inflate layouts and by the bind code for Glide, resources, dates
     * and the login and rewards managers.
     */
    private Context mContext;
    /**
     * One entry per row, where the adapter position equals the list index. The stored type depends
     * on the row kind: a Fixture, a list, a Pair, a Sponsor, a String or an AttributesWrapper.
     * Membership card and aggregated header rows store null.
     */
    private List<Object> mData = new ArrayList<>();
    private static final String TAG = "LatestAdapterV2";

    // Data sets for arbitrary ordering of items
    private TreeSet<Integer> TYPE_FEATURED_MATCH_SET = new TreeSet<>();
    /**
     * Each set holds the mData indices of one row kind. Every add method stores the new last
     * index, so an index lands in a single set and the sets together cover every position added
     * through them.
     */
    private TreeSet<Integer> TYPE_TOP_STORIES_SET = new TreeSet<>();
    private TreeSet<Integer> TYPE_FAV_PLAYERS_SET = new TreeSet<>();
    private TreeSet<Integer> TYPE_TOP_VIDEOS_SET = new TreeSet<>();
    private TreeSet<Integer> TYPE_SPONSOR_SET = new TreeSet<>();
    private TreeSet<Integer> TYPE_TICKET_SET = new TreeSet<>();
    private TreeSet<Integer> TYPE_SINGLE_SET = new TreeSet<>();


    private TreeSet<Integer> TYPE_ROVER_EXPERIENCES_SET = new TreeSet<>();
    private TreeSet<Integer> TYPE_MATCHES_TABS_SET = new TreeSet<>();
    private TreeSet<Integer> TYPE_CALENDAR_EVENTS_SET = new TreeSet<>();

    /**
     * Gets an index only when addCalendarEventSchedule receives a non-empty list.
     */
    private TreeSet<Integer> TYPE_CALENDAR_EVENTS_SCHEDULE_SET = new TreeSet<>();

    private TreeSet<Integer> TYPE_MEMBERSHIP_CARD_SET = new TreeSet<>();

    // Aggregated feed items
    private TreeSet<Integer> TYPE_AGGREGATED_NEWS_SET = new TreeSet<>();
    /**
     * Header rows have a null data entry, so this set alone marks where they sit.
     */
    private TreeSet<Integer> TYPE_AGGREGATED_HEADER_SET = new TreeSet<>();
    private TreeSet<Integer> TYPE_AGGREGATED_PROMO_SET = new TreeSet<>();
    private TreeSet<Integer> TYPE_AGGREGATED_MATCH_SET = new TreeSet<>();
    private TreeSet<Integer> TYPE_AGGREGATED_STREAMLINE_VID_SET = new TreeSet<>();
    private TreeSet<Integer> TYPE_AGGREGATED_SOCIAL_POST_SET = new TreeSet<>();


    /**
     * View type ids returned by getItemViewType and switched on when holders are created and
     * bound. They must stay distinct from each other and from -1, which getItemViewType returns
     * for a position in no set.
     */
    private static final int TYPE_FEATURED_MATCH = 0;
    private static final int TYPE_TOP_STORIES = 2;
    private static final int TYPE_FAV_PLAYERS = 3;
    private static final int TYPE_TOP_VIDEOS = 4;
    private static final int TYPE_SPONSOR = 5;
    private static final int TYPE_TICKET = 6;
    private static final int TYPE_SINGLE = 7;
    private static final int TYPE_MATCHES_TABS = 10;
    private static final int TYPE_CALENDAR_EVENTS = 11;
    private static final int TYPE_CALENDAR_EVENTS_SCHEDULE = 12;


    private static final int TYPE_MEMBERSHIP_CARD = 13;

    private static final int TYPE_AGGREGATED_NEWS = 14;
    private static final int TYPE_AGGREGATED_HEADER = 15;
    private static final int TYPE_AGGREGATED_PROMO = 16;
    private static final int TYPE_AGGREGATED_MATCH = 17;
    private static final int TYPE_AGGREGATED_STREAMLINE_VID = 18;
    private static final int TYPE_AGGREGATED_SOCIAL_POST = 19;



    // Card clicks are passed up to the host
    public interface ClickListener {
        /**
         * The featured match row passes true for isHome on every tap.
         */
        void onFixtureClicked(Fixture fixture, boolean isHome);
        /**
         * Called with the view and story that EFC_TopStoriesAdapter reports through
         * TopStoriesViewHolder.
         */
        void onNewsItemClicked (View view, News news);
        void onNewsViewAll();
        void onVideoClicked(Videos2Data video);
        void onVideoViewAll();
        /**
         * Fired by the all-fixtures button in the matches tabs row.
         */
        void onFixturesViewAll();
        void FavPlayerClicked(Player player);
        /**
         * Receives the sponsor's link. The listener is attached only when that link is non-null
         * and non-empty.
         */
        void onSponsorClicked(String site);
        /**
         * Both internalCallback methods map to this one call, so a tap on the live-now row and a
         * tap on the schedule row reach the host the same way.
         */
        void CalendarEventLiveNow();
    }

    /**
     * The adapter starts with no rows; the host fills it by calling the add methods in display
     * order.
     */
    public EFC_LatestAdapter(FragmentManager fm, FragmentActivity activity, Context context, ClickListener callback, AggregatedListener aggregatedCallback) {
        super();
        this.fm = fm;
        this.activity = activity;
        mContext = context;
        mCallback = callback;
        this.aggregatedCallback = aggregatedCallback;
    }

    /**
     * Appends the fixture as the next row and records its index. notifyDataSetChanged rebinds
     * every visible row, not just the new one.
     */
    public void addFeaturedMatch(Fixture fixture) {
        mData.add(fixture);
        TYPE_FEATURED_MATCH_SET.add(mData.size() - 1);
        notifyDataSetChanged();
    }

    /**
     * Lets the host choose between addFeaturedMatch and updateFeaturedMatch, so a second featured
     * row is not appended.
     */
    public boolean featuredMatchAdded() {
        return !TYPE_FEATURED_MATCH_SET.isEmpty();
    }

    /**
     * Requires an earlier addFeaturedMatch call; it replaces the data in place and keeps the row's
     * type and position.
     */
    public void updateFeaturedMatch(Fixture fixture) {
        Log.d(TAG, "updateFeaturedMatch");
        // TreeSet.first returns the lowest recorded index, and it throws NoSuchElementException
        // when no featured match was added.
        int position = TYPE_FEATURED_MATCH_SET.first();
        mData.set(position, fixture);
        // Only this row is rebound, so the rest of the feed, including running story timers, is
        // left as it is.
        notifyItemChanged(position);
    }


    /**
     * The pair is stored whole. The first list is filtered into tabs when the row is bound, and
     * the second list is handed to the tab pages.
     */
    public void addMatchesTabs(Pair<? extends List<Team>, ? extends List<? extends Videos2Data>> matchesPair) {
        mData.add(matchesPair);
        TYPE_MATCHES_TABS_SET.add(mData.size() - 1);
        notifyDataSetChanged();
    }

    /**
     * The list becomes one carousel row, not one row per story.
     */
    public void addTopStories(List<News> newsList) {
        mData.add(newsList);
        TYPE_TOP_STORIES_SET.add(mData.size() - 1);
        notifyDataSetChanged();
    }

    /**
     * The players are shown as a single horizontal list row.
     */
    public void addFavPlayers(List<Player> players) {
        mData.add(players);
        TYPE_FAV_PLAYERS_SET.add(mData.size() -1 );
        notifyDataSetChanged();
    }

    /**
     * All videos become one carousel row, bound by TopVideosViewHolder.
     */
    public void addStreamlineVideos(List<Videos2Data> videos) {
        mData.add(videos);
        TYPE_TOP_VIDEOS_SET.add(mData.size() -1 );
        notifyDataSetChanged();
    }

    /**
     * One sponsor per row; calling it again adds another sponsor row.
     */
    public void addSponsor(Sponsor sponsor) {
        mData.add(sponsor);
        TYPE_SPONSOR_SET.add(mData.size() -1);
        notifyDataSetChanged();
    }

    /**
     * The string is stored, but TicketViewHolder.bind does not read it.
     */
    public void addTicket(String ticketInfo) {
        mData.add(ticketInfo);
        TYPE_TICKET_SET.add(mData.size() -1);
        notifyDataSetChanged();
    }

    public void addSingle(String item) {
        mData.add(item);
        TYPE_SINGLE_SET.add(mData.size() -1);
        notifyDataSetChanged();
    }

    public void addLiveCalendarEvent(List<Videos2Data> events) {
        mData.add(events);
        TYPE_CALENDAR_EVENTS_SET.add(mData.size() -1);
        notifyDataSetChanged();
    }

    /**
     * A null or empty schedule adds nothing and skips the refresh, so no blank schedule row
     * appears.
     */
    public void addCalendarEventSchedule(List<Videos2Data> schedule) {
        if (schedule != null && schedule.size() > 0) {
            mData.add(schedule);
            TYPE_CALENDAR_EVENTS_SCHEDULE_SET.add(mData.size() - 1);
            notifyDataSetChanged();
        }
    }

    /**
     * MembershipCardViewHolder takes its content from LoginManager and RewardsManager, so the
     * stored null is never read.
     */
    public void addMembershipCard() {
        mData.add(null);    // placeholder item, no data needed
        TYPE_MEMBERSHIP_CARD_SET.add(mData.size() - 1);
        notifyDataSetChanged();
    }

    /**
     * The wrapper is stored as is; the aggregated holders receive it as an Object from
     * onBindViewHolder.
     */
    public void addAggregatedNews(AttributesWrapper<AggregatedFeedItemAttributes> items) {
        mData.add(items);
        TYPE_AGGREGATED_NEWS_SET.add(mData.size() - 1);
        notifyDataSetChanged();
    }

    public void addAggregatedHeader() {
        mData.add(null);    // placeholder item, no data needed
        TYPE_AGGREGATED_HEADER_SET.add(mData.size() - 1);
        notifyDataSetChanged();
    }

    /**
     * Same pattern as the aggregated news row, shown through a PromoViewHolder.
     */
    public void addAggregatedPromo(AttributesWrapper<AggregatedFeedItemAttributes> items) {
        mData.add(items);
        TYPE_AGGREGATED_PROMO_SET.add(mData.size() - 1);
        notifyDataSetChanged();
    }

    /**
     * Same pattern, shown through a MatchViewHolder.
     */
    public void addAggregatedMatch(AttributesWrapper<AggregatedFeedItemAttributes> items) {
        mData.add(items);
        TYPE_AGGREGATED_MATCH_SET.add(mData.size() - 1);
        notifyDataSetChanged();
    }

    /**
     * Same pattern, shown through a StreamlineVidViewHolder.
     */
    public void addAggregatedStreamlineVid(AttributesWrapper<AggregatedFeedItemAttributes> items) {
        mData.add(items);
        TYPE_AGGREGATED_STREAMLINE_VID_SET.add(mData.size() - 1);
        notifyDataSetChanged();
    }

    /**
     * Same pattern; the SocialPostViewHolder also receives the activity.
     */
    public void addAggregatedSocialPost(AttributesWrapper<AggregatedFeedItemAttributes> items) {
        mData.add(items);
        TYPE_AGGREGATED_SOCIAL_POST_SET.add(mData.size() - 1);
        notifyDataSetChanged();
    }

    /**
     * Maps a view type id from getItemViewType to a holder. Binding-based holders are inflated
     * through a binding class and the others through a layout id. A few holders inflate with the
     * adapter's context and the rest with the parent's context.
     */
    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        RecyclerView.ViewHolder holder;
        View view;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        switch(viewType) {
            case TYPE_FEATURED_MATCH:
                holder = new FeaturedMatchViewHolder(EfcLatestFeaturedMatchBinding.inflate(LayoutInflater.from(mContext), parent, false));
                break;
            case TYPE_TICKET:
                 view = layoutInflater.inflate(R.layout.efc_latest_ticket, parent, false);
                 holder = new TicketViewHolder(view);
                 break;
            case TYPE_TOP_STORIES:
                view = layoutInflater.inflate(R.layout.efc_latest_top_stories, parent,false);
                holder = new TopStoriesViewHolder(view);
                break;
            case TYPE_TOP_VIDEOS:
                 view = layoutInflater.inflate(R.layout.efc_latest_top_videos, parent, false);
                 holder = new TopVideosViewHolder(view);
                 break;
            case TYPE_MATCHES_TABS:
                holder = new MatchesTabsViewHolder(EfcLatestMatchesTabsBinding.inflate(LayoutInflater.from(mContext), parent, false));
                break;
            case TYPE_FAV_PLAYERS:
                holder = new FavPlayersViewHolder(EfcLatestFavPlayersBinding.inflate(LayoutInflater.from(context), parent, false));
                break;
            case TYPE_SPONSOR:
                view = layoutInflater.inflate(R.layout.efc_latest_sponsor, parent, false);
                holder = new SponsorViewHolder(view);
                break;
            case TYPE_SINGLE:
                view = layoutInflater.inflate(R.layout.efc_latest_single, parent, false);
                holder = new SingleViewHolder(view);
                break;
            case TYPE_CALENDAR_EVENTS:
                // Gets internalCallback, so a tap on the live-now row becomes
                // ClickListener.CalendarEventLiveNow.
                holder = new AggregatedLiveNowViewHolder(Videos2AggregatedLiveNowBinding.inflate(LayoutInflater.from(context), parent, false), mContext, internalCallback);
                break;
            case TYPE_CALENDAR_EVENTS_SCHEDULE:
                // Shares internalCallback with the live-now row; it gets the activity, not the
                // context, as its second argument.
                holder = new Videos2LiveScheduleHorizontalViewHolder(Videos2LiveScheduleHorizontalBinding.inflate(LayoutInflater.from(context), parent, false), activity, internalCallback);
                break;
            case TYPE_MEMBERSHIP_CARD:
                // The holder gets mContext and the activity, but it reads no row data; its content
                // comes from the managers in bind.
                holder = new MembershipCardViewHolder(EfcLatestMembershipCardBinding.inflate(LayoutInflater.from(context), parent, false), mContext, activity);
                break;
            case TYPE_AGGREGATED_NEWS:
                holder = new AggregatedItemViewHolder.AggregatedNewsViewHolder(AggregatedNewsItemBinding.inflate(LayoutInflater.from(mContext), parent, false), aggregatedCallback);
                break;
            case TYPE_AGGREGATED_HEADER:
                holder = new EFCAggregatedHeaderViewHolder(EfcLatestAggregatedHeaderBinding.inflate(LayoutInflater.from(mContext), parent, false));
                break;
            case TYPE_AGGREGATED_PROMO:
                holder = new AggregatedItemViewHolder.PromoViewHolder(AggregatedPromoItemBinding.inflate(LayoutInflater.from(mContext), parent, false), aggregatedCallback);
                break;
            case TYPE_AGGREGATED_MATCH:
                holder = new AggregatedItemViewHolder.MatchViewHolder(AggregatedMatchItemBinding.inflate(LayoutInflater.from(mContext), parent, false), aggregatedCallback);
                break;
            case TYPE_AGGREGATED_STREAMLINE_VID:
                holder = new AggregatedItemViewHolder.StreamlineVidViewHolder(AggregatedStreamlineItemBinding.inflate(LayoutInflater.from(mContext), parent, false), aggregatedCallback);
                break;
            case TYPE_AGGREGATED_SOCIAL_POST:
                holder = new AggregatedItemViewHolder.SocialPostViewHolder(AggregatedSocialPostBinding.inflate(LayoutInflater.from(mContext), parent, false), aggregatedCallback, activity);
                break;
            // Reached for a type id not listed here, such as the -1 from getItemViewType.
            default:
                holder = null;
                break;
        }
        return holder;
    }

    //-----------------
    // Bind data based on viewholder type
    //-----------------
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // Casts mData.get(i) to the type the matching add method stored. The casts are unchecked,
        // so an index recorded in the wrong set fails here with ClassCastException.
        switch(viewHolder.getItemViewType()) {
            case TYPE_FEATURED_MATCH:
                ((FeaturedMatchViewHolder)viewHolder).bind((Fixture) mData.get(i));
                break;
            case TYPE_TICKET:
                ((TicketViewHolder)viewHolder).bind();
                break;
            case TYPE_TOP_STORIES:
                ((TopStoriesViewHolder)viewHolder).bind((List<News>)mData.get(i), i);
                break;
            case TYPE_TOP_VIDEOS:
                ((TopVideosViewHolder)viewHolder).bind((List<Videos2Data>)mData.get(i));
                break;
            case TYPE_MATCHES_TABS:
                ((MatchesTabsViewHolder)viewHolder).bind((Pair<? extends List<Team>, ? extends List<? extends Videos2Data>>)mData.get(i));
                break;
            case TYPE_FAV_PLAYERS:
                ((FavPlayersViewHolder)viewHolder).bind((List<Player>)mData.get(i));
                break;
            case TYPE_SPONSOR:
                ((SponsorViewHolder)viewHolder).bind((Sponsor) mData.get(i));
                break;
            case TYPE_CALENDAR_EVENTS:
                ((AggregatedLiveNowViewHolder)viewHolder).bind((List<Videos2Data>)mData.get(i));
                break;
            case TYPE_CALENDAR_EVENTS_SCHEDULE:
                ((Videos2LiveScheduleHorizontalViewHolder)viewHolder).bind((List<Videos2Data>)mData.get(i));
                break;
            case TYPE_SINGLE:
                ((SingleViewHolder)viewHolder).bind();
                break;
            case TYPE_MEMBERSHIP_CARD:
                ((MembershipCardViewHolder)viewHolder).bind();
                break;
            case TYPE_AGGREGATED_NEWS:
                ((AggregatedItemViewHolder.AggregatedNewsViewHolder)viewHolder).bind(mData.get(i));
                break;
            // Nothing is bound here, because the header holder sets its text once in its
            // constructor.
            case TYPE_AGGREGATED_HEADER:
                EFCAggregatedHeaderViewHolder headerHolder = (EFCAggregatedHeaderViewHolder) viewHolder;
                break;
            case TYPE_AGGREGATED_PROMO:
                ((AggregatedItemViewHolder.PromoViewHolder)viewHolder).bind(mData.get(i));
                break;
            case TYPE_AGGREGATED_MATCH:
                ((AggregatedItemViewHolder.MatchViewHolder)viewHolder).bind(mData.get(i));
                break;
            case TYPE_AGGREGATED_STREAMLINE_VID:
                ((AggregatedItemViewHolder.StreamlineVidViewHolder)viewHolder).bind(mData.get(i));
                break;
            case TYPE_AGGREGATED_SOCIAL_POST:
                ((AggregatedItemViewHolder.SocialPostViewHolder)viewHolder).bind(mData.get(i));
                break;
            default: break;
        }
    }

    /**
     * Top stories carousel rows

     */
    public class TopStoriesViewHolder extends RecyclerView.ViewHolder implements EFC_TopStoriesAdapter.ClickListener {
        /**
         * Root of the efc_latest_top_stories layout. The holder finds its recycler and progress
         * bar container in it.
         */
        View view;
        RecyclerView recycler;
        LinearLayout progressContainer;

        /**
         * One progress bar per story, keyed by story index. It stays empty until a bind with more
         * than one story, and once filled it blocks later binds from adding a second set of bars.
         */
        private HashMap<Integer, LinearProgressIndicator> indicatorMap = new HashMap<>();
        /**
         * Index of the story whose bar is filling; the countdown also uses it as the scroll target
         * when it finishes.
         */
        private Integer currentIndicatorPosition = 0;
        /**
         * Null until the first countdown starts; the attach listener tests it so that a holder
         * with no timer is left alone.
         */
        private CountDownTimer currentCountdown;

        LinearLayoutManager linearLayoutManager;

        public TopStoriesViewHolder(View v) {
            super(v);
            view = v;
            recycler = view.findViewById(R.id.recycler);
            progressContainer = view.findViewById(R.id.progress_container);
            // Pauses the story timer while the row is off screen and resumes it when the row
            // returns.
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View attachedView) {
                    // Resuming works because startIndicatorCountdown subtracts the current bar
                    // progress from the duration, so the story continues where it stopped.
                    if (currentCountdown != null) {
                        currentCountdown.cancel();
                        startIndicatorCountdown();
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View attachedView) {
                    if (currentCountdown != null) {
                        currentCountdown.cancel();
                    }
                }
            });
        }

        /**
         * Sets up a fresh story carousel on every bind. The progress bars and the auto-advance
         * timer are built only on the first bind that has more than one story.
         */
        public void bind(List<News> item, int position) {
            // The holder is the adapter's click listener, so story taps go through
            // onNewsItemClicked to mCallback.
            EFC_TopStoriesAdapter adapter = new EFC_TopStoriesAdapter(mContext, item, this);
            // Drops item views pooled from an earlier adapter, so the new adapter does not reuse
            // them.
            recycler.getRecycledViewPool().clear();
            // SnapHelper.attachToRecyclerView throws IllegalStateException when the recycler
            // already has a fling listener, so the one left by the previous bind's snap helper is
            // cleared first.
            recycler.setOnFlingListener(null);
            SnapHelper snapHelper = new LinearSnapHelper();
            snapHelper.attachToRecyclerView(recycler);
            recycler.setAdapter(adapter);
            // Kept in a field because the scroll listener reads the first completely visible
            // position from it.
            linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            recycler.setLayoutManager(linearLayoutManager);
            // Set up progress bar
            if (indicatorMap.isEmpty() && item.size() > 1) {
                // A width of zero combined with weight 1 below makes the bars split the container
                // width equally.
                float wPx = mContext.getResources().getDisplayMetrics().density * 0;
                // Converts 8 dp to pixels for the gap between bars; at a density of 2.0 this is 16
                // px.
                float mPx = mContext.getResources().getDisplayMetrics().density * 8;
                for (int i = 0; i < item.size(); i++) {
                    // Inflated without a parent, so the layout params are set explicitly after the
                    // bar is added to the container.
                    LinearProgressIndicator lpi = (LinearProgressIndicator) LayoutInflater.from(mContext).inflate(R.layout.videos2_carousel_progress_bar, null);
                    progressContainer.addView(lpi);
                    // Weight 1 on every bar makes each get the same share of the width; with 4
                    // stories each bar gets a quarter, minus the gaps.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) wPx, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    params.width = (int)wPx;
                    lpi.setLayoutParams(params);
                    // The key is the story index, which is also the carousel position, so the
                    // scroll and timer code can find a story's bar.
                    indicatorMap.put(i, lpi);
                    // Set custom margin
                    if (i != 0) {
                        // The first bar gets no left margin, so gaps fall only between bars.
                        setMargins(lpi, (int) mPx, 0, 0, 0);
                    }
                }

                // Timer code
                recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                    }

                    // Registered once, inside the first-setup branch. A position of -1 while the
                    // carousel moves pauses the timer; once a story settles fully in view, the
                    // timer restarts for that story.
                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // Start countdown from scratch when we scroll to a new page
                        Log.d(TAG, "onScrolled: " + linearLayoutManager.findFirstCompletelyVisibleItemPosition());
                        // -1 means there is no completely visible item, so we are scrolling
                        if (linearLayoutManager.findFirstCompletelyVisibleItemPosition() != -1) {
                            // If there is a different first completely visible item, we can assume that it has changed, so reset the progress
                            if (linearLayoutManager.findFirstCompletelyVisibleItemPosition() != currentIndicatorPosition) {
                                // Clears the bar of the story being left. Its next countdown then
                                // starts from the full duration.
                                indicatorMap.get(currentIndicatorPosition).setProgress(0);
                            }
                            // Updated before the restart, so the new countdown reads the progress
                            // of the bar that is now current.
                            currentIndicatorPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                            // Cancel the old countdown
                            currentCountdown.cancel();
                            // Start a new one
                            startIndicatorCountdown();
                        } else {
                            // Stop the current countdown, and start a new one once we've settled
                            currentCountdown.cancel();
                        }
                    }
                });
                // All looks good, start the timer
                startIndicatorCountdown();
            }
        }

        /**
         * Helper method to set custom programmatical margins for a view
         * @param v : View to set margins for
         * @param l : Left margin
         * @param t : Top margin
         * @param r ; Right margin
         * @param b : Bottom margin
         */
        private void setMargins (View v, int l, int t, int r, int b) {
            if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                p.setMargins(l, t, r, b);
                v.requestLayout();
            }
        }

        /**
         * Launch/restart countdown to the next story, tied to indicator progress values
         */
        public void startIndicatorCountdown() {
            // Starts a timer that fills the current story's bar one step per 50 ms, then advances
            // the carousel and starts itself again, making the carousel loop.
            if (indicatorMap != null) {
                Log.d(TAG, "startIndicatorCountdown: " + currentIndicatorPosition);
                // Set up CountDownTimer with real time subtracting current progress
                currentCountdown = new CountDownTimer(5000 - (indicatorMap.get(currentIndicatorPosition).getProgress() * 50), 50) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Each 50 ms tick adds one step, matching the 50 ms per step subtracted
                        // from the duration.
                        indicatorMap.get(currentIndicatorPosition).incrementProgressBy(1);
                    }

                    @Override
                    public void onFinish() {
                        // Move to next page
                        indicatorMap.get(currentIndicatorPosition).setProgress(0);
                        // Start back at first page
                        if (currentIndicatorPosition == indicatorMap.size() - 1) {
                            // Wraps from the last index back to 0. With 3 stories the order is 0,
                            // 1, 2, 0 and onward.
                            currentIndicatorPosition = 0;
                        } else {
                            currentIndicatorPosition++;
                        }
                        // The scroll also reaches onScrolled, which cancels this timer and
                        // restarts it for the story that settles in view.
                        recycler.smoothScrollToPosition(currentIndicatorPosition);
                        // Restart process
                        startIndicatorCountdown();
                    }
                }.start();
            }
        }

        @Override
        public void onNewsItemClicked(View view, News newsItem) {
            // Passes story taps from the inner adapter straight up to the host.
            mCallback.onNewsItemClicked(view, newsItem);
        }
    }

    /**
     * Ticket viewholder
     *
     */
    public class TicketViewHolder extends RecyclerView.ViewHolder {
        View view;

        /**
         * Holds the inflated efc_latest_ticket layout as it is; its bind method sets nothing.
         */
        public TicketViewHolder(View v) {
            super(v);
            view = v;
        }

        public void bind() {
            // Needs data
        }
    }

    /**
     * Top videos viewholder
     *
     */
    public class TopVideosViewHolder extends RecyclerView.ViewHolder implements Videos2LatestCarouselAdapter.ClickListener {
        View view;
        RecyclerView recycler;
        AppCompatButton  viewAll;
        AppCompatTextView title;

        /**
         * Views come from the efc_latest_top_videos layout by id.
         */
        public TopVideosViewHolder(View v) {
            super(v);
            view = v;
            recycler = view.findViewById(R.id.video_category_recycler);
            viewAll = view.findViewById(R.id.video_category_view_all);
            title = view.findViewById(R.id.video_category_title);
        }

        /**
         * A new carousel adapter is built on every bind, and the videos are added to it one at a
         * time in list order.
         */
        public void bind(List<Videos2Data> streamlineVideos) {

            Videos2LatestCarouselAdapter adapter = new Videos2LatestCarouselAdapter(mContext, this, null);
            for (Videos2Data vid : streamlineVideos) {
                adapter.addVideo(vid);
            }

            // Needed before attaching a new LinearSnapHelper, which throws when a fling listener
            // is already present from an earlier bind.
            recycler.setOnFlingListener(null);
            SnapHelper snapHelper = new LinearSnapHelper();
            snapHelper.attachToRecyclerView(recycler);
            recycler.setAdapter(adapter);
            recycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            // The view-all button forwards to the host with no video argument.
            viewAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallback.onVideoViewAll();
                }
            });
        }

        @Override
        public void onVideoClicked(Videos2Data videoData) {
            // Taps on single videos arrive from the carousel adapter and go on unchanged to
            // mCallback.
            mCallback.onVideoClicked(videoData);
        }
    }

    /**
     * Sponsor image viewholder
     *
     */

    public class SponsorViewHolder extends RecyclerView.ViewHolder {
        View view;
        AppCompatImageView image;

        /**
         * Holds the root view and the image for one sponsor row.
         */
        public SponsorViewHolder(View v) {
            super(v);
            view = v;
            image = view.findViewById(R.id.sponsor_image);
        }

        /**
         * Each part is optional. Without an image key no image is requested, and without a link no
         * tap listener is set.
         */
        public void bind(Sponsor sponsor) {
            if (sponsor.getImageKey() != null && !sponsor.getImageKey().isEmpty()) {
                // The image key is appended to the image handler base URL, and centerInside scales
                // the image to fit without cropping.
                Glide.with(mContext)
                        .load(GcApiUrlsJvm.IMAGE_HANDLER_URL + sponsor.getImageKey())
                        .centerInside()
                        .into(image);
            }

            if (sponsor.getLink() != null && !sponsor.getLink().isEmpty()) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCallback.onSponsorClicked(sponsor.getLink());
                    }
                });
            }
        }
    }

    /**
     * Single item viewholder
     *
     */
    public class SingleViewHolder extends RecyclerView.ViewHolder {
        View view;

        /**
         * Holds the inflated efc_latest_single layout; its bind method sets nothing.
         */
        public SingleViewHolder(View v) {
            super(v);
            view = v;
        }

        public void bind() {
            // Needs data
        }
    }

    /**
     * Latest matches tabs viewholder
     *
     */

    public class MatchesTabsViewHolder extends RecyclerView.ViewHolder {
        /**
         * Gives access to the tabs, the view pager and the all-fixtures button of the row layout.
         */
        EfcLatestMatchesTabsBinding binding;
        /**
         * The pair from the last bind is kept on the holder.
         */
        Pair<? extends List< Team >, ? extends List<? extends Videos2Data>> matchesPair;
        /**
         * Kept so the next bind can unregister it; otherwise each rebind would stack another page
         * callback on the same pager.
         */
        private ViewPager2.OnPageChangeCallback pageChangeCallback;
        /**
         * Kept for the same reason as the page callback: to remove it before a new one is added.
         */
        private TabLayout.OnTabSelectedListener tabSelectedListener;

        public MatchesTabsViewHolder(EfcLatestMatchesTabsBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Shows one tab per team flagged for the home screen. Each tab's page comes from a new
         * EFC_LatestMatchesTabsAdapter built from those teams and the pair's video list.
         */
        public void bind(Pair<? extends List< Team >, ? extends List<? extends Videos2Data>> matchesPair) {
            Log.d(TAG, "bind: MatchesTabsViewHolder 1");
            this.matchesPair = matchesPair;
            List< Team > teamList = new ArrayList<>();
            for (Team item : matchesPair.getFirst()) {
                Log.d(TAG, "bind: MatchesTabsViewHolder 2");
                // Boolean.TRUE.equals treats a null flag as false, so teams without the flag get
                // no tab.
                if (Boolean.TRUE.equals(item.getAttributes().showFixturesOnAppHomescreen)) {
                    Log.d(TAG, "bind: MatchesTabsViewHolder 3");
                    teamList.add(item);
                }
            }
            // Create tabs
            EFC_LatestMatchesTabsAdapter latestMatchesTabsAdapter = new EFC_LatestMatchesTabsAdapter(fm, activity.getLifecycle(), teamList,  matchesPair.getSecond());

            // The tab count and tab text rely on teamList having the same order and size that the
            // pager adapter was given.
            setTabLayout(teamList, latestMatchesTabsAdapter);
            // Set on every bind; the new lambda replaces the previous listener on the button.
            binding.allFixtures.setOnClickListener(view -> mCallback.onFixturesViewAll());
        }

        /**
         * Rebuilds the tabs from scratch, links them to the pager in both directions, and titles
         * each tab with its team name.
         */
        private void setTabLayout(List< Team > teamList, FragmentStateAdapter viewPagerAdapter) {
            CustomTabLayout tabLayout = binding.tabs;
            // Clears the tabs from an earlier bind, so a recycled holder does not keep old teams.
            tabLayout.removeAllTabs();

            // add tabs
            for (int i = 0; i < teamList.size(); i++) {
                // Adds one untitled tab per team; the titles are set further down.
                tabLayout.addTab(tabLayout.newTab());
            }
            // set up viewpager
            ViewPager2 viewPager = binding.viewpager;
            // Setting a new adapter replaces the pages from the previous bind.
            viewPager.setAdapter(viewPagerAdapter);
            // Removes the callback of the previous bind before a new one is registered.
            if (pageChangeCallback != null) {
                viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
            }
            pageChangeCallback = new ViewPager2.OnPageChangeCallback(){
                @Override
                public void onPageSelected(final int position) {
                    // Keeps the selected tab in step with the pager page.
                    tabLayout.selectTab(tabLayout.getTabAt(position));
                }
            };
            viewPager.registerOnPageChangeCallback(pageChangeCallback);
            // disable swipe on the viewpager
            viewPager.setUserInputEnabled(false);
            // Scrollable mode lets many team tabs overflow horizontally instead of being squeezed.
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

            // link tabs and viewpager
            TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(
                    tabLayout, viewPager, (tab, position) -> tab.setText(teamList.get(position).getAttributes().teamName));

            // set tab text
            int tabs = tabLayout.getTabCount();
            // Indexes teamList by tab index, which holds because exactly teamList.size() tabs were
            // added above.
            for (int i=0; i<tabs; i++) {
                Log.d(TAG, "bind: MatchesTabsViewHolder 4: " + teamList.get(i).getAttributes().teamName);
                tabLayout.getTabAt(i).setText(teamList.get(i).getAttributes().teamName);
            }

            // Removes the previous bind's listener, so one tab selection does not drive several
            // stale pagers.
            if (tabSelectedListener != null) {
                tabLayout.removeOnTabSelectedListener(tabSelectedListener);
            }
            tabSelectedListener = new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab)
                {
                    // With swiping turned off, tab selection is the only way this code changes the
                    // page.
                    viewPager.setCurrentItem(tab.getPosition());
                }
                @Override
                public void onTabReselected(TabLayout.Tab tab)
                {

                }
                @Override
                public void onTabUnselected(TabLayout.Tab tab)
                {

                }
            };
            tabLayout.addOnTabSelectedListener(tabSelectedListener);
        }
    }

    /**
     * Viewholder for featured match on home screen
     *
     */
    public class FeaturedMatchViewHolder extends RecyclerView.ViewHolder {

        private EfcLatestFeaturedMatchBinding binding;

        /**
         * Holds the binding of the featured match layout.
         */
        public FeaturedMatchViewHolder(EfcLatestFeaturedMatchBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Fills the featured card from the fixture, showing the kickoff time before the match and
         * the score after it starts. A null fixture leaves the card untouched, with no click
         * listener set.
         */
        public void bind(Fixture fixtureData) {
            if (fixtureData != null) {
                binding.featuredItemDate.setText(DateUtil.formatFixtureDateEV(mContext, fixtureData.getKickOffUTC(), fixtureData.getKickOffTZ()));
                binding.featuredItemTime.setText(DateUtil.formatKOTime(mContext, fixtureData.getKickOffUTC(), fixtureData.getKickOffTZ()));
                binding.featuredItemCompetitionText.setText(fixtureData.getCompetitionName());
                // Index 0 is used as the home side and index 1 as the away side. Initials are
                // shown when present; otherwise the full team name is shown.
                if (fixtureData.getTeamData().get(0).getTeamNameInitials() != null) {
                    binding.featuredItemHomeTeam.setText(fixtureData.getTeamData().get(0).getTeamNameInitials());
                } else {
                    binding.featuredItemHomeTeam.setText(fixtureData.getTeamData().get(0).getTeamName());
                }
                if (fixtureData.getTeamData().get(1).getTeamNameInitials() != null) {
                    binding.featuredItemAwayTeam.setText(fixtureData.getTeamData().get(1).getTeamNameInitials());
                } else {
                    binding.featuredItemAwayTeam.setText(fixtureData.getTeamData().get(1).getTeamName());
                }

                binding.featuredItemHomeScore.setText(fixtureData.getTeamData().get(0).getScore());
                binding.featuredItemAwayScore.setText(fixtureData.getTeamData().get(1).getScore());

                // Compose view colors
                int white = ContextCompat.getColor(mContext, R.color.white);
                int accentColor = ContextCompat.getColor(mContext, R.color.colorAccent);
                if (fixtureData.getHomeOrAway().equals("Home")) {
                    binding.featuredItemHomeTeam.setTextColor(white);
                    binding.featuredItemAwayTeam.setTextColor(accentColor);
                } else {
                    binding.featuredItemHomeTeam.setTextColor(white);
                    binding.featuredItemAwayTeam.setTextColor(accentColor);
                }
                // Any period other than PreMatch shows the score and status views and hides the
                // kickoff time container.
                if (!fixtureData.getPeriod().equals("PreMatch")) {
                    binding.featuredScoreContainer.setVisibility(View.VISIBLE);
                    binding.status.setVisibility(View.VISIBLE);
                    binding.featuredTimeContainer.setVisibility(View.GONE);
                    binding.featuredItemHomeScore.setText(fixtureData.getTeamData().get(0).getScore());
                    binding.featuredItemAwayScore.setText(fixtureData.getTeamData().get(1).getScore());
                    // A live match puts the match minute in the date slot; a full-time match shows
                    // FT. Other periods leave the status text unchanged.
                    if (fixtureData.isLive()) {
                        // Put time above team names
                        binding.featuredItemDate.setText(fixtureData.getMatchMinute());
                        binding.status.setText("LIVE NOW");
                    } else if (fixtureData.getPeriod().equals("FullTime")) {
                        binding.status.setText("FT");
                    }
                } else {
                    // Before kickoff the score and status are hidden and the date and time are
                    // shown.
                    binding.status.setVisibility(View.GONE);
                    binding.featuredScoreContainer.setVisibility(View.GONE);
                    binding.featuredTimeContainer.setVisibility(View.VISIBLE);
                }

                // The logo view is looked up by resource name at runtime, so a layout without that
                // id is skipped through the null check instead of failing.
                if (fixtureData.getCompetitionIcons() != null) {
                    int competitionLogoId = mContext.getResources().getIdentifier("featured_item_competition_logo", "id", mContext.getPackageName());
                    AppCompatImageView competitionLogoView = binding.getRoot().findViewById(competitionLogoId);
                    if (competitionLogoView != null) {
                        Glide.with(mContext)
                                .load(GcApiUrlsJvm.IMAGE_HANDLER_URL + fixtureData.getCompetitionIcons().getPillWhiteColour())
                                .fitCenter()
                                .into(competitionLogoView);
                    }
                }

                // Load the crests
                Glide.with(mContext)
                        .load(ImageUtil.getTeamCrestUri(mContext, fixtureData, 0, false))
                        .into(binding.featuredItemHomeCrest);
                // Both crests come from ImageUtil.getTeamCrestUri, with team index 0 for home and
                // 1 for away.
                Glide.with(mContext)
                        .load(ImageUtil.getTeamCrestUri(mContext, fixtureData, 1, false))
                        .into(binding.featuredItemAwayCrest);

                // Check if we have custom competition logo
                if (fixtureData.getCompetitionIconCustom() != null) {
                    // Loads into the same view as the pill icon above. When both icons exist, the
                    // custom one is requested last and, with the same Glide target, replaces the
                    // earlier request.
                    int competitionLogoId = mContext.getResources().getIdentifier("featured_item_competition_logo", "id", mContext.getPackageName());
                    final AppCompatImageView competitionLogoImage = binding.getRoot().findViewById(competitionLogoId);
                    if (competitionLogoImage != null) {
                        Glide.with(mContext)
                                .load(GcApiUrlsJvm.IMAGE_HANDLER_URL + fixtureData.getCompetitionIconCustom() + ".png")
                                .fitCenter()
                                .into(competitionLogoImage);
                    }
                }

                // Reports the tap with isHome set to true, whatever getHomeOrAway returns.
                binding.getRoot().setOnClickListener(v -> mCallback.onFixtureClicked(fixtureData, true)
                );
            }
        }
    }

    /**
     * Fav players viewholder
     *
     */
    public class FavPlayersViewHolder extends RecyclerView.ViewHolder implements EFC_FavPlayersAdapter.ClickListener  {
        EfcLatestFavPlayersBinding binding;

        /**
         * Holds the binding of the favourite players row layout.
         */
        public FavPlayersViewHolder(EfcLatestFavPlayersBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * A new adapter is built on every bind, with this holder as its click listener, so player
         * taps reach FavPlayerClicked.
         */
        public void bind(List<Player> players) {
            EFC_FavPlayersAdapter adapter = new EFC_FavPlayersAdapter(mContext, players, this);

            // Clears any fling listener from an earlier bind; no snap helper is attached to this
            // list.
            binding.latestFavPlayersRecycler.setOnFlingListener(null);
            binding.latestFavPlayersRecycler.setAdapter(adapter);
            binding.latestFavPlayersRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        }

        @Override
        public void FavPlayerClicked(Player player) {
            // Forwards the player unchanged to the host.
            mCallback.FavPlayerClicked(player);
        }
    }


    /**
     * Membership card viewholder
     *
     */
    public class MembershipCardViewHolder extends RecyclerView.ViewHolder {
        /**
         * Taken from the constructor. bind reads the username with it, while the other reads use
         * the adapter's mContext.
         */
        private final Context context;
        private final EfcLatestMembershipCardBinding binding;

        public MembershipCardViewHolder(EfcLatestMembershipCardBinding linearLayout, Context context, FragmentActivity activity) {
            super(linearLayout.getRoot());
            this.context = context;
            binding = linearLayout;
        }

        public void bind() {
            // Reads the username from the current auth method each time the card is bound.
            binding.name.setText(LoginManager.INSTANCE.getAuthMethod(context).getUsername());

            // Paid members see their membership level. Everyone else sees the Digital Account
            // label in a grey colour.
            if (LoginManager.INSTANCE.getAuthMethod(mContext).isPaidMember()) {
                binding.membership.setText(LoginManager.INSTANCE.getAuthMethod(mContext).getMembershipLevel());
            } else {
                binding.membership.setText("Digital Account");
                binding.membership.setTextColor(Color.parseColor("#ABABAB"));
            }

            setCustomerNumber();
            setRewards();
            setButtons();
        }

        /**
         * Shows "-" when the auth method returns no customer number.
         */
        private void setCustomerNumber() {
            String customerNumber = LoginManager.INSTANCE.getAuthMethod(mContext).getCustomerNumber(mContext);
            if (customerNumber != null) {
                binding.customerNumberValue.setText(customerNumber);
            } else {
                binding.customerNumberValue.setText("-");
            }
        }

        /**
         * Shows or hides the rewards area based on the rewards provider, and shows "-" when the
         * balance should be hidden.
         */
        private void setRewards() {
            Log.d(TAG, "handleRewards");
            // Rewards section is only shown when the rewards status is 1
            if (RewardsManager.getInstance(mContext).getRewardsProvider().rewardsStatus() == 1) {
                binding.rewardsContainer.setVisibility(View.VISIBLE);
                // Are we hiding rewards?
                if (RewardsManager.getInstance(mContext).getRewardsProvider().shouldShowRewardsBalance()) {
                    binding.rewardsValue.setText(RewardsManager.getInstance(mContext).getRewardsProvider().getRewardsPoints());
                } else {
                    binding.rewardsValue.setText("-");
                }
            } else {
                binding.rewardsContainer.setVisibility(View.GONE);
            }
        }

        /**
         * The listeners are reattached on every bind. The tickets button casts the adapter's
         * activity to MainActivity, so a host of another type would throw ClassCastException on
         * tap.
         */
        private void setButtons() {
            binding.buttonTickets.setOnClickListener(v -> ((MainActivity)activity).navigationHandler.goToTicketingTab()
            );
            binding.buttonRewards.setOnClickListener(v ->
                    RewardsManager.getInstance(mContext).getRewardsProvider().startRewardsActivity(activity, 199)
            );
        }
    }

    /**
     * Header viewholder
     *
     */
    public class EFCAggregatedHeaderViewHolder extends RecyclerView.ViewHolder {

        /**
         * Sets the club text once, at creation, to the app name in lower case. Locale.ROOT keeps
         * the lowercasing independent of the device language.
         */
        public EFCAggregatedHeaderViewHolder(EfcLatestAggregatedHeaderBinding binding) {
            super(binding.getRoot());
            binding.setClub(binding.getRoot().getContext().getString(R.string.app_name).toLowerCase(Locale.ROOT));
        }
    }

    /**
     * The row count is the size of mData, so every append adds exactly one row.
     */
    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Checks the sets in a fixed order and returns the type of the first set that holds the
     * position. Because each index is recorded in one set, the order only matters for indices
     * placed in more than one set.
     */
    @Override
    public int getItemViewType(int position) {
        if (TYPE_FEATURED_MATCH_SET.contains(position)) {
            return TYPE_FEATURED_MATCH;
        } else if (TYPE_TOP_STORIES_SET.contains(position)) {
            return TYPE_TOP_STORIES;
        } else if (TYPE_FAV_PLAYERS_SET.contains(position)) {
            return TYPE_FAV_PLAYERS;
        } else if (TYPE_TOP_VIDEOS_SET.contains(position)) {
            return TYPE_TOP_VIDEOS;
        } else if (TYPE_SPONSOR_SET.contains(position)) {
            return TYPE_SPONSOR;
        } else if (TYPE_TICKET_SET.contains(position)) {
            return TYPE_TICKET;
        } else if (TYPE_SINGLE_SET.contains(position)) {
            return TYPE_SINGLE;
        } else if (TYPE_MATCHES_TABS_SET.contains(position)) {
            return TYPE_MATCHES_TABS;
        } else if (TYPE_CALENDAR_EVENTS_SET.contains(position)) {
            return TYPE_CALENDAR_EVENTS;
        } else if (TYPE_CALENDAR_EVENTS_SCHEDULE_SET.contains(position)) {
            return TYPE_CALENDAR_EVENTS_SCHEDULE;
        } else if (TYPE_MEMBERSHIP_CARD_SET.contains(position)) {
            return TYPE_MEMBERSHIP_CARD;
        } else if (TYPE_AGGREGATED_NEWS_SET.contains(position)) {
            return TYPE_AGGREGATED_NEWS;
        } else if (TYPE_AGGREGATED_HEADER_SET.contains(position)) {
            return TYPE_AGGREGATED_HEADER;
        } else if (TYPE_AGGREGATED_PROMO_SET.contains(position)) {
            return TYPE_AGGREGATED_PROMO;
        } else if (TYPE_AGGREGATED_MATCH_SET.contains(position)) {
            return TYPE_AGGREGATED_MATCH;
        } else if (TYPE_AGGREGATED_STREAMLINE_VID_SET.contains(position)) {
            return TYPE_AGGREGATED_STREAMLINE_VID;
        } else if (TYPE_AGGREGATED_SOCIAL_POST_SET.contains(position)) {
            return TYPE_AGGREGATED_SOCIAL_POST;
        }
        // Reached for a position recorded in none of the checked sets.
        return -1;
    }

    /**
     * Handed to the live-now and schedule holders; both of its methods forward to
     * ClickListener.CalendarEventLiveNow.
     */
    private LatestAdapterViewholderCallback internalCallback = new LatestAdapterViewholderCallback() {
        @Override
        public void aggregatedLiveNowClicked() {
            mCallback.CalendarEventLiveNow();
        }

        @Override
        public void videos2LiveSchedulerHorizontalClicked() {
            mCallback.CalendarEventLiveNow();
        }
    };
}
