/*
 * Fetches the league table for the intent's team id with one Retrofit call and shows it through
 * TablesAdapter in full-screen mode. The response and failure callbacks both end in showTable.
 * showTable hides the progress view and then either shows the empty view or fills a new adapter in
 * header, columns, standings order. The activity is its adapter's listener. In full-screen mode
 * the header button calls CloseFullScreen, which finishes the activity.
 */
package io.velbetia.gamechanger.versions.gamechanger.matches;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import io.velbetia.gamechanger.commons_move_me.StickyHeaderItemDecoration;
import io.velbetia.gamechanger.databinding.ActivityFullScreenTableBinding;
import io.velbetia.gamechanger.models.TableData;
import io.velbetia.gamechanger.models.TableResponse;
import io.velbetia.gamechanger.retrofit.RetrofitApiManager;
import io.velbetia.gamechanger.versions.gamechanger.general.BaseActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The league table of the team in TEAM_ID on the whole (landscape) screen, with every column;
 * the header's close button finishes it.
 */
public class FullScreenTableActivity extends BaseActivity implements TablesAdapter.OnClickListener {

    private static final String TAG = "FullScreenTableActivity";

    private ActivityFullScreenTableBinding binding;
    private String teamId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFullScreenTableBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTopPaddingView(binding.getRoot());
        setBottomPaddingView(binding.getRoot());
        setRightPaddingView(binding.getRoot());
        applyEdgeToEdgeInsets();

        binding.tablesRecycler.setLayoutManager(new LinearLayoutManager(this));
        // A missing extra leaves teamId null, and the same value goes both to the request and to
        // the adapter.
        teamId = getIntent().getStringExtra("TEAM_ID");
        getTable();
    }

    private void getTable() {
        RetrofitApiManager.INSTANCE.getGamechangerApi().getLeagueTable(teamId, null).enqueue(new Callback<TableResponse>() {
            @Override
            public void onResponse(@NonNull Call<TableResponse> call, @NonNull Response<TableResponse> response) {
                // Retrofit gives no body for an unsuccessful HTTP status, so such a response
                // reaches the empty view just as a failure does.
                TableResponse body = response.body();
                showTable(body != null ? body.getBody() : null);
            }

            @Override
            public void onFailure(@NonNull Call<TableResponse> call, @NonNull Throwable t) {
                Log.d(TAG, "onFailure: " + t);
                showTable(null);
            }
        });
    }

    private void showTable(TableData tableData) {
        // The callback can arrive after the activity has started finishing. In that case no view
        // is touched.
        if (isFinishing()) return;
        binding.progress.setVisibility(View.GONE);
        if (tableData == null) {
            binding.tableEmpty.setVisibility(View.VISIBLE);
            return;
        }
        // Passing true makes the header button close the screen and lays the columns out for
        // landscape.
        TablesAdapter adapter = new TablesAdapter(this, teamId, this, true);
        binding.tablesRecycler.setAdapter(adapter);
        // The decoration takes the adapter so it can pin the columns row above the scrolling
        // standings.
        binding.tablesRecycler.addItemDecoration(new StickyHeaderItemDecoration(adapter));
        adapter.addHeader(tableData);
        // The order header, columns, rows matters, because the adapter shows items in insertion
        // order and pins the nearest columns row above each position.
        adapter.addColumns();
        // Each standing becomes its own row and is notified on its own.
        adapter.addData(tableData.getLeagueTable().getTeamStandings());
    }

    @Override
    public void GoFullScreen() {
    }

    @Override
    public void CloseFullScreen() {
        finish();
    }
}
