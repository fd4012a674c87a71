/*
 * Shows one match's minute-by-minute commentary in a swipe-to-refresh list. The fixture and squad
 * list come from saved state, fragment arguments, the hosting EFC_MatchCentreActivity in onResume,
 * or a "match-centre-update" local broadcast, and each source that supplies a fixture calls
 * loadCommentary. loadCommentary sends a GET request, parses the response's "body" string with
 * Gson into a CommentaryFeed and hands it to addFeedToAdapter, which rebuilds the
 * CommentaryAdapter. When the advanced-commentary resource flag is on, goals and substitutions
 * whose players are found in the squad list are added as dedicated goal or substitution events
 * instead of plain items.
 */
package io.velbetia.gamechanger.versions.efc.match_centre;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;

import io.velbetia.gamechanger.R;
import io.velbetia.gamechanger.apis.GcApiUrlsJvm;
import io.velbetia.gamechanger.constants.CommentaryType;
import io.velbetia.gamechanger.helpers.AnalyticsManager;
import io.velbetia.gamechanger.helpers.OkHttpAdapter;
import io.velbetia.gamechanger.models.Player;
import io.velbetia.gamechanger.models.match_centre.Commentary;
import io.velbetia.gamechanger.models.match_centre.CommentaryFeed;
import io.velbetia.gamechanger.models.match_centre.Fixture;
import io.velbetia.gamechanger.retrofit.DefaultRetryPolicy;
import io.velbetia.gamechanger.retrofit.JsonObjectRequest;
import io.velbetia.gamechanger.retrofit.Request;
import io.velbetia.gamechanger.retrofit.Response;
import io.velbetia.gamechanger.retrofit.VolleyError;
import io.velbetia.gamechanger.versions.gamechanger.match_centre.CommentaryAdapter;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EFC_CommentaryFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = "CommentaryPostsFragment";
    /**
     * Current match; the request parameters, the adapter and saved state all read it, and
     * onResume, the saved state, the arguments and the receiver each overwrite it.
     */
    private Fixture fixture;
    private View view;
    private RecyclerView mRecyclerView;
    /**
     * Last feed parsed from the network, kept so onSaveInstanceState can restore the list without
     * a request and the error listener can redisplay it.
     */
    private CommentaryFeed commentaryFeed;
    private SwipeRefreshLayout swipeRefreshLayout;
    private CommentaryAdapter mAdapter;
    /**
     * Squad used to match commentary player references to Player objects; null simply means no
     * player is ever found.
     */
    private List<Player> squadList;

    private Context mContext;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_commentary, container, false);

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The context is captured here because the receiver is registered in onCreate and
        // unregistered in onDestroy, before a view exists and after it is gone.
        mContext = getContext();

        // register broadcast receiver
        LocalBroadcastManager.
                getInstance(mContext).
                registerReceiver(
                        mMessageReceiver,
                        new IntentFilter("match-centre-update")
                );
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // These views must be bound before either branch below, because addFeedToAdapter and
        // loadCommentary both use them straight away.
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh);
        swipeRefreshLayout.setOnRefreshListener(this);

        //Setup recycler
        mRecyclerView = view.findViewById(R.id.commentary_recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        // Restored state redraws the saved feed without a network call; a null saved feed ends in
        // the empty section.
        if(savedInstanceState != null) {

            fixture = (Fixture) savedInstanceState.getSerializable("MATCH_CENTRE_FIXTURE");

            squadList = (List<Player>) savedInstanceState.getSerializable("MATCH_CENTRE_SQUAD_LIST");

            commentaryFeed = (CommentaryFeed) savedInstanceState.getSerializable("MATCH_CENTRE_COMMENTARY");

            addFeedToAdapter(commentaryFeed);

        } else {

            // On a first creation the arguments supply the match; with no arguments nothing loads
            // until onResume or a broadcast provides a fixture.
            Bundle args = this.getArguments();

            if(args != null) {

                fixture = (Fixture) args.getSerializable("MATCH_CENTRE_FIXTURE");

                squadList = (List<Player>) args.getSerializable("MATCH_CENTRE_SQUAD_LIST");

                loadCommentary(fixture);
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The activity's fixture and squad replace whatever was restored, and a request is sent on
        // every resume. The cast assumes the host is always EFC_MatchCentreActivity.
        fixture = ((EFC_MatchCentreActivity) getActivity()).fixture;

        squadList = ((EFC_MatchCentreActivity) getActivity()).squadList;

        if(fixture != null) {

            loadCommentary(fixture);
        }

        // track Analytics
        AnalyticsManager.getInstance(mContext).sendEvent("Match_Centre_Commentary_Tab_Selected", null);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putSerializable("MATCH_CENTRE_FIXTURE", fixture);

        // putSerializable takes a Serializable, so the List is cast; a list implementation that is
        // not Serializable throws ClassCastException here.
        outState.putSerializable("MATCH_CENTRE_SQUAD_LIST", (Serializable) squadList);

        outState.putSerializable("MATCH_CENTRE_COMMENTARY", commentaryFeed);
    }

    private void addFeedToAdapter(CommentaryFeed feed)
    {
        // A new adapter is made on every call, so items from an earlier load never pile up in the
        // list.
        mAdapter = new CommentaryAdapter(mContext, fixture);
        mRecyclerView.setAdapter(mAdapter);

        if(feed != null) {

            for (Commentary comm : feed.getCommentary()) {

                // if Advanced Commentary enabled
                if(mContext.getResources().getBoolean(R.bool.advanced_commentary_enabled)) {

                    // continue skips the plain addItem, so an item taken as a goal or substitution
                    // event is not shown twice.
                    if(addAdvancedCommentaryItem(comm)) continue;
                }

                mAdapter.addItem(comm);
            }
        } else {
            mAdapter.addEmptySection();
        }

        // Stops the spinner that loadCommentary started, whichever path led here.
        swipeRefreshLayout.setRefreshing(false);
    }

    private boolean addAdvancedCommentaryItem(final Commentary comm) {

        // get event type
        Log.d(TAG, "TYPE: " + comm.getType());

        // A null result, that is a type fromString did not map, returns false and the item is
        // shown as plain commentary.
        CommentaryType commType = CommentaryType.fromString(comm.getType());

        if (commType != null) {

            switch (commType) {

                case GOAL:
                case PENALTY_GOAL:

                    // find scorer in squad list
                    if (comm.getPlayerRef1() != null) {

                        Player player = findPlayerInList(comm.getPlayerRef1());
                        // The lookup result is stored on the item even when it is null.
                        comm.setPlayer1(player);

                        // if player found in list, add to fixture model
                        if (player != null) {

                            mAdapter.addGoalEvent(comm);
                            return true;
                        }
                    }
                    break;

                case SUBSTITUTION:

                    // find subbed on + subbed off player in list
                    if (comm.getPlayerRef1() != null && comm.getPlayerRef2() != null) {

                        Player player1 = findPlayerInList(comm.getPlayerRef1());
                        comm.setPlayer1(player1);

                        Player player2 = findPlayerInList(comm.getPlayerRef2());
                        comm.setPlayer2(player2);

                        // if found both players in list, add to fixture model
                        if (player1 != null && player2 != null) {

                            mAdapter.addSubEvent(comm);

                            return true;
                        }
                    }
                    break;
            }
        }

        return false;
    }

    private Player findPlayerInList(String playerRef) {

        if(squadList != null) {

            for (Player player : squadList) {

                // Squad IDs carry a "p" prefix that commentary references lack, so reference
                // "1234" matches playerID "p1234"; the first match in list order wins.
                if (player.playerID.equals("p" + playerRef)) {

                    Log.d(TAG, "Found player in list! - " + player.surname);
                    return player;
                }
            }
        }

        return null;
    }

    private void loadCommentary(Fixture fixture) {

        // The spinner is shown for every load, including loads from onResume and broadcasts, not
        // only user swipes.
        swipeRefreshLayout.setRefreshing(true);

        final Uri.Builder builder = new Uri.Builder();

        // The base URL is set as an already encoded path, while the query values below are
        // percent-encoded by appendQueryParameter.
        builder.encodedPath(GcApiUrlsJvm.MIN_BY_MIN_URL);
        builder.appendQueryParameter("matchID", fixture.getMatchID());
        builder.appendQueryParameter("seasonID", String.valueOf(fixture.getSeasonID()));

        // Only the exact string "Home" picks the home team ID; any other value picks the away team
        // ID.
        String teamID = fixture.getHomeOrAway().equals("Home") ? fixture.getHomeTeamID() : fixture.getAwayTeamID();
        builder.appendQueryParameter("teamID", teamID);

        // Construct the URL link for the request
        String url = builder.build().toString();
        Log.d(TAG, url);

        // Request the feed data
        JsonObjectRequest JSONRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Parse the Json data into the model
                            Gson gson = new Gson();
                            // The "body" field holds the feed as a JSON string, so it is read as
                            // text and then parsed a second time by Gson.
                            commentaryFeed = gson.fromJson(
                                    response.getString("body"),
                                    CommentaryFeed.class);

                            // populate the adapter view
                            addFeedToAdapter(commentaryFeed);

                        } catch (JSONException e) {

                            e.printStackTrace();

                            // A missing or non-string "body" makes getString throw, and the list
                            // then shows the empty section.
                            addFeedToAdapter(null);

                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d(TAG, error.toString());

                        // keep any feed already shown, otherwise show the empty section
                        addFeedToAdapter(commentaryFeed);
                    }
                });

        // Each attempt times out after 5000 ms, and retries and backoff use the policy's defaults.
        JSONRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Add the request to the RequestQueue.
        OkHttpAdapter.INSTANCE.enqueueRequest(JSONRequest);
    }

    @Override
    public void onRefresh() {

        // With no fixture yet there is nothing to ask for, so a swipe sends no request.
        if(fixture != null) {

            loadCommentary(fixture);
        }
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        // deregister broadcast
        LocalBroadcastManager.
                getInstance(mContext).
                unregisterReceiver(mMessageReceiver);
    }

    // broadcast receiver
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only "match-centre-update" is registered, so that is the only case handled.
            switch (intent.getAction()) {
                case "match-centre-update":

                    Fixture data = (Fixture) intent.getSerializableExtra("FIXTURE_DATA");

                    // The squad list is replaced even when the intent carries no fixture.
                    squadList = (List<Player>) intent.getSerializableExtra("MATCH_CENTRE_SQUAD_LIST");

                    if (data != null) {

                        fixture = data;
                        loadCommentary(fixture);
                    }

                    break;
            }

        }
    };
}
