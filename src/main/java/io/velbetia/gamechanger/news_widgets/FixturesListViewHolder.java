/*
 * Shows a list of fixtures and results inside one news row. bind parses the row's fixtures JSON
 * into match summaries, installs a fresh FixturesAdapter and starts getMatchDetails.
 * getMatchDetails fetches the full fixture for one summary at a time and asks for the next only
 * once the previous request has answered or failed. Each fixture goes to the adapter's fixture or
 * result section by its period. Every pending callback compares the shared adapter field with the
 * adapter it captured, and stops once a later bind has replaced it.
 */
package io.velbetia.gamechanger.news_widgets;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.velbetia.gamechanger.R;
import io.velbetia.gamechanger.adapters.FixturesAdapter;
import io.velbetia.gamechanger.helpers.VolleyRequest;
import io.velbetia.gamechanger.models.match_centre.Fixture;
import io.velbetia.gamechanger.models.news.MatchSummary;
import io.velbetia.gamechanger.models.news.NewsContent;
import io.velbetia.gamechanger.v2.adapters.NewsContentAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FixturesListViewHolder extends RecyclerView.ViewHolder implements FixturesAdapter.OnClickListener {

    private static final String TAG = "FixturesListViewHolder";

    View view;
    Context mContext;
    NewsContentAdapter.ClickListener mCallback;

    /**
     * Replaced on each bind that yields summaries. Its identity tells pending requests whether
     * they still belong to the current bind.
     */
    FixturesAdapter adapter;
    RecyclerView recyclerView;
    ProgressBar progress;

    List<Fixture> fixtureList;

    public FixturesListViewHolder(Context context, View view, NewsContentAdapter.ClickListener mCallback){
        super(view);
        this.view = view;
        this.mContext = context;
        this.mCallback = mCallback;

        recyclerView = view.findViewById(R.id.fixtures_recycler);
        progress = view.findViewById(R.id.progress);
    }

    /**
     * The fixtures value is itself a JSON string holding an array of summaries. getString throws
     * when the key is missing, and the catch leaves the list untouched.
     */
    public void bind(NewsContent newsContent){

        try {
            String fixtures = newsContent.getRowData().getWidgetDataObject().getString("fixtures");

            if(fixtures != null){

                Gson gson = new Gson();
                // TypeToken keeps the generic element type, so Gson builds MatchSummary objects
                // rather than maps.
                Type listType = new TypeToken<List<MatchSummary>>(){}.getType();
                List<MatchSummary> summaries = gson.fromJson(fixtures, listType);

                // Gson returns null for empty input, in which case the old adapter stays in place.
                if(summaries != null){

                    // A new adapter per bind drops the rows of any earlier bind instead of adding
                    // to them.
                    recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                    adapter = new FixturesAdapter(mContext, this);
                    recyclerView.setAdapter(adapter);

                    fixtureList = new ArrayList<>();
                    getMatchDetails(summaries, 0);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches summary i, then calls itself with i + 1 from the response or error listener, so
     * requests run one after another and fixtures reach the adapter in summary order. With three
     * summaries it requests indices 0, 1 and 2, and the call with i = 3 hides the progress bar. An
     * empty list hides it at once.
     */
    private void getMatchDetails(final List<MatchSummary> summaries, final int i){

        if(i < summaries.size()) {

            progress.setVisibility(View.VISIBLE);
            MatchSummary summary = summaries.get(i);
            // Captured so the callbacks below can tell whether bind has since installed another
            // adapter.
            final FixturesAdapter target = adapter;

            Uri.Builder builder = new Uri.Builder();
            builder.encodedPath(mContext.getString(R.string.base_api_url) + mContext.getString(R.string.fixture_single_url));
            builder.appendQueryParameter("matchID", summary.getMatchID());
            builder.appendQueryParameter("seasonID", summary.getSeason());
            // Each summary supplies the match, season and squad ids as query parameters.
            builder.appendQueryParameter("teamID", summary.getSquad());

            String url = builder.build().toString();
            Log.d(TAG, url);

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
                @Override public void onResponse(JSONObject response) {
                    // A newer bind has replaced the adapter, so this chain stops here without
                    // adding to the new list or touching the progress bar.
                    if (target != adapter) {
                        return;
                    }

                    Log.d(TAG, response.toString());
                    Gson gson = new Gson();
                    try {
                        // The fixture sits as a JSON string under body. If that key is missing,
                        // the exception is logged and the chain still moves on.
                        Fixture fixture = gson.fromJson(response.getString("body"), Fixture.class);

                        if (fixture != null && fixture.getPeriod() != null) {
                            // PreMatch, Postponed and Abandoned count as upcoming fixtures, and
                            // any other period is treated as a result. A fixture with no period is
                            // dropped.
                            if (fixture.getPeriod().equals("PreMatch") || fixture.getPeriod().equals("Postponed") || fixture.getPeriod().equals("Abandoned")) {
                                adapter.addFixture(fixture);
                            } else {
                                adapter.addResult(fixture);
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    getMatchDetails(summaries, i + 1);
                }
            }, new Response.ErrorListener() {
                @Override public void onErrorResponse(VolleyError error) {
                    Log.d(TAG, error.toString());
                    if (target != adapter) {
                        return;
                    }
                    // A failed match is skipped and the chain moves on to the next summary.
                    getMatchDetails(summaries, i + 1);
                }
            });

            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1f));
            VolleyRequest.getInstance(mContext).addToRequestQueue(jsonObjectRequest);

        } else {
            progress.setVisibility(View.GONE);
        }

    }

    /**
     * Sorts the fixtures held in fixtureList with the same period rule as the request chain, then
     * hides the progress bar.
     */
    private void addFixturesToAdapter(){

        if(fixtureList != null){
            for(Fixture fixture : fixtureList){

                if(fixture.getPeriod() != null){
                    if(fixture.getPeriod().equals("PreMatch") || fixture.getPeriod().equals("Postponed") || fixture.getPeriod().equals("Abandoned")){
                        adapter.addFixture(fixture);
                    } else {
                        adapter.addResult(fixture);
                    }
                }
            }
        }

        progress.setVisibility(View.GONE);
    }

    /**
     * No action in this holder, and the same holds for Watch, Listen, Login, Packages, Buy and
     * SponsorClicked below.
     */
    @Override
    public void MatchStarted(Fixture fixture) {

    }

    @Override
    public void MatchCentre(Fixture fixture) {
        // The match centre opens only when the fixture does not hide it and its period is neither
        // Postponed nor Abandoned.
        if(!fixture.getHideAppMatchCentre()) {
            if(!fixture.getPeriod().equals("Postponed") && !fixture.getPeriod().equals("Abandoned")){
                mCallback.onFixtureClicked(fixture);
            }
        }
    }

    @Override
    public void Watch(Fixture fixture) {

    }

    @Override
    public void Listen(Fixture fixture) {

    }

    @Override
    public void Login() {

    }

    @Override
    public void Packages() {

    }

    @Override
    public void Buy() {

    }

    @Override
    public void SponsorClicked(String url) {

    }
}
