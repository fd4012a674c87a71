/*
 * Fetches and shows one fixture's minute-by-minute commentary. Whatever supplies the fixture
 * (arguments, saved state, the host on resume, or onFixtureUpdate), setFixture runs first so
 * squadList belongs to that fixture's active team. loadCommentary then issues a GET and hands the
 * parsed feed to addFeedToAdapter. That method builds a fresh CommentaryAdapter and, when the
 * advanced_commentary_enabled resource is true, lets addAdvancedCommentaryItem send goals and
 * substitutions to event rows by way of findPlayerInList. The last feed is kept in commentaryFeed
 * so a recreated view can show it before the resume reload replaces it.
 */
package io.velbetia.gamechanger.versions.gamechanger.match_centre;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import io.velbetia.gamechanger.utils.StorageUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The generic match centre's minute-by-minute tab ("Min by min"): the commentary of the fixture
 * given as MATCH_CENTRE_FIXTURE. Goals and substitutions whose players are in the saved squad of
 * the fixture's active team get their event rows. It reloads on swipe, on resume (taking the
 * host MatchCentreActivity's fixture) and on each "match-centre-update" local broadcast.
 */
public class CommentaryFragment extends MatchCentreTabFragment implements SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = "CommentaryFragment";

    /**
     * The last parsed feed, saved in instance state so a recreated view can show it at once; null
     * until a load succeeds.
     */
    private CommentaryFeed commentaryFeed;
    /**
     * Squad of the current fixture's active team from local storage, searched by findPlayerInList;
     * it keeps its old value when setFixture gets null.
     */
    private List<Player> squadList;

    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Replaced on every addFeedToAdapter call; addAdvancedCommentaryItem adds to whichever adapter
     * is current, so it may only run after that replacement.
     */
    private CommentaryAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_commentary, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh);
        swipeRefreshLayout.setOnRefreshListener(this);

        mRecyclerView = view.findViewById(R.id.commentary_recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        // A recreated view shows the saved feed without a request; onResume then fetches it again,
        // so the saved rows only cover the wait.
        if (savedInstanceState != null) {
            setFixture((Fixture) savedInstanceState.getSerializable("MATCH_CENTRE_FIXTURE"));
            commentaryFeed = (CommentaryFeed) savedInstanceState.getSerializable("MATCH_CENTRE_COMMENTARY");
            addFeedToAdapter(commentaryFeed);
        } else if (getArguments() != null) {
            setFixture((Fixture) getArguments().getSerializable("MATCH_CENTRE_FIXTURE"));
            if (fixture != null) {
                loadCommentary(fixture);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The host's fixture is the latest one its live refresh fetched.
        if (hostFixture() != null) {
            setFixture(hostFixture());
        }
        // Every resume reloads, so returning to the tab fetches the commentary again.
        if (fixture != null) {
            loadCommentary(fixture);
        }

        AnalyticsManager.getInstance(mContext).sendEvent("Match_Centre_Commentary_Tab_Selected", null);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The base class already saves the fixture under MATCH_CENTRE_FIXTURE; only the feed is
        // added here.
        outState.putSerializable("MATCH_CENTRE_COMMENTARY", commentaryFeed);
    }

    /** Takes the fixture and the saved squad of its active team. */
    private void setFixture(Fixture f) {
        fixture = f;
        // A null fixture leaves squadList as it was.
        if (f != null) {
            squadList = StorageUtil.getInstance(mContext).getSquadList(f.getActiveTeamID());
        }
    }

    /** A new adapter per feed, so a reload replaces the rows; no feed shows the empty row. */
    private void addFeedToAdapter(CommentaryFeed feed) {
        mAdapter = new CommentaryAdapter(mContext, fixture);
        mRecyclerView.setAdapter(mAdapter);

        // A feed with a null list, or no feed at all (a failed parse), gets the empty row; a feed
        // whose list is empty gets no rows at all.
        if (feed != null && feed.getCommentary() != null) {
            // Read once per feed; when false every item goes in as a plain commentary row.
            boolean advanced = mContext.getResources().getBoolean(R.bool.advanced_commentary_enabled);
            for (Commentary comm : feed.getCommentary()) {
                // An item already placed as an event row is skipped here, so it is not also added
                // as plain commentary.
                if (advanced && addAdvancedCommentaryItem(comm)) continue;
                mAdapter.addItem(comm);
            }
        } else {
            mAdapter.addEmptySection();
        }

        // Stops the spinner that loadCommentary started; on the restore path no spinner is
        // running.
        swipeRefreshLayout.setRefreshing(false);
    }

    /** True when the item went in as a goal or substitution row (its players found in the squad). */
    private boolean addAdvancedCommentaryItem(Commentary comm) {
        // Types that fromString cannot map stay plain commentary.
        CommentaryType commType = CommentaryType.fromString(comm.getType());
        if (commType == null) return false;

        switch (commType) {
            case GOAL:
            case PENALTY_GOAL:
                // The lookup result is stored on the item even when null; only a found scorer
                // makes a goal row, so a scorer outside the squad, or no player reference, leaves
                // a plain row.
                if (comm.getPlayerRef1() != null) {
                    Player scorer = findPlayerInList(comm.getPlayerRef1());
                    comm.setPlayer1(scorer);
                    if (scorer != null) {
                        mAdapter.addGoalEvent(comm);
                        return true;
                    }
                }
                break;
            case SUBSTITUTION:
                // Both references are needed: playerRef1 is looked up as the player on and
                // playerRef2 as the player off. If either is missing from the squad the item stays
                // plain, though the found player is still set on it.
                if (comm.getPlayerRef1() != null && comm.getPlayerRef2() != null) {
                    Player on = findPlayerInList(comm.getPlayerRef1());
                    Player off = findPlayerInList(comm.getPlayerRef2());
                    comm.setPlayer1(on);
                    comm.setPlayer2(off);
                    if (on != null && off != null) {
                        mAdapter.addSubEvent(comm);
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }

    /** Commentary refers to players without the "p" that squad IDs carry ("1234" is "p1234"). */
    private Player findPlayerInList(String playerRef) {
        // The first match wins; a null squad or no match returns null.
        if (squadList != null) {
            for (Player player : squadList) {
                if (("p" + playerRef).equals(player.playerID)) {
                    return player;
                }
            }
        }
        return null;
    }

    private void loadCommentary(Fixture f) {
        // The spinner runs until addFeedToAdapter or the error listener stops it.
        swipeRefreshLayout.setRefreshing(true);

        Uri.Builder builder = new Uri.Builder();
        builder.encodedPath(GcApiUrlsJvm.MIN_BY_MIN_URL);
        builder.appendQueryParameter("matchID", f.getMatchID());
        builder.appendQueryParameter("seasonID", String.valueOf(f.getSeasonID()));
        // The team parameter is the home team ID when the fixture's side is "Home", else the away
        // team ID; any other value counts as away.
        String teamID = f.getHomeOrAway().equals("Home") ? f.getHomeTeamID() : f.getAwayTeamID();
        builder.appendQueryParameter("teamID", teamID);

        String url = builder.build().toString();
        Log.d(TAG, url);

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // A response arriving after the fragment has left its activity is dropped,
                        // since addFeedToAdapter needs mContext resources and the views.
                        if (!isAdded()) return;
                        try {
                            // The feed arrives as a JSON string inside the response's body field
                            // and is parsed with Gson; a missing body field throws JSONException,
                            // which leads to the empty row.
                            commentaryFeed = new Gson().fromJson(response.getString("body"), CommentaryFeed.class);
                            addFeedToAdapter(commentaryFeed);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            addFeedToAdapter(null);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d(TAG, error.toString());
                        // A failed request only stops the spinner, leaving the previous rows in
                        // place.
                        if (isAdded()) swipeRefreshLayout.setRefreshing(false);
                    }
                });

        request.setRetryPolicy(new DefaultRetryPolicy(5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // The request is queued on the shared OkHttpAdapter; the listeners above run when it
        // completes.
        OkHttpAdapter.INSTANCE.enqueueRequest(request);
    }

    @Override
    public void onRefresh() {
        // Without a fixture there is nothing to fetch, so the pull-to-refresh spinner stops at
        // once.
        if (fixture != null) {
            loadCommentary(fixture);
        } else {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onFixtureUpdate(@NonNull Fixture f) {
        // The base receiver calls this only while the view exists, so the views that
        // loadCommentary touches are set.
        setFixture(f);
        loadCommentary(f);
    }
}
