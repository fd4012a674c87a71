/*
 * Builds one vertical news list that mixes carousels, section headers, news rows, empty-section
 * placeholders, favourite-player strips and banners. Each add method appends an entry to mData and
 * records its index in the TreeSet for its row type. getItemViewType looks the position up in
 * those sets, onCreateViewHolder inflates the matching holder, and onBindViewHolder casts the
 * mData entry to the type that holder expects. Rows are only ever appended, so an index keeps its
 * type for the life of the adapter. Clicks from rows and from the nested horizontal lists are all
 * forwarded to the single NewsTabListener.
 */
package io.velbetia.gamechanger.versions.efc.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import io.velbetia.gamechanger.R;
import io.velbetia.gamechanger.apis.GcApiUrlsJvm;
import io.velbetia.gamechanger.auth.LoginManager;
import io.velbetia.gamechanger.crm.banner.CrmBannerViewHolder;
import io.velbetia.gamechanger.databinding.CrmBannerBinding;
import io.velbetia.gamechanger.databinding.EfcLatestFavPlayersBinding;
import io.velbetia.gamechanger.models.Player;
import io.velbetia.gamechanger.models.news.News;
import io.velbetia.gamechanger.utils.DateUtil;
import io.velbetia.gamechanger.versions.efc.fav_players.EFC_FavPlayersAdapter;
import io.velbetia.gamechanger.versions.gamechanger.news_tv.NewsHorizontalAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * Custom adapter for news items
 */
