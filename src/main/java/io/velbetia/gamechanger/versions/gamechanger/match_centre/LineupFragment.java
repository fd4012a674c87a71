/*
 * Draws one side's line-up at a time from the fixture's teamData. showLineups chooses between the
 * empty message and the content, sets both team names, and calls showTeam with the remembered
 * teamIndex or the fixture's own side. showTeam splits that side's players by status and groups
 * the starters into formation rows using the side's stored squad. It then gives PlayersAdapter a
 * flat list of titles and players, whose rows get event chips from playerEvents. teamIndex
 * survives saved state and fixture updates, so a chosen side holds across refreshes; the views
 * must be found before showLineups runs.
 */
package io.velbetia.gamechanger.versions.gamechanger.match_centre;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.velbetia.gamechanger.R;
import io.velbetia.gamechanger.helpers.AnalyticsManager;
import io.velbetia.gamechanger.models.MatchEvent;
import io.velbetia.gamechanger.models.Player;
import io.velbetia.gamechanger.models.match_centre.Booking;
import io.velbetia.gamechanger.models.match_centre.Fixture;
import io.velbetia.gamechanger.models.match_centre.TeamDatum;
import io.velbetia.gamechanger.models.match_centre.TeamPlayer;
import io.velbetia.gamechanger.pro.match_features.ui.match_centre.lineup.PlayerPosition;
import io.velbetia.gamechanger.utils.StorageUtil;
import io.velbetia.gamechanger.versions.efc.match_centre.EFC_FormationAdapter;
import io.velbetia.gamechanger.versions.efc.match_centre.EFC_LineupEventsAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The generic match centre's "Lineups" tab: for the home or away side of the fixture given as
 * MATCH_CENTRE_FIXTURE (the fixture's own side first; the team names above switch), the starting
 * eleven drawn as formation rows from the goalkeeper forward, then the starters and substitutes
 * listed with their goals, cards and substitutions. Until both sides have line-ups it shows the
 * empty message. It redraws on resume (taking the host MatchCentreActivity's fixture) and on each
 * "match-centre-update" local broadcast.
 */
public class LineupFragment extends MatchCentreTabFragment {

    private static final String TAG = "LineupFragment";

    /** teamData index of the side shown: 0 home, 1 away. */
    private int teamIndex = -1;

    private AppCompatTextView homeTeam;
    private AppCompatTextView awayTeam;
    private RecyclerView formationRecycler;
    private RecyclerView playersRecycler;
    /**
     * Holds the two team names; hidden together with both lists while line-ups are missing.
     */
    private View teamPicker;
    private View emptyView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_lineup, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        teamPicker = view.findViewById(R.id.lineup_team_picker);
        homeTeam = view.findViewById(R.id.lineup_home_team);
        awayTeam = view.findViewById(R.id.lineup_away_team);
        emptyView = view.findViewById(R.id.lineup_empty);

        formationRecycler = view.findViewById(R.id.lineup_formation_recycler);
        formationRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        formationRecycler.setNestedScrollingEnabled(false);

        playersRecycler = view.findViewById(R.id.lineup_players_recycler);
        playersRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        playersRecycler.setNestedScrollingEnabled(false);

        // Taps pick a side by teamData index; showTeam ignores them while no line-ups are shown.
        homeTeam.setOnClickListener(v -> showTeam(0));
        awayTeam.setOnClickListener(v -> showTeam(1));

        // Saved state wins over the arguments; arguments built by withFixture carry only the
        // fixture, so a first creation reads -1 and falls back to the fixture's own side.
        Bundle source = savedInstanceState != null ? savedInstanceState : getArguments();
        if (source != null) {
            fixture = (Fixture) source.getSerializable("MATCH_CENTRE_FIXTURE");
            teamIndex = source.getInt("LINEUP_TEAM_INDEX", -1);
        }
        // Runs even without a fixture, so the empty message is shown.
        showLineups();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only a generic MatchCentreActivity host supplies a newer fixture; otherwise the drawing
        // from onViewCreated stays.
        if (hostFixture() != null) {
            fixture = hostFixture();
            showLineups();
        }

        AnalyticsManager.getInstance(mContext).sendEvent("Match_Centre_Lineups_Tab_Selected", null);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so a recreated tab shows the same side; -1 if no side was ever shown.
        outState.putInt("LINEUP_TEAM_INDEX", teamIndex);
    }

    private void showLineups() {
        // Past this check the code reads teamData indexes 0 and 1 without further checks.
        if (fixture == null || !fixture.lineupsAvailable()) {
            teamPicker.setVisibility(View.GONE);
            formationRecycler.setVisibility(View.GONE);
            playersRecycler.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        emptyView.setVisibility(View.GONE);
        teamPicker.setVisibility(View.VISIBLE);
        formationRecycler.setVisibility(View.VISIBLE);
        playersRecycler.setVisibility(View.VISIBLE);

        // Index 0 is labelled as the home name and 1 as the away name, matching the picker's click
        // handlers.
        homeTeam.setText(teamName(fixture.getTeamData().get(0)));
        awayTeam.setText(teamName(fixture.getTeamData().get(1)));

        // The fixture's own side first.
        showTeam(teamIndex >= 0 ? teamIndex : ("Home".equals(fixture.getHomeOrAway()) ? 0 : 1));
    }

    private static String teamName(TeamDatum team) {
        // A null short name falls back to the full name; an empty one is still used.
        return team.getShortTeamName() != null ? team.getShortTeamName() : team.getTeamName();
    }

    private void showTeam(int index) {
        // Ignores picker taps made while the empty message shows.
        if (fixture == null || !fixture.lineupsAvailable()) return;
        // Remembered so updates and saved state keep this side.
        teamIndex = index;
        homeTeam.setTypeface(null, index == 0 ? Typeface.BOLD : Typeface.NORMAL);
        awayTeam.setTypeface(null, index == 1 ? Typeface.BOLD : Typeface.NORMAL);
        homeTeam.setSelected(index == 0);
        awayTeam.setSelected(index == 1);

        TeamDatum team = fixture.getTeamData().get(index);
        // The stored squad of the side being shown, not the fixture's active team, goes to the
        // formation adapter.
        List<Player> squadList = StorageUtil.getInstance(mContext).getSquadList(team.getTeamID());

        List<TeamPlayer> starting = new ArrayList<>();
        List<TeamPlayer> subs = new ArrayList<>();
        // Players whose status is neither "Start" nor "Sub" appear in neither list.
        for (TeamPlayer player : team.getTeamPlayers()) {
            if ("Start".equals(player.getStatus())) {
                starting.add(player);
            } else if ("Sub".equals(player.getStatus())) {
                subs.add(player);
            }
        }

        // One formation row per position, goalkeeper first; starters of no known position are
        // only listed below.
        EFC_FormationAdapter formationAdapter = new EFC_FormationAdapter(mContext, squadList);
        for (PlayerPosition position : PlayerPosition.values()) {
            List<TeamPlayer> row = new ArrayList<>();
            for (TeamPlayer player : starting) {
                // The starters are scanned once per position value, and each row keeps the
                // starters' original order.
                if (PlayerPosition.Companion.from(player.getPosition()) == position) {
                    row.add(player);
                }
            }
            if (!row.isEmpty()) {
                formationAdapter.addRow(row);
            }
        }
        formationRecycler.setAdapter(formationAdapter);

        List<Object> rows = new ArrayList<>();
        // The "Starting 11" title is always added, even when no player has status Start; the
        // "Substitutes" title only comes with at least one substitute. For example, 11 starters
        // and 7 substitutes give 20 rows, two of them titles.
        rows.add("Starting 11");
        rows.addAll(starting);
        if (!subs.isEmpty()) {
            rows.add("Substitutes");
            rows.addAll(subs);
        }
        // A new adapter on each call replaces the previous side's rows.
        playersRecycler.setAdapter(new PlayersAdapter(rows));
    }

    /** A player's goals, then cards, then substitutions, as the event chips show them. */
    static List<MatchEvent> playerEvents(TeamPlayer player) {
        List<MatchEvent> events = new ArrayList<>();
        if (player.getGoals() != null) {
            for (TeamPlayer.Goal goal : player.getGoals()) {
                // The goal's own type labels the chip, and the scorer's surname names it.
                events.add(new MatchEvent(goal.getType(), player.getSurname(), goal.getTime()));
            }
        }
        if (player.getBookings() != null) {
            for (Booking booking : player.getBookings()) {
                events.add(new MatchEvent(booking.getCardType(), player.getSurname(), booking.getTime()));
            }
        }
        if (player.getSubstitution() != null) {
            for (TeamPlayer.Substitution sub : player.getSubstitution()) {
                // The chip names the player who came on.
                String on = sub.getSubOnKnownName().isEmpty() ? sub.getSubOnSurname() : sub.getSubOnKnownName();
                // An empty known name falls back to the surname; the chip type is always the label
                // "Substitution".
                events.add(new MatchEvent("Substitution", on, sub.getTime()));
            }
        }
        // Each of the three lists is skipped when null, so a player with no events gets an empty
        // list, which bind treats as no chips.
        return events;
    }

    /** Section titles (String) and player rows (TeamPlayer) in the order given. */
    private class PlayersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * A row is a title exactly when its item is a String; getItemViewType and onBindViewHolder
         * both rely on that.
         */
        private static final int TYPE_TITLE = 0;
        private static final int TYPE_PLAYER = 1;

        private final List<Object> mData;

        PlayersAdapter(List<Object> data) {
            mData = data;
        }

        @Override
        public int getItemViewType(int position) {
            return mData.get(position) instanceof String ? TYPE_TITLE : TYPE_PLAYER;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == TYPE_TITLE) {
                // Titles need no holder fields; the text view is looked up on each bind.
                return new RecyclerView.ViewHolder(inflater.inflate(R.layout.pro_lineups_title, parent, false)) { };
            }
            return new PlayerViewHolder(inflater.inflate(R.layout.pro_lineups_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Object item = mData.get(position);
            // The holder's class picks the binding, which matches the item only because
            // getItemViewType chose the holder from the same item.
            if (holder instanceof PlayerViewHolder) {
                ((PlayerViewHolder) holder).bind((TeamPlayer) item);
            } else {
                ((AppCompatTextView) holder.itemView.findViewById(R.id.lineup_title_text)).setText((String) item);
            }
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }
    }

    private class PlayerViewHolder extends RecyclerView.ViewHolder {

        AppCompatTextView number;
        AppCompatTextView name;
        AppCompatTextView position;
        RecyclerView events;

        PlayerViewHolder(View v) {
            super(v);
            number = v.findViewById(R.id.lineups_item_number);
            name = v.findViewById(R.id.lineups_item_name);
            position = v.findViewById(R.id.position);
            events = v.findViewById(R.id.lineup_item_events);
        }

        void bind(TeamPlayer player) {
            number.setText(player.getShirtNumber());
            // Shows the known name when it is non-empty, else the surname.
            name.setText(player.getKnownName().isEmpty() ? player.getSurname() : player.getKnownName());
            PlayerPosition pos = PlayerPosition.Companion.from(player.getPosition());
            // A position string that PlayerPosition cannot map shows an empty label.
            position.setText(pos != null ? pos.getShort() : "");

            List<MatchEvent> list = playerEvents(player);
            // Rows are recycled, so the chip list is hidden or bound again on every bind rather
            // than left over from a previous player.
            if (list.isEmpty()) {
                events.setVisibility(View.GONE);
            } else {
                events.setVisibility(View.VISIBLE);
                // A new horizontal layout manager and chip adapter are set on each bind.
                events.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
                events.setAdapter(new EFC_LineupEventsAdapter(mContext, list));
            }
        }
    }

    @Override
    protected void onFixtureUpdate(@NonNull Fixture f) {
        // teamIndex is left as it is, so a refresh redraws the side that was picked.
        fixture = f;
        showLineups();
    }
}
