/*
 * Shows one team's fixtures and results in a list, with a card that opens the league table once
 * that table has loaded. Fixtures come from a FixturesViewModel observed on the view lifecycle,
 * and each non-null list goes through addDataToAdapter, which builds a fresh adapter. The table
 * arrives separately through a JSON request and enables the table card. Tapping a match either
 * opens an external link or fetches the full fixture and starts the match centre activity. The
 * "TEAM" argument read in onCreate must be present, because onViewCreated, onRefresh and the
 * polling task all call teamData.getId().
 */
package io.velbetia.gamechanger.versions.efc.matches;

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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.card.MaterialCardView;
import com.google.gson.Gson;

import io.velbetia.gamechanger.R;
import io.velbetia.gamechanger.apis.GcApiUrlsJvm;
import io.velbetia.gamechanger.helpers.AnalyticsManager;
import io.velbetia.gamechanger.helpers.ChromeTabLauncher;
import io.velbetia.gamechanger.helpers.OkHttpAdapter;
import io.velbetia.gamechanger.models.TableData;
import io.velbetia.gamechanger.models.match_centre.Fixture;
import io.velbetia.gamechanger.models.match_centre.SingleFixtureResponse;
import io.velbetia.gamechanger.models.match_centre.TeamDatum;
import io.velbetia.gamechanger.models.retrofitresponses.Team;
import io.velbetia.gamechanger.retrofit.DefaultRetryPolicy;
import io.velbetia.gamechanger.retrofit.JsonObjectRequest;
import io.velbetia.gamechanger.retrofit.Request;
import io.velbetia.gamechanger.retrofit.Response;
import io.velbetia.gamechanger.retrofit.RetrofitApiManager;
import io.velbetia.gamechanger.retrofit.VolleyError;
import io.velbetia.gamechanger.utils.StorageUtil;
import io.velbetia.gamechanger.versions.efc.match_centre.EFC_MatchCentreActivity;
import io.velbetia.gamechanger.versions.gamechanger.general.BaseFragment;
import io.velbetia.gamechanger.viewmodels.FixturesViewModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Serves as the pull-to-refresh listener and as the adapter's click target, so taps on match cards
 * arrive in onMatchCentre.
 */
