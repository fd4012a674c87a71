/*
 * Shows one team's fixtures and results under month headers, with the stored featured match as a
 * next-match row, and routes row taps to the match centre, audio and video players, browser tabs
 * or the account tab. The team comes from the "TEAM" argument in onCreate. onViewCreated, refresh
 * and the live timer all call getFixturesData, whose view-model observer stores fixtureList and
 * calls addDataToAdapter to rebuild the adapter from scratch. Login, logout and entitlement
 * broadcasts redraw from the cached list without fetching. MatchStarted begins a once-a-minute
 * refetch that runs until the featured match ends or onPause stops it.
 */
package io.velbetia.gamechanger.versions.gamechanger.matches;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import io.velbetia.gamechanger.MainActivity;
import io.velbetia.gamechanger.R;
import io.velbetia.gamechanger.apis.GcApiUrlsJvm;
import io.velbetia.gamechanger.commons_move_me.StickyHeaderItemDecoration;
import io.velbetia.gamechanger.helpers.AnalyticsManager;
import io.velbetia.gamechanger.helpers.ChromeTabLauncher;
import io.velbetia.gamechanger.models.ConfigResponse;
import io.velbetia.gamechanger.models.match_centre.Fixture;
import io.velbetia.gamechanger.models.match_centre.SingleFixtureResponse;
import io.velbetia.gamechanger.models.match_centre.TeamDatum;
import io.velbetia.gamechanger.models.retrofitresponses.Team;
import io.velbetia.gamechanger.retrofit.RetrofitApiManager;
import io.velbetia.gamechanger.utils.StorageUtil;
import io.velbetia.gamechanger.versions.gamechanger.general.BaseFragment;
import io.velbetia.gamechanger.versions.gamechanger.match_centre.MatchCentreActivity;
import io.velbetia.gamechanger.viewmodels.FixturesViewModel;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FixturesFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,  FixturesAdapter.OnClickListener {

    private static final String TAG = "FixturesFragment";

    /**
     * Delay between live refetches in milliseconds; 60000 is one minute.
     */
    private static final int LIVE_INTERVAL = 60000;

    private View view;
    /**
     * Team from the "TEAM" argument. Its ID is read in onViewCreated, onRefresh and the timer, so
     * the argument has to be supplied.
     */
    private Team teamData;

    private LinearLayoutManager layoutManager;

    private RecyclerView mRecyclerView;
    /**
     * Row to scroll to after each rebuild. It is -1 until the user scrolls or a featured-match row
     * is placed, and after that it is the top visible row.
     */
    private int mScrollPosition;
    private FixturesAdapter mAdapter;

    /**
     * Last list delivered by the view model; the broadcast receiver redraws from it.
     */
    private List<Fixture> fixtureList;

    /**
     * Read from storage again on every rebuild; the live timer checks its period to decide when to
     * stop.
     */
    private Fixture featuredMatch;
    private SwipeRefreshLayout swipeRefreshLayout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_fixtures, container, false);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d(TAG, "onActivityCreated");

        // All three actions share one receiver, and the single unregister in onDestroy removes
        // every filter registered for it.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mMessageReceiver, new IntentFilter("login-successful"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mMessageReceiver, new IntentFilter("logout-successful"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mMessageReceiver, new IntentFilter("entitlements-successful"));

        Bundle bundle = getArguments();

        if(bundle != null) {

            teamData = (Team) bundle.getSerializable("TEAM");
        }

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRecyclerView = view.findViewById(R.id.fixtures_recycler);

        layoutManager = new LinearLayoutManager(getContext());
        // The recycler gets its own manager instance, and that is the one the scroll listener
        // reads.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // saves the position of the first visible item in the recyclerview
        mScrollPosition = -1;

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Records the top visible row so the next rebuild can return the user to the same
                // place.
                mScrollPosition = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();

            }
        });

        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh);
        swipeRefreshLayout.setOnRefreshListener(this);

        swipeRefreshLayout.setRefreshing(true);

        // Fetches as soon as the view exists; teamData must be non-null here.
        getFixturesData(teamData.getId());

    }

    private void addDataToAdapter(List<Fixture> mList) {

        if(mList != null) {
            Log.d(TAG, "addDataToAdapter");

            // Each rebuild adds a new StickyHeaderItemDecoration, so the older ones are removed
            // first; otherwise decorations tied to earlier adapters would pile up.
            while(mRecyclerView.getItemDecorationCount() > 0) {
                mRecyclerView.removeItemDecorationAt(0);
            }

            // A fresh adapter for each rebuild; rows are appended below in list order.
            mAdapter = new FixturesAdapter(getContext(), this);
            mRecyclerView.setAdapter(mAdapter);
            mRecyclerView.addItemDecoration(new StickyHeaderItemDecoration(mAdapter));

            // 0 means no header yet. getMonthOfMatch also returns 0 when parsing fails, so such a
            // fixture never opens a header.
            int currentMonth = 0;
            for (int i = 0; i < mList.size(); i++) {

                Fixture f = mList.get(i);

                int month = getMonthOfMatch(f.getKickOffUTC());

                // A header is added whenever the month changes. For example, 11, 2 gives two
                // headers, and a second fixture in month 2 gives none. This assumes the list is
                // ordered by kick-off.
                if(month != 0 && month != currentMonth){

                    // Uses the same pattern as getMonthOfMatch, so once that parse has succeeded
                    // this one does too and the header text is not empty.
                    String month_string = formatHeaderDate(f.getKickOffUTC());

                    mAdapter.addHeader(month_string);

                    getMonthNow();
                    currentMonth = month;

                }

                // The featured match is matched by ID, and the stored copy's video/audio flag is
                // copied onto the list's fixture.
                featuredMatch = io.velbetia.gamechanger.utils.StorageUtil.getInstance(getContext()).getFeaturedMatch();
                if (featuredMatch != null) {

                    if (featuredMatch.getMatchID().equals(f.getMatchID())) {

                        f.setForceVideoAudioButtonsToAppear(featuredMatch.getForceVideoAudioButtonsToAppear());

                        mList.set(i, f);


                        // The featured fixture appears only as the next-match row and is skipped
                        // for the fixture and result rows. If the user has not scrolled yet,
                        // getItemCount() - 1 points at the last row after this add, so the list
                        // opens there.
                        mAdapter.addNextMatch(f);
                        if (mScrollPosition == -1) {
                            mScrollPosition = mAdapter.getItemCount() - 1;
                        }
                        continue;
                    }
                } else {
                    // The e-cal row is offered only when no featured match is stored, and only
                    // while handling the first fixture, after its month header.
                    if (i == 0) {
                        setupEcal();
                    }
                }

                if(f.getPeriod() != null) {
                    // Only these three periods count as upcoming. Any other non-null period is
                    // shown as a result, and a non-featured fixture with a null period gets no
                    // row.
                    if (f.getPeriod().equals("PreMatch") || f.getPeriod().equals("Postponed") || f.getPeriod().equals("Abandoned")) {
                        mAdapter.addFixture(f);
                    }
                    else {
                        mAdapter.addResult(f);
                    }

                }
            }

            // The empty view is shown when there are no rows and hidden otherwise.
            if (mAdapter.getItemCount() == 0) {
                // Shown when no row was added, for example when every fixture had a null period.
                showEmpty();
            } else {
                view.findViewById(R.id.fixtures_empty_container).setVisibility(View.GONE);
            }



            // Restores the saved or featured position after the rebuild.
            mRecyclerView.scrollToPosition(mScrollPosition);

            swipeRefreshLayout.setRefreshing(false);
        }

    }

    private void showEmpty() {

        LinearLayout emptyContainer = view.findViewById(R.id.fixtures_empty_container);
        emptyContainer.setVisibility(View.VISIBLE);
    }

    private void setupEcal() {
        ConfigResponse config = StorageUtil.getInstance(getContext()).getConfig();

        // Needs a stored config, a non-null and non-empty e-cal link, and an adapter to add the
        // row to.
        if(config != null && config.getSport().getSportConfig().getEcalLink() != null && !config.getSport().getSportConfig().getEcalLink().isEmpty() && mAdapter != null) {
            mAdapter.addECal(config.getSport().getSportConfig().getEcalLink());
        }
    }

    /***************************** Fixtures **********************************/

    private void getFixturesData(String teamID) {

        // Skipped while detached, because requireActivity and the view lifecycle owner need an
        // attached fragment.
        if(isAdded( )) {
            swipeRefreshLayout.setRefreshing(true);

            // Each call creates a new view model, asks it to fetch (with a null argument) and
            // observes its response for the life of the view.
            FixturesViewModel viewModel = new FixturesViewModel(requireActivity().getApplication(), teamID);
            viewModel.getFixtures(null);
            viewModel.getFixturesResponse().observe(getViewLifecycleOwner(), fixturesResponse -> {
                if(fixturesResponse != null) {
                    List<Fixture> mList = fixturesResponse.getBody();
                    fixtureList = mList;

                    addDataToAdapter(fixturesResponse.getBody());
                    // Only the fixtures of the first saved team are persisted, compared by team
                    // ID.
                    if (teamID.equals(((Team) StorageUtil.getInstance(getContext()).getSavedTeamsListDataV2().get(0)).getId())) {
                        StorageUtil.getInstance(getContext()).saveFixtureList(mList);
                    }
                }
            });
        }

    }

    /**
     * Fetches the full fixture for a tapped row before opening the match centre, and keeps the
     * tapped row's video/audio flag on it.
     */
    private void getSingleMatch(Fixture f) {
        swipeRefreshLayout.setRefreshing(true);

        String teamID;
        // Exactly "Home" selects the home team ID; anything else selects the away team ID.
        if(f.getHomeOrAway().equals("Home")){
            teamID = f.getHomeTeamID();
        } else {
            teamID = f.getAwayTeamID();
        }

        RetrofitApiManager.INSTANCE.getGamechangerApi().getFixture(GcApiUrlsJvm.FIXTURE_SINGLE_URL, f.getMatchID(), String.valueOf(f.getSeasonID()), teamID)
                .enqueue(new Callback<SingleFixtureResponse>() {
                    @Override
                    public void onResponse(Call<SingleFixtureResponse> call, Response<SingleFixtureResponse> response) {

                        Log.d(TAG, response.toString());

                        // The activity is started only while the fragment is attached and the
                        // response carries a fixture; in every case the spinner is cleared below.
                        if(isAdded() && response.body() != null && response.body().getBody() != null) {
                            Fixture fixture = response.body().getBody();

                            fixture.setForceVideoAudioButtonsToAppear(f.getForceVideoAudioButtonsToAppear());

                            Intent intent = new Intent(getActivity(), MatchCentreActivity.class);
                            Bundle mBundle = new Bundle();
                            mBundle.putSerializable("FIXTURE_DATA", fixture);
                            intent.putExtras(mBundle);
                            startActivity(intent);
                        }

                        swipeRefreshLayout.setRefreshing(false);
                    }
                    @Override
                    public void onFailure(Call<SingleFixtureResponse> call, Throwable t) {
                        Log.d(TAG, "onFailure: "+t);
                        Toast.makeText(getContext(),"Match centre not available",Toast.LENGTH_SHORT).show();

                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    private String formatHeaderDate( String date){
        // The 'Z' is quoted, so it is matched literally and the time is read in the device's
        // default zone. Parsing and formatting both use that zone, so the month printed is the one
        // written in the string.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        try {
            Date d = sdf.parse(date);
            // Full month name and four-digit year in the default locale.
            DateFormat df = new SimpleDateFormat("MMMM yyyy");
            return df.format(d);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return "";
    }

    private int getMonthOfMatch(String date){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        try {
            Date d = sdf.parse(date);
            Calendar cal = Calendar.getInstance();
            cal.setTime(d);

            // Calendar.MONTH counts from 0, so adding 1 gives 1 to 12 and leaves 0 free to signal
            // a parse failure.
            return cal.get(Calendar.MONTH) + 1;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return 0;
    }

    private int getMonthNow(){

        Date d = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(d);

        return cal.get(Calendar.MONTH) + 1;
    }


    @Override
    public void onRefresh() {

        // A swipe refetches through the same view-model path as the first load.
        getFixturesData(teamData.getId());

    }

    /***************************** App Updates **********************************/

    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // All three account events redraw from the cached fixtureList without fetching; before
            // the first response that list is null and addDataToAdapter does nothing.
            switch(intent.getAction()){
                case "login-successful":
                case "logout-successful":
                case "entitlements-successful":
                    addDataToAdapter(fixtureList);
                    break;
                default:
            }
        }
    };

    @Override
    public void MatchCentre(Fixture f) {
        // The match centre opens only when the fixture is not hidden for the app and its period is
        // neither Postponed nor Abandoned; otherwise a toast says it is unavailable.
        if(!f.getHideAppMatchCentre() && !f.getPeriod().equals("Postponed") && !f.getPeriod().equals("Abandoned")) {
            getSingleMatch(f);

            HashMap<String, String> map = new HashMap<>();
            // The analytics title joins the first two team entries with " v ", so at least two
            // entries must be present.
            map.put("Match_ID", f.getMatchID());

            //The match title is built from the team data
            String matchTitle = ((TeamDatum) f.getTeamData().get(0)).getTeamName() + " v " + ((TeamDatum) f.getTeamData().get(1)).getTeamName();
            map.put("Match_Title", matchTitle);

            //Send Event
            AnalyticsManager.getInstance(getContext())
                    .sendEvent("Matches_Match_Selected", map);
        } else {
            Toast.makeText(getContext(),"Match centre not available",Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void Packages(String url) {
        ChromeTabLauncher.INSTANCE.launchChromeTab(getContext(), Uri.parse(url));
    }

    @Override
    public void Listen(Fixture f) {

        // Playback is requested by a local broadcast carrying the fixture; this fragment does not
        // handle that action itself.
        Intent liveAudioPlayer = new Intent("MESSAGE_LIVE_AUDIO_PLAYER");
        liveAudioPlayer.putExtra("FIXTURE_DATA", f);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(liveAudioPlayer);
    }

    @Override
    public void Watch(Fixture f) {
        Log.d(TAG, "VIDEO CLICKED");

        Intent videoPlayer = new Intent("MESSAGE_LIVE_VIDEO_PLAYER");
        videoPlayer.putExtra("FIXTURE_DATA", f);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(videoPlayer);
    }

    /**
     * Requires MainActivity as the host.
     */
    @Override
    public void Login() { ((MainActivity)getActivity()).navigationHandler.goToAccountTab(); }

    @Override
    public void Buy(String url){
        Log.d(TAG, "Buy: "+url);

        ChromeTabLauncher.INSTANCE.launchChromeTab(getContext(), Uri.parse(url));

    }

    @Override
    public void MatchStarted(Fixture f) {
        Log.d(TAG,"MatchStarted");

        // isRunning keeps a second MatchStarted from starting another loop.
        if(!this.isRunning){
            startRepeatingTask();
        }

    }

    @Override
    public void SponsorClicked(String url) {
        ChromeTabLauncher.INSTANCE.launchChromeTab(getContext(), Uri.parse(url));

    }

    @Override
    public void EcalOpen(String url) {
        Log.d(TAG,"EcalOpen");

        ChromeTabLauncher.INSTANCE.launchChromeTab(getContext(), Uri.parse(url));

    }

    //// *****************Timer************************//

    Handler mHandler = new Handler();
    boolean isRunning = false;

    Runnable mHandlerTask = new Runnable()
    {
        @Override
        public void run() {


            Log.d(TAG,"TIMER TASK");
            // Set on every run and left true when the loop ends at the check below, so only
            // stopRepeatingTask lets MatchStarted start it again.
            isRunning = true;

            // featuredMatch must be set. Once its period is FullTime, Abandoned or Postponed, the
            // loop ends without rescheduling.
            if(featuredMatch.getPeriod().equals("FullTime") || featuredMatch.getPeriod().equals("Abandoned") || featuredMatch.getPeriod().equals("Postponed")) {
                return;
            }

            getFixturesData(teamData.getId());

            // Reschedules itself, so polling repeats every LIVE_INTERVAL until it is stopped.
            mHandler.postDelayed(mHandlerTask, LIVE_INTERVAL);

        }
    };

    void startRepeatingTask()
    {
        // The first run happens at once on the caller's thread; only the later runs go through the
        // handler.
        mHandlerTask.run();
    }

    void stopRepeatingTask()
    {
        isRunning = false;

        // Drops any run still waiting in the handler's queue.
        mHandler.removeCallbacks(mHandlerTask);

    }

    @Override
    public void onPause() {
        super.onPause();

        // Live polling stops whenever the fragment leaves the foreground, and MatchStarted has to
        // fire again to resume it.
        stopRepeatingTask();

    }

    // Unregister the broadcast receiver
    @Override
    public void onDestroy() {
        super.onDestroy();

        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mMessageReceiver);

    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume: ");
        super.onResume();

        // The analytics event is sent only when a team was passed in.
        if(teamData != null) {
            HashMap<String, String> map = new HashMap<>();
            map.put("Team_ID", teamData.getId());
            map.put("Team_Name", teamData.getAttributes().teamName);
            //Send Event
            AnalyticsManager.getInstance(getContext())
                    .sendEvent("Matches_Team_Tab_Selected", map);
        }


    }
}
