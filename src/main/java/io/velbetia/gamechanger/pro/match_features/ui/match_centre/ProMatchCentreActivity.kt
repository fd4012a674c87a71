/*
 * Takes one fixture from the intent to a live screen. onCreate seeds the shared view model's
 * fixture LiveData with the passed fixture, so the header draws at once, and then asks for the
 * full fixture. Every emission that carries data redraws the header through showFixture and
 * reschedules the refresh. The refresh runnable, posted on a main-thread Handler, fetches and
 * reposts itself. onPause and onDestroy remove it and onResume schedules it again, so polling only
 * runs while the screen is in front. The tab list is built once, and its title resources double as
 * keys for the header buttons.
 */
package io.velbetia.gamechanger.pro.match_features.ui.match_centre

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayoutMediator
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.commons_move_me.Resource
import io.velbetia.gamechanger.databinding.ProMatchCentreActivityBinding
import io.velbetia.gamechanger.fan_engagement.lineup_predictor.LineupPredictorActivity
import io.velbetia.gamechanger.fan_engagement.score_predictor.ScorePredictorActivity
import io.velbetia.gamechanger.helpers.ChromeTabLauncher
import io.velbetia.gamechanger.models.MatchEvent
import io.velbetia.gamechanger.models.match_centre.Fixture
import io.velbetia.gamechanger.models.match_centre.TeamDatum
import io.velbetia.gamechanger.pro.match_features.data.ProMatchCentreRepository
import io.velbetia.gamechanger.pro.match_features.data.ProMatchesRepository
import io.velbetia.gamechanger.pro.match_features.data.ProTableRepository
import io.velbetia.gamechanger.pro.match_features.ui.match_centre.form.ProMatchCentreFormFragment
import io.velbetia.gamechanger.pro.match_features.ui.match_centre.latest.ProMatchCentreLatestFragment
import io.velbetia.gamechanger.pro.match_features.ui.match_centre.lineup.ProMatchCentreLineupEventsAdapter
import io.velbetia.gamechanger.pro.match_features.ui.match_centre.lineup.ProMatchCentreLineupFragment
import io.velbetia.gamechanger.pro.match_features.ui.match_centre.predictions.ProMatchCentrePredictionsFragment
import io.velbetia.gamechanger.pro.match_features.ui.match_centre.stats.ProMatchCentreStatsFragment
import io.velbetia.gamechanger.pro.match_features.ui.match_centre.tabs.ProMatchCentreCommentaryFragment
import io.velbetia.gamechanger.pro.match_features.ui.match_centre.todays_games.ProMatchCentreTodaysGamesFragment
import io.velbetia.gamechanger.pro.match_features.ui.match_centre.watch.ProMatchCentreWatchFragment
import io.velbetia.gamechanger.utils.ExtrasUtil.getExtra
import io.velbetia.gamechanger.utils.StorageUtil
import io.velbetia.gamechanger.versions.gamechanger.general.BaseActivity
import io.velbetia.gamechanger.widgets.MatchCountDownView

/**
 * The match centre of one fixture (extra FIXTURE_DATA): a header with the teams, kick-off and a
 * countdown before the match or the score and scorers after kick-off, and tabs that share the
 * fixture through the activity-scoped ProMatchCentreViewModel. The fixture is fetched in full on
 * start and again every LIVE_REFRESH_MS while the match is live.
 */
class ProMatchCentreActivity : BaseActivity() {

    private val TAG = this::class.simpleName

    private lateinit var binding: ProMatchCentreActivityBinding

    /**
     * Built by this factory on first access; the tab fragments ask for the view model with the
     * activity as owner, so they all read the fixture this activity loads.
     */
    private val viewModel by viewModels<ProMatchCentreViewModel> {
        ProMatchCentreViewModel.Factory(ProMatchCentreRepository(), ProTableRepository(), ProMatchesRepository())
    }

    /**
     * The last fixture shown; showFixture replaces it, so loadFixture and scheduleRefresh use the
     * newest matchID and live state.
     */
    private lateinit var fixture: Fixture
    private val tabs = mutableListOf<Tab>()
    private val refreshHandler = Handler(Looper.getMainLooper())
    /**
     * Each run fetches and then reposts itself; scheduleRefresh removes any pending run first, so
     * at most one is queued, and each new emission pushes the next run back by a full interval.
     */
    private val refresh = Runnable {
        loadFixture()
        scheduleRefresh()
    }

    /** A tab: its title and how to make its fragment. */
    private class Tab(val title: Int, val make: () -> Fragment)

