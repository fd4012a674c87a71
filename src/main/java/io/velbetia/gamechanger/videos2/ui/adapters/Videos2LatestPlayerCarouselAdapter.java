/*
 * Shows a list of players, each drawn by a LatestPlayerItemViewHolder. addPlayer appends one
 * PlayerNew, records its index as a player row, and refreshes the list. Every holder gets the
 * constructor's context and the click callback, so a tapped row can pass its player back to the
 * implementer of ClickListener.
 */
package io.velbetia.gamechanger.videos2.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.velbetia.gamechanger.databinding.Videos2LatestPlayerItemBinding;
import io.velbetia.gamechanger.models.PlayerNew;
import io.velbetia.gamechanger.videos2.ui.view_holders.latest.LatestPlayerItemViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public class Videos2LatestPlayerCarouselAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "Videos2LatestSpotlightA";

    public static final int TYPE_PLAYER = 0;

    private List<PlayerNew> mData = new ArrayList<>();
    private TreeSet<Integer> TYPE_PLAYER_SET = new TreeSet<>();

    private Context mContext;
    private ClickListener mCallback;

    public interface ClickListener {
        /**
         * Receives the PlayerNew bound to the tapped row.
         */
        void onPlayerClicked(PlayerNew player);
    }

    public Videos2LatestPlayerCarouselAdapter(Context context, ClickListener callback) {
        this.mContext = context;
        this.mCallback = callback;
    }

    /**
     * Appends to the end, so rows show in call order. Each call refreshes the whole list.
     */
    public void addPlayer(PlayerNew player) {
        mData.add(player);
        // The new index is mData.size() - 1; after two calls the set is {0, 1}.
        TYPE_PLAYER_SET.add(mData.size() - 1);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent's context inflates the row, while mContext from the constructor goes to the
        // holder.
        Context context = parent.getContext();

        switch(viewType) {

            case TYPE_PLAYER: {
                Videos2LatestPlayerItemBinding binding =
                        Videos2LatestPlayerItemBinding.inflate(LayoutInflater.from(context), parent, false);
                // Every player row shares the same callback instance.
                return new LatestPlayerItemViewHolder(binding, mContext, mCallback);
            }

            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Needs no cast of the element, because mData is typed as PlayerNew.
        switch(holder.getItemViewType()) {
            case TYPE_PLAYER:
                ((LatestPlayerItemViewHolder) holder).bind(mData.get(position));
                break;

            default:
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returns -1 only for a position that addPlayer never filled.
        if (TYPE_PLAYER_SET.contains(position)) {
            return TYPE_PLAYER;
        } else {
            return -1;
        }
    }

    @Override
    public int getItemCount() {
        // Equals the number of addPlayer calls so far.
        return mData.size();
    }

}
