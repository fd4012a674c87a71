package io.velbetia.gamechanger.versions.gamechanger.match_centre;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.velbetia.gamechanger.databinding.ProMatchCentreTodaysGameItemBinding;
import io.velbetia.gamechanger.models.match_centre.Fixture;

import java.util.List;

/**
 * The other games of the match centre's competition day, one row per fixture, in the row layout
 * the pro match centre's today's games use.
 */
public class TodaysGamesAdapter extends RecyclerView.Adapter<TodaysGamesAdapter.GameViewHolder> {

    private final Context mContext;
    private final List<Fixture> mData;

    public TodaysGamesAdapter(Context context, List<Fixture> list) {
        mContext = context;
        mData = list;
    }

    @NonNull
    @Override
    public GameViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GameViewHolder(ProMatchCentreTodaysGameItemBinding.inflate(
                LayoutInflater.from(mContext), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GameViewHolder holder, int position) {
        holder.binding.setFixture(mData.get(position));
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class GameViewHolder extends RecyclerView.ViewHolder {
        final ProMatchCentreTodaysGameItemBinding binding;

        GameViewHolder(ProMatchCentreTodaysGameItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
