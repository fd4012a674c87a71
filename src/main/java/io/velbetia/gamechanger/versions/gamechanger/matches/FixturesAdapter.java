/*
 * Keeps two parallel lists, types and items, that grow only through the add methods, so a
 * position's view type and payload always share an index. The caller builds the list in display
 * order by calling those methods, and nothing here removes or reorders rows. onCreateViewHolder
 * picks a binding by type, and onBindViewHolder casts the payload to what that type stored: a
 * month string, a Fixture or a calendar URL. The same adapter serves StickyHeaderItemDecoration,
 * which asks for the nearest header above a position and binds the month into its own pinned view.
 * Taps leave through OnClickListener.
 */
package io.velbetia.gamechanger.versions.gamechanger.matches;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import io.velbetia.gamechanger.R;
import io.velbetia.gamechanger.commons_move_me.StickyHeaderItemDecoration;
import io.velbetia.gamechanger.databinding.FeaturedMatchOptionOneBinding;
import io.velbetia.gamechanger.databinding.FixtureMatchOptionOneBinding;
import io.velbetia.gamechanger.databinding.FixtureResultOptionOneBinding;
import io.velbetia.gamechanger.databinding.FixturesEcalItemBinding;
import io.velbetia.gamechanger.databinding.FixturesNextMatchItemBinding;
import io.velbetia.gamechanger.databinding.ProMatchesMonthHeaderBinding;
import io.velbetia.gamechanger.models.match_centre.Fixture;

import java.util.ArrayList;
import java.util.List;

/**
 * A team's matches in the order added: month headers (pinned while their matches scroll), the next
 * match with its listen, watch and ticket buttons, fixtures, results and the calendar link. A tap on a
 * match asks for its match centre.
 */
public class FixturesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyHeaderItemDecoration.StickyHeaderInterface {

    /**
     * Callbacks into the hosting screen, each called with the tapped row's fixture or URL where it
     * takes one.
     */
    public interface OnClickListener {
        void MatchCentre(Fixture f);

        void Packages(String url);

        void Listen(Fixture f);

        void Watch(Fixture f);

        void Login();

        void Buy(String url);

        void MatchStarted(Fixture f);

        void SponsorClicked(String url);

        void EcalOpen(String url);
    }

    /**
     * View type codes, also stored per row in types. Anything other than the first four codes
     * takes the default branch in both onCreateViewHolder and onBindViewHolder, so it becomes a
     * calendar row.
     */
    private static final int HEADER = 0;
    private static final int NEXT_MATCH = 1;
    private static final int FIXTURE = 2;
    private static final int RESULT = 3;
    private static final int ECAL = 4;

    private final Context mContext;
    private final OnClickListener listener;
    /**
     * types and items are parallel: add appends to both, so index n of one always belongs with
     * index n of the other.
     */
    private final List<Integer> types = new ArrayList<>();
    private final List<Object> items = new ArrayList<>();

    public FixturesAdapter(Context context, OnClickListener listener) {
        this.mContext = context;
        this.listener = listener;
    }

    public void addHeader(String month) {
        add(HEADER, month);
    }

    public void addNextMatch(Fixture fixture) {
        add(NEXT_MATCH, fixture);
    }

    public void addFixture(Fixture fixture) {
        add(FIXTURE, fixture);
    }

    public void addResult(Fixture fixture) {
        add(RESULT, fixture);
    }

    public void addECal(String url) {
        add(ECAL, url);
    }

    /**
     * Notifies only the new last position, so the fourth add notifies position 3 and rows already
     * shown are not rebound.
     */
    private void add(int type, Object item) {
        types.add(type);
        items.add(item);
        notifyItemInserted(items.size() - 1);
    }

    /** Kicked off and not over: its audio and video are live. */
    private static boolean isLive(Fixture f) {
        // Needs a shown result and a period other than exactly "FullTime". A null period counts as
        // live, because equals is called on the constant.
        return f.showResult() && !"FullTime".equals(f.getPeriod());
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
        // Uses the parent's context here, while NextMatchViewHolder inflates its card with the
        // adapter's stored context.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case HEADER:
                // Header and calendar rows keep no binding object, so they use the plain
                // ViewHolder around the root view.
                return new ViewHolder(ProMatchesMonthHeaderBinding.inflate(inflater, parent, false).getRoot());
            case NEXT_MATCH:
                return new NextMatchViewHolder(FixturesNextMatchItemBinding.inflate(inflater, parent, false));
            case FIXTURE:
                return new MatchViewHolder(FixtureMatchOptionOneBinding.inflate(inflater, parent, false));
            case RESULT:
                // Fixtures and results share MatchViewHolder, which tells the two bindings apart
                // by class when it binds.
                return new MatchViewHolder(FixtureResultOptionOneBinding.inflate(inflater, parent, false));
            default:
                return new ViewHolder(FixturesEcalItemBinding.inflate(inflater, parent, false).getRoot());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        switch (getItemViewType(position)) {
            case HEADER:
                // Fills the in-list header with the same method the sticky decoration uses, so
                // both show the same month text.
                bindHeaderData(holder.itemView, position);
                break;
            case NEXT_MATCH:
                ((NextMatchViewHolder) holder).bind((Fixture) item);
                break;
            case FIXTURE:
            case RESULT:
                ((MatchViewHolder) holder).bind((Fixture) item);
                break;
            default:
                // The whole calendar row is the tap target, and the URL is the string that was
                // passed to addECal.
                holder.itemView.setOnClickListener(v -> listener.EcalOpen((String) item));
        }
    }

