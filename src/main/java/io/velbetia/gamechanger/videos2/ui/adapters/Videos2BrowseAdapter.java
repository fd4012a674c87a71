/*
 * Builds one scrolling list that mixes video rows in two sizes with rows for a player, a fixture,
 * a result count, a category, plain header text and an empty-results message. Each add method
 * appends one model object to mData, records its index in the position set for that row kind, and
 * refreshes the list. RecyclerView then asks getItemViewType, which finds the index in one of
 * those sets. onCreateViewHolder inflates the matching binding, and onBindViewHolder casts the
 * stored object back to the type that add method took. Rows appear in the order the add methods
 * were called, and nothing here removes or reorders them.
 */
package io.velbetia.gamechanger.videos2.ui.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.velbetia.gamechanger.databinding.Videos2BrowseCategoryHeaderBinding;
import io.velbetia.gamechanger.databinding.Videos2BrowseFixtureHeaderBinding;
import io.velbetia.gamechanger.databinding.Videos2BrowseHeaderBinding;
import io.velbetia.gamechanger.databinding.Videos2BrowseItemBinding;
import io.velbetia.gamechanger.databinding.Videos2BrowseItemSmallBinding;
import io.velbetia.gamechanger.databinding.Videos2BrowsePlayerHeaderBinding;
import io.velbetia.gamechanger.databinding.Videos2BrowseResultCounterRecyclerItemBinding;
import io.velbetia.gamechanger.databinding.Videos2NoResultRecyclerItemBinding;
import io.velbetia.gamechanger.models.Player;
import io.velbetia.gamechanger.models.match_centre.Fixture;
import io.velbetia.gamechanger.videos2.models.Videos2Data;
import io.velbetia.gamechanger.videos2.ui.view_holders.browse.BrowseHeaderViewHolder;
import io.velbetia.gamechanger.videos2.ui.view_holders.browse.BrowseItemSmallViewHolder;
import io.velbetia.gamechanger.videos2.ui.view_holders.browse.BrowseItemViewHolder;
import io.velbetia.gamechanger.videos2.ui.view_holders.browse.CategoryHeaderViewHolder;
import io.velbetia.gamechanger.videos2.ui.view_holders.browse.MatchHeaderViewHolder;
import io.velbetia.gamechanger.videos2.ui.view_holders.browse.NoResultViewHolder;
import io.velbetia.gamechanger.videos2.ui.view_holders.browse.PlayerHeaderViewHolder;
import io.velbetia.gamechanger.videos2.ui.view_holders.browse.ResultCounterViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public class Videos2BrowseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "Videos2BrowseAdapter";

    /**
     * View-type ids returned by getItemViewType and matched in both switches. They must stay
     * distinct, because a shared value would send a row to the wrong holder and the wrong cast.
     */
    public static final int TYPE_VIDEO_LARGE = 0;
    public static final int TYPE_VIDEO_SMALL = 1;
    public static final int TYPE_PLAYER_HEADER = 2;
    public static final int TYPE_MATCH_HEADER = 3;
    public static final int TYPE_RESULT_COUNTER = 4;
    public static final int TYPE_CATEGORY_HEADER = 5;
    public static final int TYPE_NO_RESULTS = 6;
    public static final int TYPE_HEADER = 7;

    /**
     * Holds objects of mixed classes: Videos2Data, String, Player, Fixture and Integer. The class
     * of the element at an index is known only by looking that index up in the sets below.
     */
    private List<Object> mData = new ArrayList<>();

    /**
     * Each set holds the mData indices of one row kind. Items are only appended, so every index
     * lands in exactly one set. Example: addHeader("Goals") then addVideoSmall(v) gives mData
     * ["Goals", v], a header set of {0} and a small-video set of {1}.
     */
    private TreeSet<Integer> TYPE_VIDEO_LARGE_SET = new TreeSet<>();
    private TreeSet<Integer> TYPE_VIDEO_SMALL_SET = new TreeSet<>();
    private TreeSet<Integer> TYPE_PLAYER_HEADER_SET = new TreeSet<>();
    private TreeSet<Integer> TYPE_MATCH_HEADER_SET = new TreeSet<>();
    private TreeSet<Integer> TYPE_RESULT_COUNTER_SET = new TreeSet<>();
    private TreeSet<Integer> TYPE_CATEGORY_HEADER_SET = new TreeSet<>();
    private TreeSet<Integer> TYPE_NO_RESULTS_SET = new TreeSet<>();
    private TreeSet<Integer> TYPE_HEADER_SET = new TreeSet<>();

    private Context mContext;
    private ClickListener mCallback;

    /**
     * Passed only to small video holders. It stays null when the two-argument constructor is used.
     */
    private String currentlyPlayingId;

    public interface ClickListener {
        void onVideoClicked(Videos2Data video);
    }

    public Videos2BrowseAdapter(Context context, ClickListener callback) {
        this.mContext = context;
        this.mCallback = callback;
    }

    public Videos2BrowseAdapter(Context context, ClickListener callback, String currentlyPlayingId) {
        this.mContext = context;
        this.mCallback = callback;
        this.currentlyPlayingId = currentlyPlayingId;
    }

    /**
     * After the add, mData.size() - 1 is the slot just filled. notifyDataSetChanged asks
     * RecyclerView to rebind every row, so adding n rows triggers n full refreshes.
     */
    public void addVideoLarge(Videos2Data video) {
        mData.add(video);
        TYPE_VIDEO_LARGE_SET.add(mData.size() - 1);
        notifyDataSetChanged();
    }

    public void addVideoSmall(Videos2Data video) {
        mData.add(video);
        TYPE_VIDEO_SMALL_SET.add(mData.size() - 1);
        notifyDataSetChanged();
    }

    public void addHeader(String header) {
        mData.add(header);
        TYPE_HEADER_SET.add(mData.size() - 1);
        notifyDataSetChanged();
    }

    public void addPlayerHeader(Player player) {
        mData.add(player);
        TYPE_PLAYER_HEADER_SET.add(mData.size() - 1);
        notifyDataSetChanged();
    }

    public void addMatchHeader(Fixture fixture) {
        mData.add(fixture);
        TYPE_MATCH_HEADER_SET.add(mData.size() - 1);
        notifyDataSetChanged();
    }

    /**
     * Only the first call adds a row. Later counts are ignored while the set is non-empty, so an
     * existing counter is not updated through this method.
     */
    public void addResultCounter(Integer count) {
        if (TYPE_RESULT_COUNTER_SET.isEmpty()) {
            mData.add(count);
            TYPE_RESULT_COUNTER_SET.add(mData.size() - 1);
            notifyDataSetChanged();
        }
    }

    /**
     * Uses the same once-only guard, so a second category header is dropped even if its text
     * differs.
     */
    public void addCategoryHeader(String content) {
        if (TYPE_CATEGORY_HEADER_SET.isEmpty()) {
            mData.add(content);
            TYPE_CATEGORY_HEADER_SET.add(mData.size() - 1);
            notifyDataSetChanged();
        }
    }

    /**
     * Adds the empty-results row only when no video of either size and no such row has been added
     * yet. The check runs only at call time, so videos added afterwards appear below the row and
     * the row remains. The stored value 1 is never read, because NoResultViewHolder.bind takes no
     * argument.
     */
    public void addNoResult() {
        if (TYPE_NO_RESULTS_SET.isEmpty() && TYPE_VIDEO_SMALL_SET.isEmpty()
                && TYPE_VIDEO_LARGE_SET.isEmpty()
        ) {
            mData.add(1);
            TYPE_NO_RESULTS_SET.add(mData.size() - 1);
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflation uses the parent's context. The video holders receive mContext, the context
        // given to this adapter's constructor, instead.
        Context context = parent.getContext();

        Log.d(TAG, "onCreateViewHolder: " + viewType);

        switch(viewType) {
            case TYPE_VIDEO_LARGE: {
                // attachToRoot is false because RecyclerView adds the row view to itself when it
                // lays out the holder.
                Videos2BrowseItemBinding binding =
                        Videos2BrowseItemBinding.inflate(
                                LayoutInflater.from(context), parent, false
                        );
                // Only the two video holders receive the click callback; every other holder gets
                // just its binding.
                return new BrowseItemViewHolder(binding, mContext, mCallback);
            }

            case TYPE_VIDEO_SMALL: {
                Videos2BrowseItemSmallBinding binding =
                        Videos2BrowseItemSmallBinding.inflate(
                                LayoutInflater.from(context), parent, false
                        );
                return new BrowseItemSmallViewHolder(binding, mContext, mCallback);
            }

            case TYPE_PLAYER_HEADER: {
                Videos2BrowsePlayerHeaderBinding binding =
                        Videos2BrowsePlayerHeaderBinding.inflate(
                                LayoutInflater.from(context), parent, false
                        );
                return new PlayerHeaderViewHolder(binding);
            }

            case TYPE_MATCH_HEADER: {
                Videos2BrowseFixtureHeaderBinding binding =
                        Videos2BrowseFixtureHeaderBinding
                                .inflate(LayoutInflater.from(context), parent, false);
                return new MatchHeaderViewHolder(binding);
            }

            case TYPE_RESULT_COUNTER: {
                Videos2BrowseResultCounterRecyclerItemBinding binding =
                        Videos2BrowseResultCounterRecyclerItemBinding
                                .inflate(LayoutInflater.from(context), parent, false);
                return new ResultCounterViewHolder(binding);
            }

            case TYPE_CATEGORY_HEADER: {
                Videos2BrowseCategoryHeaderBinding binding =
                        Videos2BrowseCategoryHeaderBinding
                                .inflate(LayoutInflater.from(context), parent, false);
                return new CategoryHeaderViewHolder(binding);
            }

            case TYPE_NO_RESULTS: {
                Videos2NoResultRecyclerItemBinding binding =
                        Videos2NoResultRecyclerItemBinding
                                .inflate(LayoutInflater.from(context), parent, false);
                return new NoResultViewHolder(binding);
            }

            case TYPE_HEADER: {
                Videos2BrowseHeaderBinding binding =
                        Videos2BrowseHeaderBinding
                                .inflate(LayoutInflater.from(context), parent, false);
                return new BrowseHeaderViewHolder(binding);
            }

            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Switches on the holder's stored view type. Each cast below assumes mData holds at that
        // position the class that the matching add method stored.
        switch(holder.getItemViewType()) {
            case TYPE_VIDEO_LARGE:
                ((BrowseItemViewHolder) holder).bind((Videos2Data) mData.get(position));
                break;

            // The currently playing id goes to every small row, so the holder can compare it
            // against its own video.
            case TYPE_VIDEO_SMALL:
                ((BrowseItemSmallViewHolder) holder)
                        .bind((Videos2Data) mData.get(position), currentlyPlayingId);
                break;

            case TYPE_PLAYER_HEADER:
                ((PlayerHeaderViewHolder) holder).bind((Player) mData.get(position));
                break;

            case TYPE_MATCH_HEADER:
                ((MatchHeaderViewHolder) holder).bind((Fixture) mData.get(position));
                break;

            case TYPE_RESULT_COUNTER:
                ((ResultCounterViewHolder) holder).bind((Integer) mData.get(position));
                break;

            // Both this case and TYPE_HEADER store a String; only set membership tells the two
            // apart.
            case TYPE_CATEGORY_HEADER:
                ((CategoryHeaderViewHolder) holder).bind((String) mData.get(position));
                break;

            // No model is passed, so the row's content comes from its layout and holder alone.
            case TYPE_NO_RESULTS:
                ((NoResultViewHolder) holder).bind();
                break;

            case TYPE_HEADER:
                ((BrowseHeaderViewHolder) holder).bind((String) mData.get(position));
                break;

            default:
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {

        // Tests the sets in a fixed order. Each index is in one set only, so the order changes how
        // many lookups run, not the result. A position found in no set yields -1.
        if (TYPE_VIDEO_LARGE_SET.contains(position)) {
            return TYPE_VIDEO_LARGE;
        } else if (TYPE_VIDEO_SMALL_SET.contains(position)) {
            return TYPE_VIDEO_SMALL;
        } else if (TYPE_PLAYER_HEADER_SET.contains(position)) {
            return TYPE_PLAYER_HEADER;
        } else if (TYPE_MATCH_HEADER_SET.contains(position)) {
            return TYPE_MATCH_HEADER;
        } else if (TYPE_RESULT_COUNTER_SET.contains(position)) {
            return TYPE_RESULT_COUNTER;
        } else if (TYPE_CATEGORY_HEADER_SET.contains(position)) {
            return TYPE_CATEGORY_HEADER;
        } else if (TYPE_NO_RESULTS_SET.contains(position)) {
            return TYPE_NO_RESULTS;
        } else if (TYPE_HEADER_SET.contains(position)) {
            return TYPE_HEADER;
        } else {
            return -1;
        }
    }

    @Override
    public int getItemCount() {
        // Counts every appended row, including headers, counters and the empty-results row.
        return mData.size();
    }
}
