/*
 * Shows the league table for one team in a RecyclerView with pull-to-refresh. The team ID comes
 * from saved state, from the "TEAM_ID" argument, or from whichever side a match-centre fixture
 * marks as home or away. getTablesData builds the request URL and queues a GET through
 * OkHttpAdapter; its success callback parses TableData and passes it to addDataToAdapter, which
 * builds a new adapter and sticky-header decoration. Network errors, parse failures and tables
 * with no rows go to showEmpty, which reveals the empty container and stops the spinner. The
 * loaded tableData is kept in a field so onSaveInstanceState can persist it and onResume can send
 * competition details to analytics.
 */
package io.velbetia.gamechanger.versions.gamechanger.matches;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;

import io.velbetia.gamechanger.R;
import io.velbetia.gamechanger.apis.GcApiUrlsJvm;
import io.velbetia.gamechanger.commons_move_me.StickyHeaderItemDecoration;
import io.velbetia.gamechanger.helpers.AnalyticsManager;
import io.velbetia.gamechanger.helpers.OkHttpAdapter;
import io.velbetia.gamechanger.models.TableData;
import io.velbetia.gamechanger.models.match_centre.Fixture;
import io.velbetia.gamechanger.retrofit.DefaultRetryPolicy;
import io.velbetia.gamechanger.retrofit.JsonObjectRequest;
import io.velbetia.gamechanger.retrofit.Request;

import java.util.HashMap;

import org.json.JSONException;

public class TablesFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,TablesAdapter.OnClickListener{

    private static final String TAG = "TablesFragment";

    private String teamId;
    private Fixture fixture;
    /**
     * When true, every table request also carries simulationUTCTime as the utcNow query parameter.
     */
    private boolean isMatchCentreSimulation;
    private String simulationUTCTime;

    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;

    private TablesAdapter mAdapter;

    private TableData tableData;