public class EFC_NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "NewsAdapter";

    private final Context mContext;

    // News tab listener
    public interface NewsTabListener {
        /**
         * For plain news rows the view passed is the row's image view, not the whole row.
         */
        void onNewsItemClicked(View view, News item);

        void FavPlayerClicked(Player player);
    }

    private final NewsTabListener mCallback;
    /**
     * The runtime type of each entry depends on the add method that stored it: List<News>, a
     * String title, a News, Boolean false, List<Player> or a String URL. Headers and banners are
     * both Strings, so only the type sets tell them apart.
     */
    private final List<Object> mData = new ArrayList<>();

    /**
     * Each set holds indices into mData. Each add method records a new index, mData.size() - 1,
     * and nothing removes entries, so every position is in exactly one set.
     */
    private final TreeSet<Integer> TYPE_HORIZONTAL_SET = new TreeSet<Integer>();
    private final TreeSet<Integer> TYPE_HEADER_SET = new TreeSet<Integer>();
    private final TreeSet<Integer> TYPE_ITEM_SET = new TreeSet<Integer>();
    private final TreeSet<Integer> TYPE_EMPTY_SECTION_SET = new TreeSet<Integer>();
    private final TreeSet<Integer> TYPE_FAV_PLAYERS_SET = new TreeSet<Integer>();
    private final TreeSet<Integer> TYPE_CRM_BANNER_SET = new TreeSet<Integer>();

    /**
     * These codes must match the cases in onCreateViewHolder and onBindViewHolder.
     */
    private static final int TYPE_HORIZONTAL = 0;
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_ITEM = 2;
    private static final int TYPE_EMPTY_SECTION = 3;
    private static final int TYPE_FAV_PLAYERS = 4;
    private static final int TYPE_CRM_BANNER = 5;

    public EFC_NewsAdapter(Context context, @NonNull NewsTabListener callback) {
        this.mContext = context;
        this.mCallback = callback;
    }

    /**
     * Every append calls notifyDataSetChanged, so the whole list is refreshed once per added row.
     */
    public void addHorizontal(List<News> items) {
        mData.add(items);
        // For example, on an empty adapter addHeader("Top") stores the title at index 0 and
        // TYPE_HEADER_SET becomes {0}. A following addItem stores the item at 1, TYPE_ITEM_SET
        // becomes {1}, and getItemViewType(1) returns TYPE_ITEM.
        TYPE_HORIZONTAL_SET.add(mData.size() - 1);
        notifyDataSetChanged();
    }

    public void addHeader(String title) {
        mData.add(title);
        TYPE_HEADER_SET.add(mData.size() - 1);
        notifyDataSetChanged();
    }

    public void addItem(News item) {
        mData.add(item);
        TYPE_ITEM_SET.add(mData.size() - 1);
        notifyDataSetChanged();
    }

    public void addEmptySection() {
        // The false value is only a placeholder. It is never read, because empty-section rows have
        // nothing to bind.
        mData.add(false);
        TYPE_EMPTY_SECTION_SET.add(mData.size() - 1);
        notifyDataSetChanged();
    }

    public void addFavPlayers(List<Player> players) {
        mData.add(players);
        TYPE_FAV_PLAYERS_SET.add(mData.size() - 1);
        notifyDataSetChanged();
    }

    public void addBanner(String imageUrl) {
        mData.add(imageUrl);
        TYPE_CRM_BANNER_SET.add(mData.size() - 1);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case TYPE_HORIZONTAL:
                holder = new HorizontalViewHolder(inflater.inflate(R.layout.news_horizontal, parent, false));
                break;
            case TYPE_HEADER:
                holder = new HeaderViewHolder(inflater.inflate(R.layout.news_header, parent, false));
                break;
            case TYPE_ITEM:
                holder = new ItemViewHolder(inflater.inflate(R.layout.news_item, parent, false));
                break;
            case TYPE_EMPTY_SECTION:
                holder = new EmptyViewHolder(inflater.inflate(R.layout.news_empty_category, parent, false));
                break;
            case TYPE_FAV_PLAYERS:
                holder = new FavPlayersViewHolder(EfcLatestFavPlayersBinding.inflate(inflater, parent, false));
                break;
            case TYPE_CRM_BANNER:
                holder = new CrmBannerViewHolder(CrmBannerBinding.inflate(inflater, parent, false));
                break;
            default:
                // This is reached when getItemViewType returned -1 for a position that is in none
                // of the sets.
                throw new IllegalStateException("Unknown viewType: " + viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder's own view type is used instead of looking the position up again, so each
        // cast below always matches the holder class that onCreateViewHolder created for that
        // type.
        final int type = holder.getItemViewType();
        switch (type) {
            case TYPE_HORIZONTAL:
                ((HorizontalViewHolder) holder).bind((List<News>) mData.get(position));
                break;
            case TYPE_HEADER:
                ((HeaderViewHolder) holder).bind((String) mData.get(position));
                break;
            case TYPE_ITEM:
                ((ItemViewHolder) holder).bind((News) mData.get(position));
                break;
            case TYPE_EMPTY_SECTION:
                break;
            case TYPE_FAV_PLAYERS:
                ((FavPlayersViewHolder) holder).bind((List<Player>) mData.get(position));
                break;
            case TYPE_CRM_BANNER:
                ((CrmBannerViewHolder) holder).bind((String) mData.get(position));
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Because each index sits in only one set, the order of these checks does not change the
        // result.
        if (TYPE_HORIZONTAL_SET.contains(position)) {
            return TYPE_HORIZONTAL;
        } else if (TYPE_HEADER_SET.contains(position)) {
            return TYPE_HEADER;
        } else if (TYPE_ITEM_SET.contains(position)) {
            return TYPE_ITEM;
        } else if (TYPE_EMPTY_SECTION_SET.contains(position)) {
            return TYPE_EMPTY_SECTION;
        } else if (TYPE_FAV_PLAYERS_SET.contains(position)) {
            return TYPE_FAV_PLAYERS;
        } else if (TYPE_CRM_BANNER_SET.contains(position)) {
            return TYPE_CRM_BANNER;
        } else {
            return -1;
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /* Horizontal ViewHolder */
    public class HorizontalViewHolder extends RecyclerView.ViewHolder implements NewsHorizontalAdapter.HorizTabListener {
        RecyclerView recycler;

        public HorizontalViewHolder(View view) {
            super(view);
            recycler = view.findViewById(R.id.news_horizontal_recycler);
        }

        public void bind(List<News> items) {
            // A new inner adapter is built on every bind. The holder passes itself as the
            // listener, so nested clicks reach mCallback.
            NewsHorizontalAdapter adapter = new NewsHorizontalAdapter(mContext, items, this);

            // LinearSnapHelper.attachToRecyclerView throws if the RecyclerView already has a fling
            // listener. A recycled holder still has the one attached by its earlier bind, so that
            // listener is cleared first.
            recycler.setOnFlingListener(null);
            LinearSnapHelper linearSnapHelper = new LinearSnapHelper();
            linearSnapHelper.attachToRecyclerView(recycler);

            recycler.setAdapter(adapter);
            recycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        }

        @Override
        public void onHorizontalItemClicked(View view, News item) {
            mCallback.onNewsItemClicked(view, item);
        }
    }

    /* Header ViewHolder */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        public HeaderViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.news_header_title);
        }

        public void bind(String value) {
            title.setText(value);
        }
    }

    /* Item ViewHolder */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        View view, membershipIndicator;
        TextView title, date, category;
        ImageView image;
        AppCompatImageView membershipLock;

        public ItemViewHolder(View view) {
            super(view);
            this.view = view;

            image = view.findViewById(R.id.news_item_image);
            date = view.findViewById(R.id.news_item_date);
            category = view.findViewById(R.id.news_item_category);
            title = view.findViewById(R.id.news_item_title);
            membershipIndicator = view.findViewById(R.id.membership_indicator);
            membershipLock = view.findViewById(R.id.news_item_lock);
        }

        public void bind(final News item) {
            title.setText(item.getPostTitle());
            date.setText(DateUtil.formatNewsDate(item.getPublishedDateTime()));
            category.setText(item.getNewsCategory());

            String imageUrl = null;
            // The URL is built from IMAGE_HANDLER_URL plus the key only when both the image data
            // and its key exist. Otherwise imageUrl stays null and Glide receives null.
            if (item.getImageData() != null && item.getImageData().getKey() != null) {
                imageUrl = GcApiUrlsJvm.IMAGE_HANDLER_URL + item.getImageData().getKey();
            }

            // If news is paid content, add indicator
            membershipIndicator.setVisibility(View.GONE);
            membershipLock.setVisibility(View.GONE);

            // Only the exact string "paid" counts as paid, and null or any other value is treated
            // as free. The lock is shown only when the current auth method reports that the user
            // is not a paid member.
            if (item.getEntitlement() != null && item.getEntitlement().equals("paid")) {
                membershipIndicator.setVisibility(View.VISIBLE);

                if (!LoginManager.INSTANCE.getAuthMethod(mContext).isPaidMember()) {
                    membershipLock.setVisibility(View.VISIBLE);
                }
            }

            Glide.with(mContext)
                    .load(imageUrl)
                    .fitCenter()
                    .into(image);

            // Click listener
            view.setOnClickListener(v -> mCallback.onNewsItemClicked(image, item));
        }
    }

    /* Empty ViewHolder */
    public static class EmptyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Empty-section rows show only their inflated layout and have no bind step.
         */
        public EmptyViewHolder(View view) {
            super(view);
        }
    }

    /* Fav Players ViewHolder */
    public class FavPlayersViewHolder extends RecyclerView.ViewHolder implements EFC_FavPlayersAdapter.ClickListener {

        EfcLatestFavPlayersBinding binding;

        public FavPlayersViewHolder(EfcLatestFavPlayersBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Like the carousel, this builds a fresh adapter on each bind and clears the fling
         * listener, but it attaches no snap helper.
         */
        public void bind(List<Player> players) {
            // Create adapter
            EFC_FavPlayersAdapter adapter = new EFC_FavPlayersAdapter(mContext, players, this);

            binding.latestFavPlayersRecycler.setOnFlingListener(null);
            binding.latestFavPlayersRecycler.setAdapter(adapter);
            binding.latestFavPlayersRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        }

        @Override
        public void FavPlayerClicked(Player player) {
            // Player taps in the strip are passed straight to the tab-level callback.
            mCallback.FavPlayerClicked(player);
        }
    }
}
