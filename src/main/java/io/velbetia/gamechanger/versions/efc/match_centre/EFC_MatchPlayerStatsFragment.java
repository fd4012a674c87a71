/*
 * Turns the player stats of a fixture's first two team entries into rows of
 * EFC_MatchPlayerStatsAdapter. Every draw runs showStats, which makes a new adapter, collects
 * players that have stats, and finds each side's starting goalkeeper. It then lets addGroup
 * filter, sort and cut each stat to its top four. Draws happen on view creation (from saved state
 * or arguments), on resume (from an EFC_MatchCentreActivity host's fixture and squad) and on
 * fixture updates through onFixtureUpdate. The inherited fixture field and squadList are the state
 * these steps share.
 */
package io.velbetia.gamechanger.versions.efc.match_centre;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.velbetia.gamechanger.R;
import io.velbetia.gamechanger.helpers.AnalyticsManager;
import io.velbetia.gamechanger.models.Player;
import io.velbetia.gamechanger.models.match_centre.Fixture;
import io.velbetia.gamechanger.models.match_centre.TeamDatum;
import io.velbetia.gamechanger.models.match_centre.TeamPlayer;
import io.velbetia.gamechanger.versions.gamechanger.match_centre.MatchCentreTabFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The Everton match centre's player stats: for tackles won, shots and accurate passes, the four
 * players of either side with the most (most first), then the two starting goalkeepers' saves,
 * pick-ups and punches. Player pictures come from {@link EFC_MatchCentreActivity#squadList}. A
 * match with no player stats shows an empty section. It redraws on resume (taking the host's
 * fixture) and on each "match-centre-update" local broadcast.
 */
public class EFC_MatchPlayerStatsFragment extends MatchCentreTabFragment {

    private static final String TAG = "MatchPlayerStatsFragment";

    /** How many players a stat group shows; the group rows have four places. */
    private static final int GROUP_SIZE = 4;

    /**
     * Passed to the adapter for pictures; null when none was given.
     */
    private List<Player> squadList;
    private RecyclerView mRecyclerView;

    /** One stat ("Tackles", "Shots" or "Passes") and its four leading players, most first. */
    public static class PlayerStatGroup implements Serializable {
        private final String type;
        private final List<TeamPlayer> topPlayers;

        public PlayerStatGroup(String type, List<TeamPlayer> topPlayers) {
            this.type = type;
            this.topPlayers = topPlayers;
        }

        public String getType() {
            return type;
        }

        public List<TeamPlayer> getTopPlayers() {
            return topPlayers;
        }
    }

    /** The home and away starting goalkeepers. */
    public static class KeeperStatGroup implements Serializable {
        private final TeamPlayer homeKeeper;
        private final TeamPlayer awayKeeper;

        public KeeperStatGroup(TeamPlayer homeKeeper, TeamPlayer awayKeeper) {
            this.homeKeeper = homeKeeper;
            this.awayKeeper = awayKeeper;
        }

        public TeamPlayer getHomeKeeper() {
            return homeKeeper;
        }

        public TeamPlayer getAwayKeeper() {
            return awayKeeper;
        }
    }

    /** Reads one stat of a player; null when not reported. */
    private interface StatValue {
        Integer of(TeamPlayer.PlayerStats stats);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.efc_fragment_match_player_stats, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRecyclerView = view.findViewById(R.id.match_player_stats_recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        // When saved state exists, both keys are read from it in place of the arguments.
        Bundle source = savedInstanceState != null ? savedInstanceState : getArguments();
        if (source != null) {
            fixture = (Fixture) source.getSerializable("MATCH_CENTRE_FIXTURE");
            squadList = (List<Player>) source.getSerializable("MATCH_CENTRE_SQUAD_LIST");
        }
        showStats();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only an EFC_MatchCentreActivity host replaces fixture and squad. If the host's fixture
        // is null, the stats drawn in onViewCreated stay.
        if (getActivity() instanceof EFC_MatchCentreActivity) {
            EFC_MatchCentreActivity host = (EFC_MatchCentreActivity) getActivity();
            if (host.fixture != null) {
                fixture = host.fixture;
                squadList = host.squadList;
                showStats();
            }
        }

        AnalyticsManager.getInstance(mContext).sendEvent("Match_Centre_Player_Stats_Tab_Selected", null);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Copied into an ArrayList because putSerializable needs a Serializable value and the List
        // type does not promise one.
        outState.putSerializable("MATCH_CENTRE_SQUAD_LIST", squadList == null ? null : new ArrayList<>(squadList));
    }

    private void showStats() {
        // A new adapter on every draw, so rows never pile up across redraws.
        EFC_MatchPlayerStatsAdapter adapter = new EFC_MatchPlayerStatsAdapter(mContext, fixture, squadList);
        mRecyclerView.setAdapter(adapter);

        List<TeamPlayer> players = new ArrayList<>();
        TeamPlayer homeKeeper = null;
        TeamPlayer awayKeeper = null;
        if (fixture != null && fixture.getTeamData() != null) {
            // Only the first two team entries count: index 0 is taken as home and index 1 as away.
            for (int i = 0; i < fixture.getTeamData().size() && i < 2; i++) {
                TeamDatum team = fixture.getTeamData().get(i);
                if (team.getTeamPlayers() == null) continue;
                for (TeamPlayer player : team.getTeamPlayers()) {
                    // A player without stats joins no group and cannot be a keeper.
                    if (player.getPlayerStats() == null) continue;
                    players.add(player);
                    if ("Start".equals(player.getStatus()) && "Goalkeeper".equalsIgnoreCase(player.getPosition())) {
                        // Only the first starting goalkeeper found on each side is kept.
                        if (i == 0 && homeKeeper == null) homeKeeper = player;
                        if (i == 1 && awayKeeper == null) awayKeeper = player;
                    }
                }
            }
        }

        // The non-short-circuit |= still runs every addGroup; added records whether any section
        // went in.
        boolean added = addGroup(adapter, "Tackles", players, TeamPlayer.PlayerStats::getWonTackle);
        added |= addGroup(adapter, "Shots", players, TeamPlayer.PlayerStats::getTotalScoringAtt);
        added |= addGroup(adapter, "Passes", players, TeamPlayer.PlayerStats::getAccuratePass);

        // Keeper stats need both keepers; if either is missing the section is left out.
        if (homeKeeper != null && awayKeeper != null) {
            adapter.addKeeperStats(new KeeperStatGroup(homeKeeper, awayKeeper));
            added = true;
        }

        // Only when no group and no keeper section was added.
        if (!added) {
            adapter.addEmptySection();
        }
    }

    /**
     * Adds the group of the four players with the highest value (ties keep line-up order, home
     * first); a stat fewer than four players report is left out.
     */
    private static boolean addGroup(EFC_MatchPlayerStatsAdapter adapter, String type, List<TeamPlayer> players, final StatValue value) {
        List<TeamPlayer> reported = new ArrayList<>();
        for (TeamPlayer player : players) {
            if (value.of(player.getPlayerStats()) != null) reported.add(player);
        }
        // For example, if only three players report shots, the Shots group is skipped and false is
        // returned.
        if (reported.size() < GROUP_SIZE) return false;

        // Comparing b to a sorts largest first. For example, values 3, 7, 7, 1, 5 sort to 7, 7, 5,
        // 3, 1, and the first four are kept. Unboxing cannot meet null, because unreported players
        // were filtered out above.
        Collections.sort(reported, new Comparator<TeamPlayer>() {
            @Override
            public int compare(TeamPlayer a, TeamPlayer b) {
                return Integer.compare(value.of(b.getPlayerStats()), value.of(a.getPlayerStats()));
            }
        });
        // Copied out of subList, so the group does not hold a view of the sorted list.
        adapter.addStatGroup(new PlayerStatGroup(type, new ArrayList<>(reported.subList(0, GROUP_SIZE))));
        return true;
    }

    @Override
    protected void onFixtureUpdate(@NonNull Fixture f) {
        // Keeps the pushed fixture, so a later resume without a host fixture still has it.
        fixture = f;
        showStats();
    }
}