public class EFC_FixturesFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
		EFC_FixturesAdapter.ClickListener {

	private static final String TAG = "FixturesFragmentV2";

	private View view;
	private Context mContext;
	private RecyclerView mRecyclerView;
	private EFC_FixturesAdapter mAdapter;
	private LinearLayoutManager layoutManager;
	private SwipeRefreshLayout swipeRefreshLayout;
	private Team teamData;
	private Fixture featuredMatch;
	private TableData tableData;
	private MaterialCardView tableFab;
	/**
	 * Holds the last non-null list given to addDataToAdapter, so a login, logout or entitlements
	 * broadcast can rebuild the rows without a new fetch.
	 */
	private List<Fixture> fixtureList;

	/**
	 * A value of -1 means no scroll target has been chosen yet; scrolling stores the first visible
	 * row, so rebuilds keep the user's place.
	 */
	private int mScrollPosition;

	/**
	 * Handles all three actions the same way, by rebuilding from fixtureList; before the first
	 * load that list is null and addDataToAdapter does nothing.
	 */
	private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			switch (intent.getAction()) {
				case "login-successful":
				case "logout-successful":
				case "entitlements-successful":
					addDataToAdapter(fixtureList);
					break;
			}
		}
	};

	public EFC_FixturesFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.efc_fragment_fixtures, container, false);
		return view;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "onActivityCreated");

		mContext = getContext();
		// One receiver is registered under three filters, and the single unregister call in
		// onDestroy removes it from all of them.
		LocalBroadcastManager.getInstance(mContext).registerReceiver(mMessageReceiver, new IntentFilter("login-successful"));
		LocalBroadcastManager.getInstance(mContext).registerReceiver(mMessageReceiver, new IntentFilter("logout-successful"));
		LocalBroadcastManager.getInstance(mContext).registerReceiver(mMessageReceiver, new IntentFilter("entitlements-successful"));

		// Without this argument teamData stays null and onViewCreated fails on teamData.getId().
		Bundle data = getArguments();
		if (data != null) {
			teamData = (Team) data.getSerializable("TEAM");
		}
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		mRecyclerView = view.findViewById(R.id.fixtures_recycler);
		layoutManager = new LinearLayoutManager(mContext);
		// The scroll listener casts getLayoutManager() to LinearLayoutManager, so the recycler
		// must keep a linear manager.
		mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
		// Reset on each new view so the first load may choose the featured card as its scroll
		// target.
		mScrollPosition = -1;
		mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				mScrollPosition = ((LinearLayoutManager)mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
			}
		});

		swipeRefreshLayout = view.findViewById(R.id.swipe_refresh);
		swipeRefreshLayout.setOnRefreshListener(this);
		// The spinner stays on until addDataToAdapter receives a non-null list.
		swipeRefreshLayout.setRefreshing(true);

		getFixturesData(teamData.getId());

		tableFab = view.findViewById(R.id.fixtures_table_fab);
		// Stays disabled until getTablesData parses a table.
		tableFab.setEnabled(false);
		tableFab.setOnClickListener(v -> showTableBottomSheet());

		getTablesData(teamData.getId());
	}

	/**
	 * Opens the table sheet and logs the competition only once tableData has loaded; before that
	 * it shows a toast.
	 */
	private void showTableBottomSheet() {
		if (tableData != null) {
			EFC_TableBottomSheetFragment bottomSheetDialogFragment = EFC_TableBottomSheetFragment.newInstance(teamData.getId(), tableData);
			bottomSheetDialogFragment.show(getChildFragmentManager(), "TableBottomSheetFragment");

			// Analytics
			HashMap<String, String> eventData = new HashMap<>();
			eventData.put("Competition_ID", String.valueOf(tableData.getCompetitionID()));
			eventData.put("Competition_Name", tableData.getCompetitionName());
			AnalyticsManager.getInstance(mContext).sendEvent("Matches_Table_Opened", eventData);
		}
		else {
			Toast.makeText(mContext, "Table data not yet available", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Each call creates a new view model and adds an observer tied to the view lifecycle, and
	 * every non-null response triggers a full rebuild of the list.
	 */
	private void getFixturesData(String teamId) {
		swipeRefreshLayout.setRefreshing(true);

		FixturesViewModel viewModel = new FixturesViewModel(requireActivity().getApplication(), teamId);
		viewModel.getFixtures(null);
		viewModel.getFixturesResponse().observe(getViewLifecycleOwner(), fixturesResponse -> {
			if (fixturesResponse != null) {
				addDataToAdapter(fixturesResponse.getBody());
			}
		});
	}

	/**
	 * Builds the URL from LEAGUE_TABLE_URL with one query parameter, e.g. team ID 12 adds
	 * "?teamID=12", and queues a GET through OkHttpAdapter.
	 */
	private void getTablesData(String teamId) {
		Uri.Builder builder = new Uri.Builder();
		builder.encodedPath(GcApiUrlsJvm.LEAGUE_TABLE_URL);
		builder.appendQueryParameter("teamID", teamId);
		String url = builder.build().toString();
		Log.d(TAG, url);
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
				url,
				null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Log.d(TAG, response.toString());
						Gson gson = new Gson();
						try {
							// The "body" field is read as a string and parsed by Gson; if it is
							// missing, tableData stays null and the card stays disabled. Network
							// errors are only logged.
							tableData = gson.fromJson(response.getString("body"), TableData.class);
							tableFab.setEnabled(true);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.d(TAG, error.toString());
					}
				});
		// Sets a 5000 ms timeout with the library's default retry count and backoff multiplier.
		request.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		OkHttpAdapter.INSTANCE.enqueueRequest(request);
	}

	/**
	 * A null list is ignored and the spinner keeps running. Otherwise the list is stored,
	 * decorations are cleared and a new adapter replaces the old one. The stored featured match is
	 * then found by ID, every other fixture is sorted into a fixture or a result row, and finally
	 * the list scrolls to the chosen position.
	 */
	private void addDataToAdapter(List<Fixture> data) {
		if (data != null) {
			Log.d(TAG, "addDataToAdapter");
			fixtureList = data;
			int month = 0;
			Fixture storedFeatured = StorageUtil.getInstance(mContext).getFeaturedMatch();
			featuredMatch = storedFeatured;

			// Remove all item decorations
			while (mRecyclerView.getItemDecorationCount() > 0) {
				mRecyclerView.removeItemDecorationAt(0);
			}
			// The adapter is rebuilt from scratch, so rows are never added twice across refreshes.
			mAdapter = new EFC_FixturesAdapter(mContext, this);

			mRecyclerView.setAdapter(mAdapter);

			// Add the fixtures
			for (Fixture fixture : data) {

				// Tracks the latest kick-off month; e.g. month 0 and a March kick-off gives 3 > 0,
				// so month becomes 3. December followed by January also advances it.
				int matchMonth = getMonthOfMatch(fixture.getKickOffUTC());
				if (matchMonth > month || (month == 12 && matchMonth == 1)) {
					month = matchMonth;
					getMonthNow();
				}

				// Add a featured match
				// The stored featured match is matched by ID and then replaced with this fixture,
				// so the featured card shows the latest data.
				if (storedFeatured != null && storedFeatured.getMatchID().equals(fixture.getMatchID())) {
					featuredMatch = fixture;
					mAdapter.addFeaturedMatch(fixture);
					if (mScrollPosition == -1) {
						// With four rows already added, the featured card sits at index 4; the
						// count is then 5, and 5-1 gives 4. This is set only while no position is
						// held.
						mScrollPosition = mAdapter.getItemCount()-1;  // -1 as we haven't added an empty card yet
					}
				}
				else {
					// Fixtures with a null period get no row; "PreMatch", "Postponed" and
					// "Abandoned" count as upcoming, and any other period counts as a result.
					if (fixture.getPeriod() != null) {
						if (fixture.getPeriod().equals("PreMatch") || fixture.getPeriod().equals("Postponed") || fixture.getPeriod().equals("Abandoned")) {
							// It's a fixture
							mAdapter.addFixture(fixture);
						} else {
							// It's a result
							mAdapter.addResult(fixture);
						}
					}
				}
			}

			// An empty card is added so the list never shows blank when no row was added.
			if (mAdapter.getItemCount()== 0) {
				mAdapter.addEmpty();
			}

			// Once the season has ended, the last row takes precedence over the featured or
			// scrolled position.
			if (StorageUtil.getInstance(mContext).getSeasonEnded()) {
				mScrollPosition = mAdapter.getItemCount()-1;
			}

			mRecyclerView.scrollToPosition(mScrollPosition);
			swipeRefreshLayout.setRefreshing(false);
		}
	}

	/**
	 * Fetches the full fixture by match ID, season ID and the team on the side named by
	 * getHomeOrAway, then starts the match centre with it under "FIXTURE_DATA".
	 */
	private void getSingleMatch(Fixture fixture) {
		swipeRefreshLayout.setRefreshing(true);
		String teamId;
		// Any value other than "Home" selects the away team's ID.
		if (fixture.getHomeOrAway().equals("Home")) {
			teamId = fixture.getHomeTeamID();
		}
		else {
			teamId = fixture.getAwayTeamID();
		}
		RetrofitApiManager.INSTANCE.getGamechangerApi().getFixture(GcApiUrlsJvm.FIXTURE_SINGLE_URL, fixture.getMatchID(), String.valueOf(fixture.getSeasonID()), teamId)
				.enqueue(new Callback<SingleFixtureResponse>() {
					@Override
					public void onResponse(Call<SingleFixtureResponse> call, retrofit2.Response<SingleFixtureResponse> response) {
						Log.d(TAG, response.toString());
						// The isAdded() check stops the activity from starting if the fragment was
						// detached while the call was pending.
						if (isAdded() && response.body() != null && response.body().getBody() != null) {
							Fixture f = response.body().getBody();
							Intent intent = new Intent(mContext, EFC_MatchCentreActivity.class);
							Bundle bundle = new Bundle();
							bundle.putSerializable("FIXTURE_DATA", f);
							intent.putExtras(bundle);
							startActivity(intent);
						}
						// The spinner is cleared here whenever a response arrives. onFailure
						// clears it on network errors.
						swipeRefreshLayout.setRefreshing(false);
					}

					@Override
					public void onFailure(Call<SingleFixtureResponse> call, Throwable t) {
						Log.d(TAG, "onFailure: " + t);
						swipeRefreshLayout.setRefreshing(false);
					}
				});
	}

	/**
	 * The quoted 'Z' is matched as a literal, so the time is read in the device's default zone. It
	 * returns the full month name and the year, or "" if parsing fails.
	 */
	private String formatHeaderDate(String kickOffDate) {
		try {
			Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").parse(kickOffDate);
			return new SimpleDateFormat("MMMM yyyy").format(date);
		}
		catch (ParseException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Calendar.MONTH counts from zero, so 1 is added to give 1–12; a parse failure returns 0,
	 * which never exceeds the running month.
	 */
	private int getMonthOfMatch(String kickOffDate) {
		try {
			Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").parse(kickOffDate);
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			return cal.get(Calendar.MONTH) + 1;
		}
		catch (ParseException e) {
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * Returns the current month in the same 1–12 range as getMonthOfMatch.
	 */
	private int getMonthNow() {
		Date date = new Date();
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		return cal.get(Calendar.MONTH) + 1;
	}

	/**
	 * Pull-to-refresh refetches the fixtures; the table is not reloaded.
	 */
	@Override
	public void onRefresh() {
		getFixturesData(teamData.getId());
	}

	/**
	 * Logs the selection using the first two team entries as the title.
	 */
	@Override
	public void onMatchCentre(Fixture fixture) {
		if (fixture != null) {
			// Analytics
			HashMap<String, String> eventData = new HashMap<>();
			eventData.put("Match_ID", fixture.getMatchID());
			eventData.put("Match_Title", ((TeamDatum) fixture.getTeamData().get(0)).getTeamName() + " v " +
					((TeamDatum) fixture.getTeamData().get(1)).getTeamName());
			AnalyticsManager.getInstance(mContext).sendEvent("Matches_Match_Selected", eventData);
		}

		// An external match-centre link takes precedence over the in-app screen.
		if (fixture.getMediaAssets() != null && fixture.getMediaAssets().getExternalMatchCentre() != null) {
			ChromeTabLauncher.INSTANCE.launchChromeTab(getContext(), Uri.parse(fixture.getMediaAssets().getExternalMatchCentre()));
		}
		else {
			// The in-app screen opens only when it is not hidden and the match is neither
			// postponed nor abandoned.
			if (!fixture.getHideAppMatchCentre() && !fixture.getPeriod().equals("Postponed") && !fixture.getPeriod().equals("Abandoned")) {
				getSingleMatch(fixture);
			}
		}
	}

	//region Repeating task

	Handler mHandler = new Handler();
	boolean isRunning = false;

	/**
	 * Refetches the fixtures and reschedules itself every LIVE_INTERVAL while the featured match
	 * is not "FullTime", "Abandoned" or "Postponed". Once one of those is reached the chain ends.
	 * It expects featuredMatch to be set.
	 */
	Runnable mHandlerTask = new Runnable() {
		@Override public void run() {
			Log.d(TAG, "TIMER TASK");

			isRunning = true;
			if (!featuredMatch.getPeriod().equals("FullTime") &&
					!featuredMatch.getPeriod().equals("Abandoned") &&
					!featuredMatch.getPeriod().equals("Postponed")) {
				getFixturesData(teamData.getId());
				mHandler.postDelayed(mHandlerTask, LIVE_INTERVAL);
			}
		}
	};

	/**
	 * The poll interval is 60000 ms, i.e. one minute.
	 */
	private static final int LIVE_INTERVAL = 60000;

	/**
	 * Runs the first tick at once on the caller's thread; later ticks go through mHandler.
	 */
	void startRepeatingTask() {
		mHandlerTask.run();
	}

	/**
	 * Removes any pending tick, so the chain ends even while the match is still live.
	 */
	void stopRepeatingTask() {
		isRunning = false;
		mHandler.removeCallbacks(mHandlerTask);
	}

	//endregion

	@Override
	public void onPause() {
		super.onPause();
		// Stops polling whenever the fragment leaves the foreground.
		stopRepeatingTask();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registrations made in onCreate.
		LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mMessageReceiver);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Analytics
		if (teamData != null) {
			// Sends the team analytics event only when the team argument was supplied.
			HashMap<String, String> eventData = new HashMap<>();
			eventData.put("Team_ID", teamData.getId());
			eventData.put("Team_Name", teamData.getAttributes().teamName);
			AnalyticsManager.getInstance(mContext).sendEvent("Matches_Team_Tab_Selected", eventData);
		}
	}
}
