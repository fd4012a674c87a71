/*
 * Renders a widget row with a horizontal, snapping carousel of selected players. bind reads the
 * title, a team id and an ordered list of player ids from the widget's JSON. It then finds that
 * team among the teams saved in StorageUtil and observes a SquadV2ViewModel's squads LiveData for
 * it, with the activity as lifecycle owner. Each emission narrows the squad to the listed ids, in
 * widget order, and rebuilds the carousel. If no saved team matches, the carousel is built empty.
 * Once scrolling stops, the item snapped to the centre is highlighted, and player and "all" taps
 * go to the outer adapter's listener.
 */
package io.velbetia.gamechanger.videos2.ui.view_holders.latest;

import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import io.velbetia.gamechanger.R;
import io.velbetia.gamechanger.databinding.Videos2LatestPlayerCarouselBinding;
import io.velbetia.gamechanger.models.PlayerNew;
import io.velbetia.gamechanger.models.news.WidgetContent;
import io.velbetia.gamechanger.models.retrofitresponses.Team;
import io.velbetia.gamechanger.utils.StorageUtil;
import io.velbetia.gamechanger.videos2.ui.adapters.Videos2LatestAdapter;
import io.velbetia.gamechanger.videos2.ui.adapters.Videos2LatestPlayerCarouselAdapter;
import io.velbetia.gamechanger.viewmodels.SquadV2ViewModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class LatestPlayerCarouselViewHolder extends RecyclerView.ViewHolder implements Videos2LatestPlayerCarouselAdapter.ClickListener {
    private static final String TAG = "LatestPlayerCarouselVie";

    private Videos2LatestAdapter.ClickListener callback;
    private Videos2LatestPlayerCarouselBinding binding;
    private FragmentActivity activity;
    private List<String> playerIdArray;
    /**
     * The view now highlighted as centred, kept so that its highlight can be cleared when
     * scrolling starts.
     */
    private View previousCenteredView;
    private String title;
    private Team selectedTeam;
    /**
     * The LiveData now observed, kept so that the next bind can detach squadsDataObserver before
     * observing another team's squad.
     */
    private LiveData<SquadV2ViewModel.SquadsGroups> observedSquads;

    public LatestPlayerCarouselViewHolder(Videos2LatestPlayerCarouselBinding binding,
                                          FragmentActivity activity,
                                          Videos2LatestAdapter.ClickListener callback) {
        super(binding.getRoot());
        this.binding = binding;
        this.activity = activity;
        this.callback = callback;
    }

    public void bind(WidgetContent widgetContent) {
        // Reset before parsing. Without this, a recycled holder would keep its previous team, and
        // the old observer could rebuild this row with another widget's players.
        selectedTeam = null;
        if (observedSquads != null) {
            observedSquads.removeObserver(squadsDataObserver);
            observedSquads = null;
        }
        if (widgetContent != null) {
            try {
                title = widgetContent.getRowData().getWidgetDataObject().getString("title");
                binding.title.setText(title);

                String teamId = widgetContent.getRowData().getWidgetDataObject().getString("team");
                JSONArray playerIds = widgetContent.getRowData().getWidgetDataObject().getJSONArray("players");
                // A new list is made on each bind. The observer reads this field each time data
                // arrives, so it filters against the most recently bound ids.
                playerIdArray = new ArrayList<>();
                for (int i = 0; i < playerIds.length(); i++) {
                    Log.d(TAG, "bind: " + playerIds.getString(i));
                    playerIdArray.add(playerIds.getString(i));
                }

                List<Team> teamsList = StorageUtil.getInstance(activity.getApplicationContext()).getSavedTeamsListDataV2();
                // Linear scan of the saved teams, comparing each id with the widget's team id.
                for (int j = 0; j < teamsList.size(); j++) {
                    Team team = teamsList.get(j);
                    if (team.getId().equals(teamId)) {
                        selectedTeam = team;
                        // A new view model is created and observed with the activity as lifecycle
                        // owner; the observer is removed when the holder is bound again.
                        SquadV2ViewModel squadsViewmodelV2 = new SquadV2ViewModel(activity.getApplication(), teamId, false);
                        observedSquads = squadsViewmodelV2.getSquads();
                        observedSquads.observe(activity, squadsDataObserver);
                    }
                }
                // No saved team matched, so nothing will ever emit. The empty carousel is built
                // here directly, and the "All" button passes a null team.
                if (selectedTeam == null) {
                    addPlayersToWidget(new ArrayList<>());
                }
            } catch (JSONException e) {
                // On a missing "title", "team" or "players" key, the rest of the parse is skipped.
                // The "All" button below is still wired because it sits outside the try.
                e.printStackTrace();
            }
        }
        binding.allButton.setOnClickListener(view -> {
            // selectedTeam is null when no saved team matched or the JSON could not be read.
            callback.onAllPlayersClicked(selectedTeam);
        });
    }


    /**
     * For each listed id it scans the squad and takes the first player with that id, so the result
     * follows the widget's order. For example, ids ["7","3"] and squad players [3,5,7] give [7,3].
     * Ids not in the squad are dropped.
     */
    final Observer<SquadV2ViewModel.SquadsGroups> squadsDataObserver = new Observer<SquadV2ViewModel.SquadsGroups>() {
        @Override
        public void onChanged(SquadV2ViewModel.SquadsGroups squadGroup) {
            Log.d(TAG, "squadsDataObserver: " + squadGroup.getPlayers().size());
            List<PlayerNew> players = new ArrayList<>();
            for (String id : playerIdArray) {
                Log.d(TAG, "loop 1: " + id);
                if (squadGroup != null && squadGroup.getPlayers() != null) {
                    for (PlayerNew pn : squadGroup.getPlayers()) {
                        Log.d(TAG, "loop 2: " + pn.getId());
                        if (pn.getId().equals(id)) {
                            Log.d(TAG, "loop 3: " + pn.getId() + " | " + id);
                            players.add(pn);
                            break;
                        }
                    }
                }
            }
            addPlayersToWidget(players);
        }
    };

    private void addPlayersToWidget(List<PlayerNew> players) {
        Log.d(TAG, "addPlayersToWidget: " + players.size());
        // Orientation 0 is LinearLayoutManager.HORIZONTAL. A new layout manager and adapter are
        // made on each call, because each squad emission rebuilds the carousel.
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(activity.getApplicationContext(), 0, false);
        binding.recycler.setLayoutManager(mLinearLayoutManager);
        Videos2LatestPlayerCarouselAdapter adapter = new Videos2LatestPlayerCarouselAdapter(activity.getApplicationContext(), this);

        if (players != null) {
            for (PlayerNew player : players) {
                adapter.addPlayer(player);
            }
        }
        binding.recycler.setAdapter(adapter);
        // Old scroll listeners are cleared so that they do not pile up across rebuilds. The fling
        // listener is reset to null because SnapHelper.attachToRecyclerView throws
        // IllegalStateException when one is already set.
        binding.recycler.clearOnScrollListeners();
        SnapHelper snapHelper = new LinearSnapHelper();
        binding.recycler.setOnFlingListener(null);
        snapHelper.attachToRecyclerView(binding.recycler);
        binding.recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Log.d(TAG, "onScrollStateChanged: " + newState);
                // When scrolling goes idle, the snapped view is highlighted. When dragging or
                // settling starts, the previous highlight is cleared, so at most one item looks
                // selected.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View view = snapHelper.findSnapView(mLinearLayoutManager);
                    previousCenteredView = view;
                    if (view != null) {
                        view.setBackgroundColor(ResourcesCompat.getColor(activity.getResources(), R.color.videos2_player_selected_background, null));
                    }
                } else if (previousCenteredView != null) {
                    previousCenteredView.setBackgroundColor(ResourcesCompat.getColor(activity.getResources(), R.color.videos2_player_unselected_background, null));
                    previousCenteredView = null;
                }
            }
        });
        // Posting with zero delay runs this after the pending layout, when the view at position 0
        // exists. Before layout, findViewByPosition returns null. An empty carousel also gives
        // null, and nothing is highlighted.
        new Handler().postDelayed(() -> {
            View view = mLinearLayoutManager.findViewByPosition(0);
            previousCenteredView = view;
            if (view != null) {
                view.setBackgroundColor(ResourcesCompat.getColor(activity.getResources(), R.color.videos2_player_selected_background, null));
            }
        }, 0);
    }


    @Override
    public void onPlayerClicked(PlayerNew player) {
        callback.onPlayerClicked(player);
    }
}
