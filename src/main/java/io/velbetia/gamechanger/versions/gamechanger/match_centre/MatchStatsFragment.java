package io.velbetia.gamechanger.versions.gamechanger.match_centre;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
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
public class MatchStatsFragment extends Fragment {

    private static final String TAG = "MatchStatsFragment";

    private Context mContext;
    private Fixture fixture;

    private RecyclerView mRecyclerView;
    private View emptyView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_match_stats, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getContext();

        LocalBroadcastManager.getInstance(mContext).registerReceiver(mMessageReceiver, new IntentFilter("match-centre-update"));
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

        if (getActivity() instanceof MatchCentreActivity && ((MatchCentreActivity) getActivity()).fixture != null) {
            fixture = ((MatchCentreActivity) getActivity()).fixture;
            showStats();
        }

        AnalyticsManager.getInstance(mContext).sendEvent("Match_Centre_Stats_Tab_Selected", null);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("MATCH_CENTRE_FIXTURE", fixture);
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
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mMessageReceiver);
    }

    private final BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("match-centre-update".equals(intent.getAction())) {
                Fixture f = (Fixture) intent.getSerializableExtra("FIXTURE_DATA");
                if (f != null && getView() != null) {
                    fixture = f;
                    showStats();
                }
            }
        }
    };
}
