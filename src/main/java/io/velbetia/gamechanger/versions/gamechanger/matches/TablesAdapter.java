/*
 * Holds rows as parallel type and payload lists that only grow, in the order the caller adds them:
 * addHeader, addColumns, then addData. onBindViewHolder casts each payload to what its type
 * stored: TableData, nothing for the columns, and TeamStanding. For the sticky decoration the
 * columns row counts as the header. isHeader matches COLUMNS, and bindHeaderData binds the pinned
 * copy through the same bindColumns as the in-list row, so the two lay out alike. The fullScreen
 * flag is fixed at construction and chooses the columns' landscape layout, the value handed to
 * each row and the header button's action.
 */
package io.velbetia.gamechanger.versions.gamechanger.matches;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.velbetia.gamechanger.R;
import io.velbetia.gamechanger.commons_move_me.StickyHeaderItemDecoration;
import io.velbetia.gamechanger.databinding.ProTableColumnsBinding;
import io.velbetia.gamechanger.databinding.ProTableRowBinding;
import io.velbetia.gamechanger.databinding.TablesHeaderItemBinding;
import io.velbetia.gamechanger.models.TableData;
import io.velbetia.gamechanger.models.TeamStanding;
import io.velbetia.gamechanger.pro.match_features.ui.tables.ProTableRowViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A league table as rows: the competition header with its full-screen button, the column titles
 * (pinned while the standings scroll under them), then one row per team with the shown team's row
 * marked. In full screen the header's button closes it.
 */
public class TablesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyHeaderItemDecoration.StickyHeaderInterface {

    public interface OnClickListener {
        void GoFullScreen();

        void CloseFullScreen();
    }

    /**
     * Row type codes stored per position in types. Any code other than HEADER or COLUMNS binds as
     * a standings row.
     */
    private static final int HEADER = 0;
    private static final int COLUMNS = 1;
    private static final int ROW = 2;

    private final Context mContext;
    private final String teamId;
    private final OnClickListener listener;
    private final boolean fullScreen;

    private final List<Integer> types = new ArrayList<>();
    private final List<Object> items = new ArrayList<>();

    public TablesAdapter(Context context, String teamId, OnClickListener listener, boolean fullScreen) {
        this.mContext = context;
        this.teamId = teamId;
        this.listener = listener;
        this.fullScreen = fullScreen;
    }

    public void addHeader(TableData tableData) {
        add(HEADER, tableData);
    }

    public void addColumns() {
        // The columns row carries no payload, and its look depends only on fullScreen.
        add(COLUMNS, null);
    }

    public void addData(List<TeamStanding> standings) {
        // standings must be non-null. n standings produce n separate single-item insert
        // notifications.
        for (TeamStanding standing : standings) {
            add(ROW, standing);
        }
    }

    private void add(int type, Object item) {
        types.add(type);
        items.add(item);
        // Notifies only the appended position, so the third add notifies position 2.
        notifyItemInserted(items.size() - 1);
    }

    @Override
    public int getItemViewType(int position) {
        return types.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case HEADER:
                return new HeaderViewHolder(TablesHeaderItemBinding.inflate(inflater, parent, false));
            case COLUMNS:
                return new ColumnsViewHolder(ProTableColumnsBinding.inflate(inflater, parent, false));
            default:
                // Standings rows use the shared ProTableRowViewHolder.
                return new ProTableRowViewHolder(ProTableRowBinding.inflate(inflater, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        switch (getItemViewType(position)) {
            case HEADER:
                ((HeaderViewHolder) holder).bind((TableData) item);
                break;
            case COLUMNS:
                bindColumns(((ColumnsViewHolder) holder).binding);
                break;
            default:
                ((ProTableRowViewHolder) holder).bind((TeamStanding) item, teamId, false, fullScreen);
        }
    }

    private void bindColumns(ProTableColumnsBinding binding) {
        // Landscape columns are used only in full screen, and form columns are never shown here.
        binding.setLandscape(fullScreen);
        binding.setShowingForm(false);
        // Applies the two variables at once instead of on the next frame.
        binding.executePendingBindings();
    }

    /************************  Sticky header item decoration  *************************/
    @Override
    public int getHeaderPositionForItem(int itemPosition) {
        // Walks back to the nearest columns row. Positions before it, such as the competition
        // header at 0, find none and return 0. With columns at 1, item 5 returns 1.
        for (int position = itemPosition; position >= 0; position--) {
            if (isHeader(position)) return position;
        }
        return 0;
    }

    @Override
    public int getHeaderLayout(int headerPosition) {
        // The pinned view comes from the same layout as the columns row, so bindHeaderData can
        // bind it with ProTableColumnsBinding.
        return R.layout.pro_table_columns;
    }

    @Override
    public void bindHeaderData(View header, int headerPosition) {
        bindColumns(ProTableColumnsBinding.bind(header));
    }

    @Override
    public boolean isHeader(int itemPosition) {
        // Bounds-checked, so positions past the end report false instead of throwing.
        return itemPosition < types.size() && types.get(itemPosition) == COLUMNS;
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        private final TablesHeaderItemBinding binding;

        HeaderViewHolder(TablesHeaderItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void bind(TableData tableData) {
            binding.competitionName.setText(tableData.getCompetitionName());
            // The content description and the icon both follow fullScreen, so the button is
            // announced as closing in full screen and as opening full screen otherwise.
            binding.fullScreenButton.setContentDescription(mContext.getString(fullScreen ? R.string.table_close_full_screen : R.string.table_full_screen));
            binding.fullScreenButton.setImageResource(fullScreen ? R.drawable.cross_small : R.drawable.ic_table_full_screen);
            // The action is chosen by fullScreen, which never changes after construction.
            binding.fullScreenButton.setOnClickListener(v -> {
                if (fullScreen) listener.CloseFullScreen();
                else listener.GoFullScreen();
            });
        }
    }

    static class ColumnsViewHolder extends RecyclerView.ViewHolder {
        final ProTableColumnsBinding binding;

        ColumnsViewHolder(ProTableColumnsBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