    /**
     * Reads binding, so it must not be called before setContentView below has set it.
     */
    override fun getTopPaddingView(): View = binding.appbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without a fixture there is nothing to show, so the activity closes before inflating any
        // layout.
        val started = intent.getExtra<Fixture>("FIXTURE_DATA")
        if (started == null) {
            finish()
            return
        }
        fixture = started

        binding = DataBindingUtil.setContentView(this, R.layout.pro_match_centre_activity)
        binding.lifecycleOwner = this
        applyEdgeToEdgeInsets()
        setStatusBar(true)

        binding.toolbarBack.setOnClickListener { finish() }
        binding.appbar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBar, offset ->
            // The small score in the toolbar shows once the header has collapsed.
            val range = appBar.totalScrollRange
            // The offset runs from 0 when expanded to minus totalScrollRange when collapsed: with
            // a range of 300, an offset of -150 gives alpha 0.5. The 0f branch avoids dividing by
            // a zero range.
            binding.toolbarMatchContainer.alpha = if (range == 0) 0f else -offset.toFloat() / range
        })

        setupTabs()

        // The active team's squad is read from local storage before the first fetch, so the tabs
        // that look players up have it from the start.
        viewModel.squad.value = StorageUtil.getInstance(this).getSquadList(fixture.activeTeamID)
        // LiveData replays its current value to a new observer, so after recreation the fixture
        // already held by the view model is redrawn at once.
        viewModel.fixture.observe(this) { resource ->
            resource.data?.let {
                showFixture(it)
                scheduleRefresh()
            }
        }
        // A null value means a fresh view model. A recreated activity finds the fixture already
        // held, so it neither seeds again nor starts a second fetch.
        if (viewModel.fixture.value == null) {
            // Seeding with the intent's fixture draws the header immediately, and it makes the
            // view model treat the fetch as a refresh: a failed fetch then keeps this fixture
            // instead of replacing it with an Error.
            viewModel.fixture.value = Resource.Success(fixture)
            loadFixture()
        }
    }

    private fun loadFixture() {
        // seasonID is sent to the repository as text; a null seasonID stays null.
        viewModel.loadFixture(fixture.matchID, fixture.seasonID?.toString(), fixture.activeTeamID)
    }

    /** Refreshes again later only while the match is live and the screen is shown. */
    private fun scheduleRefresh() {
        refreshHandler.removeCallbacks(refresh)
        // Nothing is posted for a fixture that is not live, so polling stops by itself once a
        // refresh reports the match no longer live; isFinishing keeps a closing activity from
        // queuing another run.
        if (fixture.isLive && !isFinishing) refreshHandler.postDelayed(refresh, LIVE_REFRESH_MS)
    }

    override fun onResume() {
        super.onResume()
        // Covers the case where onCreate returned before fixture was set.
        if (::fixture.isInitialized) scheduleRefresh()
    }

    override fun onPause() {
        super.onPause()
        // Stops polling while in the background; onResume schedules it again.
        refreshHandler.removeCallbacks(refresh)
    }

    /**
     * The order of the adds is the order of the tabs. selectTab finds a tab by its title resource,
     * so every title must stay unique.
     */
    private fun setupTabs() {
        tabs.add(Tab(R.string.mc1_tab_latest) { ProMatchCentreLatestFragment() })
        tabs.add(Tab(R.string.mc1_tab_watch) { ProMatchCentreWatchFragment() })
        tabs.add(Tab(R.string.mc1_tab_commentary) { ProMatchCentreCommentaryFragment() })
        tabs.add(Tab(R.string.mc1_tab_lineups) { ProMatchCentreLineupFragment() })
        tabs.add(Tab(R.string.mc1_tab_stats) { ProMatchCentreStatsFragment() })
        tabs.add(Tab(R.string.mc1_tab_form) { ProMatchCentreFormFragment() })
        tabs.add(Tab(R.string.mc1_tab_predictions) { ProMatchCentrePredictionsFragment() })
        // Today's games are looked up by the fixture's competition.
        if (fixture.competitionID != null) {
            tabs.add(Tab(R.string.pro_match_centre_todays_games) { ProMatchCentreTodaysGamesFragment() })
        }

        // createFragment calls the tab's factory whenever the pager needs a page, so each page
        // gets a new fragment that shares the activity's view model.
        binding.proMatchCentreDetailViewpager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = tabs.size
            override fun createFragment(position: Int) = tabs[position].make()
        }
        // Every tab's page stays laid out, as in the app's other tab pagers: a page dropped and taken
        // back while the pager slides to it would lose the layout its list asked for meanwhile.
        binding.proMatchCentreDetailViewpager.offscreenPageLimit = tabs.size
        TabLayoutMediator(binding.tabs, binding.proMatchCentreDetailViewpager) { tab, position ->
            tab.text = getString(tabs[position].title)
        }.attach()

        // These buttons find their tab by title rather than by index, so they still work if tabs
        // are reordered or the optional last tab is absent.
        binding.buttonMatchReport.setOnClickListener { selectTab(R.string.mc1_tab_latest) }
        binding.buttonMatchHighlight.setOnClickListener { selectTab(R.string.mc1_tab_watch) }
    }

    private fun selectTab(title: Int) {
        // indexOfFirst gives -1 when no tab has that title, and the pager then stays where it is.
        val index = tabs.indexOfFirst { it.title == title }
        if (index >= 0) binding.proMatchCentreDetailViewpager.currentItem = index
    }

    /**
     * Runs on every fixture emission, the first seed and each refresh alike, so each step replaces
     * what the previous run set: listeners are set anew and the scorer lists get new adapters.
     */
    private fun showFixture(f: Fixture) {
        // Stored first, so scheduleRefresh, which the observer calls after this, sees the new
        // isLive.
        fixture = f
        binding.fixture = f
        f.setFixtureBackground(this, binding.backgroundImage, null)

        // Only the exact text "PreMatch" counts as before kick-off; any other period, null
        // included, shows the match as started or over.
        val preMatch = f.period == "PreMatch"
        binding.preMatchContainer.visibility = if (preMatch) View.VISIBLE else View.GONE
        binding.resultContainer.visibility = if (f.showResult()) View.VISIBLE else View.GONE
        binding.fanEngagementPregameContainer.visibility = if (preMatch) View.VISIBLE else View.GONE

        // A null showCountDown still shows the countdown; only an explicit false hides it.
        if (preMatch && f.showCountDown != false) {
            binding.countdown.visibility = View.VISIBLE
            binding.countdown.setCountdownTimer(f.kickOffUTCTimestamp, object : MatchCountDownView.MatchCountDownCallback {
                // At kick-off the fixture is fetched again, which starts the live refresh.
                override fun onCountdownComplete() = loadFixture()
            })
        } else {
            binding.countdown.visibility = View.GONE
        }

        binding.buttonBuyTickets.setOnClickListener {
            // Without a ticket URL the tap does nothing.
            f.mediaAssets?.ticketUrl?.let { ChromeTabLauncher.launchChromeTab(this, Uri.parse(it)) }
        }
        binding.scorePredictor.setOnClickListener {
            // The predictors read the fixture under the key "FIXTURE", not the "FIXTURE_DATA" key
            // this activity reads.
            startActivity(Intent(this, ScorePredictorActivity::class.java).putExtra("FIXTURE", f))
        }
        binding.lineupPredictor.setOnClickListener {
            startActivity(Intent(this, LineupPredictorActivity::class.java).putExtra("FIXTURE", f))
        }

        // teamData[0] is drawn under the home side and teamData[1] under the away side; a missing
        // entry gives an empty list.
        showScorers(binding.homeEvents, f.teamData?.getOrNull(0))
        showScorers(binding.awayEvents, f.teamData?.getOrNull(1))
    }

    /** One side's goals under the score: scorer and minute. */
    private fun showScorers(list: androidx.recyclerview.widget.RecyclerView, team: TeamDatum?) {
        // Each goal becomes an event named by the player's known name, or by the surname when that
        // is empty. The sort parses the minute before any '+', so "45+2" sorts as 45 and before
        // "90", and a missing or unparsable time sorts last.
        val goals = team?.teamPlayers.orEmpty().flatMap { player ->
            val name = player.knownName.ifEmpty { player.surname }
            player.goals.orEmpty().map { MatchEvent(it.type, name, it.time) }
        }.sortedBy { it.time?.substringBefore('+')?.trim()?.toIntOrNull() ?: Int.MAX_VALUE }
        // A new layout manager and adapter on each call, because this runs again on every refresh.
        list.layoutManager = LinearLayoutManager(this)
        list.isNestedScrollingEnabled = false
        list.adapter = ProMatchCentreLineupEventsAdapter(this, goals, showNames = true)
    }

    override fun onDestroy() {
        // Removes the pending run so the handler does not call loadFixture after the activity is
        // destroyed.
        refreshHandler.removeCallbacks(refresh)
        super.onDestroy()
    }

    override fun attachBaseContext(newBase: Context) {
        // Wraps the base context with ViewPump, which hooks into view inflation for this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    companion object {
        /** How often a live match is fetched again. */
        const val LIVE_REFRESH_MS = 60_000L
    }
}