    /**
     * Root view kept from onCreateView so addDataToAdapter and showEmpty can look up the empty
     * container later.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_tables, container, false);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView = view.findViewById(R.id.tables_recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh);
        swipeRefreshLayout.setOnRefreshListener(this);
        // The spinner is turned on before any loading path starts; addDataToAdapter (for non-null
        // data) and showEmpty are what turn it off.
        swipeRefreshLayout.setRefreshing(true);

        // A restored instance rebuilds the table from the saved TableData, and refetches it if
        // none was saved.
        if (savedInstanceState != null) {
            //Restore the fragment's instance
            teamId = savedInstanceState.getString("TEAM_ID");
            isMatchCentreSimulation = savedInstanceState.getBoolean("MATCH_CENTRE_SIMULATION", false);
            simulationUTCTime = savedInstanceState.getString("utcNow");
            fixture = (Fixture) savedInstanceState.getSerializable("MATCH_CENTRE_FIXTURE");
            tableData = (TableData) savedInstanceState.getSerializable("TABLE_DATA");
            if (tableData != null) {
                addDataToAdapter(tableData);
            } else {
                getTablesData(teamId);
            }
            // Returning here makes restored state take priority, so the arguments are never read
            // again after a recreation.
            return;
        }

        Bundle arguments = getArguments();
        if (arguments != null) {
            teamId = arguments.getString("TEAM_ID");
            // The fixture is read only when no team ID was passed; a getHomeOrAway value of
            // exactly "Home" selects the home team ID, and any other value selects the away team
            // ID.
            if(teamId == null) {
                fixture = (Fixture) arguments.getSerializable("MATCH_CENTRE_FIXTURE");
                isMatchCentreSimulation = arguments.getBoolean("MATCH_CENTRE_SIMULATION", false);
                simulationUTCTime = arguments.getString("utcNow");

                if (fixture.getHomeOrAway().equals("Home")) {
                    teamId = fixture.getHomeTeamID();
                } else {
                    teamId = fixture.getAwayTeamID();
                }
            }
        }

        getTablesData(teamId);
    }

    @Override
    public void onSaveInstanceState(Bundle outState){
        super.onSaveInstanceState(outState);
        //Persist fragment's state
        outState.putString("TEAM_ID", teamId);
        outState.putBoolean("MATCH_CENTRE_SIMULATION", isMatchCentreSimulation);
        outState.putString("utcNow", simulationUTCTime);
        outState.putSerializable("MATCH_CENTRE_FIXTURE", fixture);
        // These keys must match the ones read in onViewCreated; tableData may be null here, in
        // which case the restore path refetches.
        outState.putSerializable("TABLE_DATA", tableData);
    }

    private void getTablesData(String teamID) {
        swipeRefreshLayout.setRefreshing(true);

        String url;
        Uri.Builder builder = new Uri.Builder();
        builder.encodedPath(GcApiUrlsJvm.LEAGUE_TABLE_URL);
        // With teamID "12" and simulation on, the URL becomes LEAGUE_TABLE_URL followed by
        // "?teamID=12&utcNow=" and the saved time; encodedPath puts the base URL in as is, without
        // re-encoding it.
        builder.appendQueryParameter("teamID", teamID);
        if(isMatchCentreSimulation){
            builder.appendQueryParameter("utcNow", simulationUTCTime);
        }

        url = builder.build().toString();

        Log.d(TAG, url);

        // The table arrives as a JSON string inside the "body" field and is parsed a second time
        // with Gson. A missing "body" or a network error shows the empty view.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                response -> {
                    Log.d(TAG, response.toString());
                    Gson gson = new Gson();

                    try {
                        tableData = gson.fromJson(response.getString("body"), TableData.class);
                        addDataToAdapter(tableData);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showEmpty();
                    }
                },
                error -> {

                    Log.d(TAG, error.toString());
                    showEmpty();
                }
        );

        // Replaces the request's retry policy, using 5000 as the first value and keeping the
        // library defaults for retry count and backoff multiplier.
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjectRequest.setRetryPolicy(retryPolicy);

        OkHttpAdapter.INSTANCE.enqueueRequest(jsonObjectRequest);
    }

    private void addDataToAdapter(TableData tableData) {
        // Null data is ignored entirely, so neither the list nor the spinner changes.
        if (tableData != null) {

            // A new adapter is built on every load, so a refresh replaces the rows instead of
            // appending to them.
            mAdapter = new TablesAdapter(getContext(), teamId, this,false);
            mRecyclerView.setAdapter(mAdapter);
            // Older decorations are removed first so repeated loads do not stack sticky headers
            // that still point at earlier adapters.
            while (mRecyclerView.getItemDecorationCount() > 0) {
                mRecyclerView.removeItemDecorationAt(0);
            }
            mRecyclerView.addItemDecoration(new StickyHeaderItemDecoration(mAdapter));

            // Rows are added in display order: header, then the column titles row, then the
            // standings if the response has any.
            mAdapter.addHeader(tableData);
            mAdapter.addColumns();

            if (tableData.getLeagueTable() != null && tableData.getLeagueTable().getTeamStandings() != null) {
                mAdapter.addData(tableData.getLeagueTable().getTeamStandings());
            }

            // Any earlier empty view is hidden first, then shown again only if the adapter ended
            // up with no items at all.
            view.findViewById(R.id.table_empty_container).setVisibility(View.GONE);
            if (mAdapter.getItemCount() == 0) {
                showEmpty();
            }

            swipeRefreshLayout.setRefreshing(false);
        }
    }

    private void showEmpty() {

        LinearLayout emptyLayout = view.findViewById(R.id.table_empty_container);
        emptyLayout.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        getTablesData(teamId);
    }

    @Override
    public void GoFullScreen() {

        Intent intent = new Intent(getActivity(), FullScreenTableActivity.class);
        Bundle bundle = new Bundle();
        // Only the team ID goes to the full-screen activity; the simulation time and the loaded
        // table are not passed.
        bundle.putSerializable("TEAM_ID", teamId);
        intent.putExtras(bundle);

        startActivity(intent);

    }

    /**
     * Required by TablesAdapter.OnClickListener but has no effect in this fragment.
     */
    @Override
    public void CloseFullScreen() {

    }

    @Override
    public void onResume() {
        super.onResume();

        // The event is sent only once a table has been loaded or restored, so a resume that
        // happens before the first response arrives sends nothing.
        if (tableData != null) {
            HashMap eventProperties = new HashMap();
            eventProperties.put("Competition_ID", String.valueOf(tableData.getCompetitionID()));
            eventProperties.put("Competition_Name", tableData.getCompetitionName());
            AnalyticsManager.getInstance(getContext()).sendEvent("Table_Team_Tab_Selected", eventProperties);
        }
    }

}
