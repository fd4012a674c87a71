package io.velbetia.gamechanger.versions.gamechanger.match_centre;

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
import io.velbetia.gamechanger.models.match_centre.Fixture;
import io.velbetia.gamechanger.pro.match_features.ui.match_centre.stats.ProMatchCentreStatsAdapter;

/**
 * The generic match centre's "Stats" tab: the team stats of the fixture given as
 * MATCH_CENTRE_FIXTURE, home against away (possession and other line stats, pass and tackle
 * success rings, cards), or the empty message while neither side has stats. It redraws on resume
 * (taking the host MatchCentreActivity's fixture) and on each "match-centre-update" local
 * broadcast.
 */
public class MatchStatsFragment extends MatchCentreTabFragment {

    private static final String TAG = "MatchStatsFragment";

    private RecyclerView mRecyclerView;
    private View emptyView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_match_stats, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        emptyView = view.findViewById(R.id.match_stats_empty);
        mRecyclerView = view.findViewById(R.id.match_stats_recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        Bundle source = savedInstanceState != null ? savedInstanceState : getArguments();
        if (source != null) {
            fixture = (Fixture) source.getSerializable("MATCH_CENTRE_FIXTURE");
        }
        showStats();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (hostFixture() != null) {
            fixture = hostFixture();
            showStats();
        }

        AnalyticsManager.getInstance(mContext).sendEvent("Match_Centre_Stats_Tab_Selected", null);
    }

    /** The stats adapter reads teamData 0 as home and 1 as away; with fewer sides there are none. */
    private void showStats() {
        ProMatchCentreStatsAdapter adapter = null;
        if (fixture != null && fixture.getTeamData() != null && fixture.getTeamData().size() >= 2) {
            adapter = new ProMatchCentreStatsAdapter(fixture);
        }
        boolean empty = adapter == null || adapter.getItemCount() == 0;
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onFixtureUpdate(@NonNull Fixture f) {
        fixture = f;
        showStats();
    }
}
