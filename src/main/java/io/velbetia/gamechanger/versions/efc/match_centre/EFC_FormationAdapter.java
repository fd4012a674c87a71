/*
 * Shows a lineup formation as a vertical list of rows, each row being a list of TeamPlayer. Each
 * row is drawn by a nested EFC_FormationRowAdapter in a grid with one column per player. Rows are
 * appended through addRow, which records each row's position so getItemViewType can return the row
 * view type. The squad list is passed on unchanged to every row adapter for photo lookup.
 */
package io.velbetia.gamechanger.versions.efc.match_centre;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.velbetia.gamechanger.R;
import io.velbetia.gamechanger.models.Player;
import io.velbetia.gamechanger.models.match_centre.TeamPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public class EFC_FormationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "FormationAdapter";

    private List<Object> mData = new ArrayList<>();

    /**
     * Positions that hold a row. Since addRow is the only way to add data, every position ends up
     * in this set.
     */
    private TreeSet<Integer> TYPE_ROW_SET = new TreeSet<>();
    private final static int TYPE_ROW = 0;

    private Context mContext;

    private List<Player> squadList;

    public EFC_FormationAdapter(Context context, List<Player> squadlist) {

        mContext = context;
        squadList = squadlist;
    }

    public void addRow(List<TeamPlayer> row) {

        Log.d(TAG, "Adding row to formation - " + row.size());

        mData.add(row);
        // The new row's index is size minus one: adding a third row records position 2.
        TYPE_ROW_SET.add(mData.size() - 1);

        // The whole list is redrawn after each added row, not just the new position.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater infl = LayoutInflater.from(parent.getContext());
        View view;

        switch (viewType) {
            case TYPE_ROW:
                view = infl.inflate(R.layout.lineup_formation_row, parent, false);
                return new ItemViewHolder(view);
        }

        // Any view type other than TYPE_ROW gets null, even though the method is marked @NonNull.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {

        Log.d(TAG, "onBindViewHolder: " + position);

        int type = holder.getItemViewType();

        switch (type) {
            case TYPE_ROW:

                final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

                // Unchecked cast: mData holds Objects, and a position reaches this case only if
                // addRow put a List<TeamPlayer> there.
                itemViewHolder.bind((List<TeamPlayer>) mData.get(position));
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {

        return TYPE_ROW_SET.contains(position) ? TYPE_ROW : -1;
    }

    @Override
    public int getItemCount() {

        return mData.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        private View view;
        RecyclerView rowRecycler;

        public ItemViewHolder(@NonNull final View itemView) {
            super(itemView);

            view = itemView;

            rowRecycler = itemView.findViewById(R.id.lineup_formation_row_recycler);
        }

        public void bind(final List<TeamPlayer> row) {

            //Setup recycler
            rowRecycler.setLayoutManager(new GridLayoutManager(mContext, row.size()));

            // A fresh row adapter is built on each bind, so a recycled holder never shows the
            // previous row's players.
            EFC_FormationRowAdapter rowAdapter = new EFC_FormationRowAdapter(mContext, row, squadList);

            // Nested scrolling is off so the inner grid does not scroll on its own inside the
            // outer formation list.
            rowRecycler.setNestedScrollingEnabled(false);
            rowRecycler.setAdapter(rowAdapter);
        }
    }
}
