/*
 * Shows the day's other fixtures for the match the match-centre screen holds, with the competition
 * logo as a header. The fixture can come from saved state, fragment arguments, the host activity
 * on each resume, a "match-centre-update" local broadcast or a swipe refresh. Every path except
 * restore calls loadTodaysGames, which builds a query from that fixture, fetches JSON, parses its
 * "body" field into fixtures and hands them to addFeedToAdapter. The fixture and the last list are
 * shared fields, saved to instance state so a recreated view can redraw without a request. The
 * receiver is registered in onCreate and removed in onDestroy.
 */
package io.velbetia.gamechanger.versions.gamechanger.match_centre;

import android.app.Activity;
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
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.velbetia.gamechanger.R;
import io.velbetia.gamechanger.apis.GcApiUrlsJvm;
import io.velbetia.gamechanger.helpers.AnalyticsManager;
import io.velbetia.gamechanger.helpers.OkHttpAdapter;
import io.velbetia.gamechanger.models.match_centre.Fixture;
import io.velbetia.gamechanger.retrofit.DefaultRetryPolicy;
import io.velbetia.gamechanger.retrofit.JsonObjectRequest;
import io.velbetia.gamechanger.retrofit.Request;
import io.velbetia.gamechanger.retrofit.Response;
import io.velbetia.gamechanger.retrofit.VolleyError;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TodaysGamesFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = "TodaysGamesFragment";

    private View view;
    private RecyclerView mRecyclerView;

    /**
     * Set in onCreate, which runs before onViewCreated, so the layout manager and the Glide calls
     * made later receive a non-null context while the fragment is attached.
     */
    private Context mContext;

    /**
     * Last parsed list; saved to and restored from instance state under "TODAYS_GAMES".
     */
    private List<Fixture> fixtureList;
    private TodaysGamesAdapter mAdapter;

    private AppCompatImageView competitionLogo;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * The match whose IDs drive the request: whichever of restored state, arguments, the host
     * activity or a broadcast set it last.
     */
    private Fixture fixture;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_todays_games, container, false);
        return  view;

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        competitionLogo = view.findViewById(R.id.todays_games_header_logo);

        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh);
        swipeRefreshLayout.setOnRefreshListener(this);

        mRecyclerView = view.findViewById(R.id.todays_games_recycler);
        LinearLayoutManager llm = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(llm);


        // On recreation the saved list is shown as it is, without a network call, and the
        // arguments are read only on first creation; onResume still reloads afterwards.
        if (savedInstanceState != null) {
            fixture = (Fixture) savedInstanceState.getSerializable("MATCH_CENTRE_FIXTURE");
            fixtureList = (List<Fixture>) savedInstanceState.getSerializable("TODAYS_GAMES");
            addFeedToAdapter(fixtureList);
        } else {
            Bundle bundle = getArguments();
            if(bundle != null) {
                fixture = (Fixture) bundle.getSerializable("MATCH_CENTRE_FIXTURE");
                if(fixture != null) {
                    loadTodaysGames(fixture);
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getContext();

        LocalBroadcastManager.getInstance(mContext).registerReceiver(mMessageReceiver, new IntentFilter("match-centre-update"));

    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume");
        super.onResume();

        // Requires the host to be MatchCentreActivity; its current fixture overrides any restored
        // or passed-in one, so each return to this tab fetches again.
        fixture = ((MatchCentreActivity) getActivity()).fixture;
        if(fixture != null) {
            loadTodaysGames(fixture);
        }

        AnalyticsManager.getInstance(mContext)
                .sendEvent("Match_Centre_Todays_Tab_Selected_Games",null);

    }

    @Override
    public void onSaveInstanceState(Bundle outState){
        super.onSaveInstanceState(outState);

        outState.putSerializable("MATCH_CENTRE_FIXTURE", fixture);
        // A null list is stored as null; after a restore, addFeedToAdapter then leaves the list
        // area without an adapter but still clears the spinner.
        outState.putSerializable("TODAYS_GAMES", (Serializable) fixtureList);

    }

    /***************************** Start App Updates **********************************/

    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            switch(intent.getAction()){
                case "match-centre-update":
                    // A missing extra is ignored; otherwise the fixture also becomes the one used
                    // by refresh and saved state.
                    Fixture f = (Fixture) intent.getSerializableExtra("FIXTURE_DATA");
                    if(f != null) {
                        fixture = f;
                        loadTodaysGames(f);
                    }
                    break;
                default:

            }
        }
    };

    /**
     * Each call builds a fresh adapter rather than updating the old one. A null list keeps the
     * current adapter, but the spinner is cleared either way.
     */
    private void addFeedToAdapter(List<Fixture> list) {

        if(fixture != null && fixture.getCompetitionIcons() != null && isValidContextForGlide(mContext)) {
            // The image URL is the handler base URL with the full-colour pill icon path appended.
            Glide.with(mContext)
                    .load(GcApiUrlsJvm.IMAGE_HANDLER_URL+fixture.getCompetitionIcons().getPillFullColour())
                    .fitCenter()
                    .into(competitionLogo);
        }

        if(list != null) {
            mAdapter = new TodaysGamesAdapter(mContext, list);
            mRecyclerView.setAdapter(mAdapter);
        }

        swipeRefreshLayout.setRefreshing(false);
    }

    // Function to check if context is valid for loading glide into layout
    public static boolean isValidContextForGlide(final Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            if (activity.isDestroyed() || activity.isFinishing()) {
                return false;
            }
        }
        return true;
    }

    /***************************** Todays Games **********************************/

    private void loadTodaysGames(Fixture f) {

        // Shown for the length of the request and cleared by whichever callback runs.
        swipeRefreshLayout.setRefreshing(true);

        Uri.Builder builder = new Uri.Builder();
        builder.encodedPath(GcApiUrlsJvm.TODAYS_GAMES_URL);
        builder.appendQueryParameter("matchID", f.getMatchID());
        builder.appendQueryParameter("competitionID", String.valueOf(f.getCompetitionID()));
        builder.appendQueryParameter("seasonID", String.valueOf(f.getSeasonID()));

        // Exactly "Home" picks the home team ID; any other value picks the away team ID.
        String teamID;
        if(f.getHomeOrAway().equals("Home")){
            teamID = f.getHomeTeamID();
        } else {
            teamID = f.getAwayTeamID();
        }

        builder.appendQueryParameter("teamID", teamID);

        Uri uri = builder.build();


        String url = uri.toString();
        Log.d(TAG, url);

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url,null, 
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            Log.d(TAG, response.toString());

                            Gson gson = new Gson();
                            // Only the "body" string is parsed. A missing key throws
                            // JSONException, which is logged and leaves fixtureList and the
                            // adapter as they were, though the spinner is still cleared below.
                            String body = response.getString("body");
                            Type listType = new TypeToken<List<Fixture>>(){}.getType();
                            fixtureList = gson.fromJson(body, listType);

                            addFeedToAdapter(fixtureList);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d(TAG,error.toString());
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });

        // A timeout value of 5000 with the library's default retry count and backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        OkHttpAdapter.INSTANCE.enqueueRequest(request);
    }

    @Override
    public void onRefresh() {
        // With no fixture yet there is nothing to request.
        if(fixture != null) {
            loadTodaysGames(fixture);
        }
    }

    // Unregister the broadcast receiver
    @Override
    public void onDestroy() {
        super.onDestroy();

        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mMessageReceiver);

    }


}
