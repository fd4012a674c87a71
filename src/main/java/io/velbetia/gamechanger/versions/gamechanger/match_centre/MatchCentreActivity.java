/*
 * Opens on the fixture passed in the intent, builds a pager of tab fragments and keeps the fixture
 * fresh while the match is live. onCreate must set fixture before getTabs runs, because
 * withFixture copies the current fixture into each tab's arguments. A single refresh Runnable on a
 * main-thread handler drives the loop. onResume schedules it, loadFixture replaces fixture,
 * broadcasts it and schedules again, and onPause and onDestroy cancel it. Subclasses change the
 * tabs by overriding getTabs.
 */
package io.velbetia.gamechanger.versions.gamechanger.match_centre;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.List;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import io.velbetia.gamechanger.databinding.EfcFragmentMatchCentreTabBinding;
import io.velbetia.gamechanger.models.match_centre.Fixture;
import io.velbetia.gamechanger.models.match_centre.SingleFixtureResponse;
import io.velbetia.gamechanger.retrofit.RetrofitApiManager;
import io.velbetia.gamechanger.versions.gamechanger.general.BaseActivity;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The generic match centre of one fixture (extra FIXTURE_DATA): tabs of match fragments that read
 * {@link #fixture} from their host. While the match is live the fixture is fetched again every
 * LIVE_REFRESH_MS and handed to the tabs by the local broadcast "match-centre-update" with the
 * extra FIXTURE_DATA.
 */
public class MatchCentreActivity extends BaseActivity {

    /** How often a live match is fetched again. */
    public static final long LIVE_REFRESH_MS = 60_000L;

    /** The fixture shown; the tabs read it on resume. */
    public Fixture fixture;

    /**
     * Inflated in onCreate only when a fixture is present.
     */
    protected EfcFragmentMatchCentreTabBinding binding;

    /**
     * Bound to the main looper, so loadFixture starts on the main thread.
     */
    private final Handler refreshHandler = new Handler(Looper.getMainLooper());
    /**
     * A single Runnable instance, so removeCallbacks always cancels the pending refresh.
     */
    private final Runnable refresh = this::loadFixture;

    /** A tab's title and fragment. */
    protected static class Tab {
        final String title;
        final Fragment fragment;

        public Tab(String title, Fragment fragment) {
            this.title = title;
            this.fragment = fragment;
        }
    }

    @Override
    protected View getTopPaddingView() {
        return binding.appBarLayout;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fixture = (Fixture) getIntent().getSerializableExtra("FIXTURE_DATA");
        // Without a fixture there is nothing to show; the return skips inflating the layout.
        if (fixture == null) {
            finish();
            return;
        }

        binding = EfcFragmentMatchCentreTabBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        applyEdgeToEdgeInsets();

        // Built once; the pager adapter hands out these same fragment instances.
        final List<Tab> tabs = getTabs();
        binding.viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return tabs.get(position).fragment;
            }

            @Override
            public int getCount() {
                return tabs.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabs.get(position).title;
            }
        });
        binding.tabs.setupWithViewPager(binding.viewpager);
        // The tab strip is hidden when there is only one tab, as with the default getTabs.
        binding.tabs.setVisibility(tabs.size() > 1 ? View.VISIBLE : View.GONE);
    }

    /** The tabs of this match centre; each gets the fixture as MATCH_CENTRE_FIXTURE. */
    protected List<Tab> getTabs() {
        // The default match centre has one tab; subclasses return their own list.
        List<Tab> tabs = new ArrayList<>();
        tabs.add(new Tab("Today's Games", withFixture(new TodaysGamesFragment())));
        return tabs;
    }

    protected Fragment withFixture(Fragment fragment) {
        Bundle args = new Bundle();
        // The fixture current at call time is copied in; later refreshes reach the tab through the
        // broadcast or hostFixture.
        args.putSerializable("MATCH_CENTRE_FIXTURE", fixture);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume restarts the wait with a full LIVE_REFRESH_MS.
        scheduleRefresh();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // No fetches are scheduled while paused.
        refreshHandler.removeCallbacks(refresh);
    }

    /** Refreshes again later only while the match is live. */
    private void scheduleRefresh() {
        // Clearing first keeps at most one refresh pending.
        refreshHandler.removeCallbacks(refresh);
        // Once a fetched fixture is no longer live, the loop ends.
        if (fixture != null && fixture.isLive()) {
            refreshHandler.postDelayed(refresh, LIVE_REFRESH_MS);
        }
    }

    private void loadFixture() {
        // A null season ID is passed as null rather than as the string "null".
        String season = fixture.getSeasonID() != null ? String.valueOf(fixture.getSeasonID()) : null;
        RetrofitApiManager.INSTANCE.getGamechangerApi()
                .getFixture(fixture.getMatchID(), season, fixture.getActiveTeamID())
                .enqueue(new Callback<SingleFixtureResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<SingleFixtureResponse> call,
                                           @NonNull Response<SingleFixtureResponse> response) {
                        SingleFixtureResponse body = response.body();
                        // A missing body leaves the old fixture and sends no broadcast, but the
                        // loop still schedules again.
                        if (body != null && body.getBody() != null) {
                            fixture = body.getBody();
                            Intent update = new Intent("match-centre-update");
                            update.putExtra("FIXTURE_DATA", fixture);
                            LocalBroadcastManager.getInstance(MatchCentreActivity.this).sendBroadcast(update);
                        }
                        // A finishing activity schedules nothing further.
                        if (!isFinishing()) scheduleRefresh();
                    }

                    @Override
                    public void onFailure(@NonNull Call<SingleFixtureResponse> call, @NonNull Throwable t) {
                        // A failed fetch is retried after the same delay.
                        if (!isFinishing()) scheduleRefresh();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        refreshHandler.removeCallbacks(refresh);
        super.onDestroy();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so view inflation goes through it.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
