/*
 * Feeds a RecyclerView of match cards from two parallel lists: one holds each row's view type and
 * the other its Fixture, and both grow only by appending through add. getItemViewType reads the
 * type list, and onCreateViewHolder turns that type into a binding. onBindViewHolder then hands
 * the fixture at the same position to the holder. Featured, fixture and result rows share
 * MatchViewHolder, which picks its setter by binding class, while the empty row gets a bare holder
 * with nothing to bind; a tap on a match row passes its fixture to the ClickListener.
 */
package io.velbetia.gamechanger.versions.efc.matches;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import io.velbetia.gamechanger.databinding.EfcFixturesEmptyItemBinding;
import io.velbetia.gamechanger.databinding.FeaturedMatchOptionOneBinding;
import io.velbetia.gamechanger.databinding.FixtureMatchOptionOneBinding;
import io.velbetia.gamechanger.databinding.FixtureResultOptionOneBinding;
import io.velbetia.gamechanger.models.match_centre.Fixture;

import java.util.ArrayList;
import java.util.List;

/**
 * The older everton fixtures list: the featured match, fixtures and results as cards in the order
 * added, or one empty card; a tap on a match asks for its match centre.
 */
public class EFC_FixturesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface ClickListener {
        void onMatchCentre(Fixture fixture);
    }

    /**
     * Row view types; EMPTY is also what the default case of onCreateViewHolder covers.
     */
    private static final int FEATURED = 0;
    private static final int FIXTURE = 1;
    private static final int RESULT = 2;
    private static final int EMPTY = 3;

    private final ClickListener listener;
    /**
     * Kept index for index with items: add appends to both, so position n in either list describes
     * row n.
     */
    private final List<Integer> types = new ArrayList<>();
    private final List<Fixture> items = new ArrayList<>();

    public EFC_FixturesAdapter(Context context, ClickListener listener) {
        this.listener = listener;
    }

    public void addFeaturedMatch(Fixture fixture) {
        add(FEATURED, fixture);
    }

    public void addFixture(Fixture fixture) {
        add(FIXTURE, fixture);
    }

    public void addResult(Fixture fixture) {
        add(RESULT, fixture);
    }

    public void addEmpty() {
        // The empty row stores a null fixture, which onBindViewHolder never reads because its
        // holder is not a MatchViewHolder.
        add(EMPTY, null);
    }

    private void add(int type, Fixture fixture) {
        types.add(type);
        items.add(fixture);
        // The new row is always the last, so only its position is announced; for example, the
        // third add announces position 2.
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
            case FEATURED:
                return new MatchViewHolder(FeaturedMatchOptionOneBinding.inflate(inflater, parent, false));
            case FIXTURE:
                return new MatchViewHolder(FixtureMatchOptionOneBinding.inflate(inflater, parent, false));
            case RESULT:
                return new MatchViewHolder(FixtureResultOptionOneBinding.inflate(inflater, parent, false));
            default:
                // Any type other than the three match types, so EMPTY, gets an anonymous holder
                // over the empty layout.
                return new RecyclerView.ViewHolder(EfcFixturesEmptyItemBinding.inflate(inflater, parent, false).getRoot()) { };
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MatchViewHolder) {
            ((MatchViewHolder) holder).bind(items.get(position));
        }
    }

    class MatchViewHolder extends RecyclerView.ViewHolder {
        private final ViewDataBinding binding;

        MatchViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void bind(Fixture fixture) {
            // A MatchViewHolder is only built over one of the three match bindings, so the final
            // branch is the result binding.
            if (binding instanceof FeaturedMatchOptionOneBinding) {
                ((FeaturedMatchOptionOneBinding) binding).setFixture(fixture);
            } else if (binding instanceof FixtureMatchOptionOneBinding) {
                ((FixtureMatchOptionOneBinding) binding).setFixture(fixture);
            } else {
                ((FixtureResultOptionOneBinding) binding).setFixture(fixture);
            }
            // Applies the fixture now rather than on the next frame, so the row is measured with
            // its data.
            binding.executePendingBindings();
            // Set on each bind, replacing the listener from the row this holder showed before, so
            // a recycled card opens its current fixture.
            itemView.setOnClickListener(v -> listener.onMatchCentre(fixture));
        }
    }
}