    /************************  Sticky header item decoration  *************************/
    @Override
    public int getHeaderPositionForItem(int itemPosition) {
        // Walks back from the item to the nearest header. With headers at 0 and 3, item 5 returns
        // 3. With no header at or above the item, it returns 0.
        for (int position = itemPosition; position >= 0; position--) {
            if (isHeader(position)) return position;
        }
        return 0;
    }

    @Override
    public int getHeaderLayout(int headerPosition) {
        return R.layout.pro_matches_month_header;
    }

    @Override
    public void bindHeaderData(View header, int headerPosition) {
        ProMatchesMonthHeaderBinding binding = ProMatchesMonthHeaderBinding.bind(header);
        // Casts the payload to String, so it must only be called for a HEADER position. The month
        // count view stays hidden.
        binding.month.setText((String) items.get(headerPosition));
        binding.count.setVisibility(View.GONE);
    }

    @Override
    public boolean isHeader(int itemPosition) {
        // Bounds-checks the position, so positions past the end report false instead of throwing.
        return itemPosition < types.size() && types.get(itemPosition) == HEADER;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View view) {
            super(view);
        }
    }

    class MatchViewHolder extends RecyclerView.ViewHolder {
        private final ViewDataBinding binding;

        MatchViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * The binding's class tells the fixture layout from the result layout. Both take the same
         * Fixture variable.
         */
        void bind(Fixture fixture) {
            if (binding instanceof FixtureMatchOptionOneBinding) {
                ((FixtureMatchOptionOneBinding) binding).setFixture(fixture);
            } else {
                ((FixtureResultOptionOneBinding) binding).setFixture(fixture);
            }
            // Applies the binding now rather than on the next frame, so a recycled row does not
            // briefly show the previous fixture.
            binding.executePendingBindings();
            itemView.setOnClickListener(v -> listener.MatchCentre(fixture));
        }
    }

    class NextMatchViewHolder extends RecyclerView.ViewHolder {
        private final FixturesNextMatchItemBinding binding;
        private final FeaturedMatchOptionOneBinding card;

        NextMatchViewHolder(FixturesNextMatchItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The featured card is inflated once per view holder and attached into cardContainer,
            // then reused on every bind.
            card = FeaturedMatchOptionOneBinding.inflate(LayoutInflater.from(mContext), binding.cardContainer, true);
        }

        void bind(Fixture fixture) {
            card.setFixture(fixture);
            card.executePendingBindings();
            card.getRoot().setOnClickListener(v -> listener.MatchCentre(fixture));

            boolean live = isLive(fixture);
            // Listen and Watch show when the match is live or the fixture forces them. Only
            // Boolean.TRUE forces them, so a null flag hides them unless the match is live.
            boolean media = live || Boolean.TRUE.equals(fixture.getForceVideoAudioButtonsToAppear());
            binding.listenButton.setVisibility(media ? View.VISIBLE : View.GONE);
            binding.watchButton.setVisibility(media ? View.VISIBLE : View.GONE);
            // Listeners are set even while the buttons are gone, and gone buttons cannot be
            // tapped.
            binding.listenButton.setOnClickListener(v -> listener.Listen(fixture));
            binding.watchButton.setOnClickListener(v -> listener.Watch(fixture));

            boolean tickets = fixture.showBuyTickets();
            binding.ticketsButton.setVisibility(tickets ? View.VISIBLE : View.GONE);
            // The ticket URL is read from the media assets when the button is tapped, not when the
            // row is bound.
            if (tickets) {
                binding.ticketsButton.setOnClickListener(v -> listener.Buy(fixture.getMediaAssets().getTicketUrl()));
            }

            // Fires on every bind of a live next-match row, so scrolling that row back into view
            // calls MatchStarted again.
            if (live) listener.MatchStarted(fixture);
        }
    }
}
