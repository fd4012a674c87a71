/*
 * Shows a team's upcoming and same-day fixtures, a kickoff countdown, live score refreshes and a
 * short news strip; the outer fragment only inflates a layout, and the nested DemoObjectFragment
 * does the work. DemoObjectFragment reads a Team from its arguments and gets fixtures from
 * StorageUtil or a FixturesViewModel. displayData then filters them, binds up to four and starts
 * setCountdownTimer for the first. The countdown, or a kickoff already past, calls setLiveState,
 * which polls getSingleMatch every minute to rebind the main fixture and its score. Card taps go
 * through openMatchCentre to getSingleMatch in its other mode, which opens MatchCentreActivity.
 * mContext must be set in onAttach before anything else runs, and mainFixture must be assigned
 * before polling starts.
 */
package io.velbetia.gamechanger.versions.gamechanger.latest

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import io.velbetia.gamechanger.GamechangerApplication
import io.velbetia.gamechanger.MainActivity
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.apis.GcApiUrls
import io.velbetia.gamechanger.databinding.FragmentAggregatedFixturesBinding
import io.velbetia.gamechanger.databinding.FragmentAggregatedFixturesObjectBinding
import io.velbetia.gamechanger.helpers.AnalyticsManager
import io.velbetia.gamechanger.helpers.OkHttpAdapter
import io.velbetia.gamechanger.models.match_centre.BroadcastInfo
import io.velbetia.gamechanger.models.match_centre.Fixture
import io.velbetia.gamechanger.models.match_centre.FixturesResponse
import io.velbetia.gamechanger.models.match_centre.SingleFixtureResponse
import io.velbetia.gamechanger.models.news.News
import io.velbetia.gamechanger.models.retrofitresponses.Team
import io.velbetia.gamechanger.news_article.NativeNewsActivity
import io.velbetia.gamechanger.retrofit.DefaultRetryPolicy
import io.velbetia.gamechanger.retrofit.JsonObjectRequest
import io.velbetia.gamechanger.retrofit.Request
import io.velbetia.gamechanger.retrofit.RetrofitApiManager
import io.velbetia.gamechanger.utils.DateUtil
import io.velbetia.gamechanger.utils.StorageUtil
import io.velbetia.gamechanger.versions.gamechanger.match_centre.MatchCentreActivity
import io.velbetia.gamechanger.viewmodels.FixturesViewModel

import java.text.SimpleDateFormat
import java.util.Calendar

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.json.JSONException

import retrofit2.Call
import retrofit2.Callback

/**
 * Holds only its own binding; the nested DemoObjectFragment is a plain nested class and does not
 * touch this fragment's state.
 */
class AggregatedFixturesFragment : Fragment() {

    /**
     * Assigned in onCreateView; reading rootBinding before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var _binding: FragmentAggregatedFixturesBinding
    private val rootBinding
        get() = _binding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        _binding = FragmentAggregatedFixturesBinding.inflate(inflater, container, false)
        return rootBinding.root
    }

    /**
     * Expects a Serializable Team under "TEAM" and an Int under "position" in its arguments;
     * without "TEAM", onViewCreated loads nothing.
     */
    class DemoObjectFragment : Fragment() {

        private lateinit var _binding: FragmentAggregatedFixturesObjectBinding
        private val binding
            get() = _binding

        /**
         * Set by displayData from the first filtered fixture and replaced by each live-refresh
         * response, so later polls use the fresh isLive and kickOffUTC.
         */
        private lateinit var mainFixture: Fixture
        /**
         * At most one countdown runs: setCountdownTimer cancels the previous one before creating a
         * new one, and onDestroyView cancels the current one.
         */
        private var countDownTimer: CountDownTimer? = null
        /**
         * The one-minute polling coroutine started by setLiveState; onDestroyView cancels it.
         */
        private var pollJob: Job? = null
        /**
         * The four parts are recomputed on each countdown tick and set to zero when kickoff has
         * already passed.
         */
        var daysUntil: Long = 0
        var hoursUntil: Long = 0
        var minutesUntil: Long = 0
        var secondsUntil: Long = 0
        val TAG = "AggregatedFixturesFragm"
        /**
         * Set in onAttach; every resource lookup, StorageUtil, analytics and DateUtil call reads
         * it.
         */
        private lateinit var mContext: Context
        private val gson = Gson()

        /**
         * Adds only the non-null news ID and title to the analytics event, then opens
         * NativeNewsActivity with the News serialized under "NEWS_ITEM"; loadNews hands it to the
         * adapter as the item-click handler.
         */
        val callback: (View?, News) -> Unit = { view, news ->
            //open news article
            val params = HashMap<String, String>()
            news.postID?.let {
                params["News_ID"] = it
            }
            news.postTitle?.let {
                params["News_Title"] = it
            }
            AnalyticsManager.getInstance(mContext).sendEvent("News_Article_Selected", params)
            val myIntent = Intent(activity, NativeNewsActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable("NEWS_ITEM", news)
            myIntent.putExtras(bundle)
            startActivity(myIntent)
            requireActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left)
        }

        override fun onAttach(context: Context) {
            super.onAttach(context)
            mContext = context
        }

        /**
         * The four click targets pass whatever fixture is bound at click time; a card with no
         * fixture passes null, which openMatchCentre ignores.
         */
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            _binding = FragmentAggregatedFixturesObjectBinding.inflate(inflater, container, false)

            binding.allNewsBtn.setOnClickListener {
                openNews()
            }

            binding.mainContainer.setOnClickListener {
                openMatchCentre(binding.fixture)
            }

            binding.fixture2Card.setOnClickListener {
                openMatchCentre(binding.fixture2)
            }

            binding.fixture3Card.setOnClickListener {
                openMatchCentre(binding.fixture3)
            }

            binding.fixture4Card.setOnClickListener {
                openMatchCentre(binding.fixture4)
            }

            return binding.root
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            // All setup runs inside this block, so a missing "TEAM" argument leaves the layout in
            // its default state.
            arguments?.takeIf { it.containsKey("TEAM") }?.apply {
                //Load background
                val idTv: Int = mContext.resources.getIdentifier("match_item_background", "mipmap", mContext.packageName)
                if (idTv > 0) {
                    binding.backgroundImage.setBackgroundResource(idTv)
                } else {
                    binding.backgroundImage.setBackgroundResource(mContext.resources.getIdentifier("background_featured_match", "drawable", mContext.packageName))
                }

                //Set TV logo
                val idTvLogo: Int = mContext.resources.getIdentifier("tv_logo", "drawable", mContext.packageName)
                // If no tv_logo drawable exists, the logo view keeps whatever the layout gives it.
                if (idTvLogo > 0) {
                    binding.tvLogo.setImageResource(idTvLogo)
                }

                // The safe cast yields null for a missing or wrong-typed value, and then nothing
                // below runs.
                val team = getSerializable("TEAM") as? Team
                team?.let { team_safe ->
                    binding.team = team_safe

                    val cachedFixtures = StorageUtil.getInstance(mContext).getAggregatedFixtures(team_safe.id)
                    // The stored fixtures are used only if this process has already fetched them
                    // for this team, because savedAggregatedTeams lives in memory. After a
                    // restart, the stored copy is ignored and a fresh fetch replaces it.
                    if (cachedFixtures != null && savedAggregatedTeams.contains(team_safe.id)) {
                        displayData(cachedFixtures, team_safe.id)
                    } else {
                        // The view model is constructed directly for this view, and the request is
                        // made before the observer is attached. Observing with viewLifecycleOwner
                        // stops updates once the view is destroyed.
                        val fixturesViewModel = FixturesViewModel(GamechangerApplication.instance, team_safe.id)
                        fixturesViewModel.getFixtures(null)
                        //set observers
                        val fixturesResponseObserver: Observer<FixturesResponse?> = Observer<FixturesResponse?> { fixtureResponse ->

                            fixtureResponse?.body?.let { fixtures ->
                                StorageUtil.getInstance(mContext).saveAggregatedFixtures(team_safe.id, fixtures)
                                // Repeat fetches can add the same id more than once; contains
                                // still answers correctly.
                                savedAggregatedTeams.add(team_safe.id)
                                displayData(fixtures, team_safe.id)
                            } ?: run {
                                Log.w(TAG, "fixturesResponse returned null body")
                            }
                        }
                        fixturesViewModel.fixturesResponse
                            .observe(viewLifecycleOwner, fixturesResponseObserver)
                    }
                    // News loads on both the cached and the fetched path.
                    loadNews(team_safe)
                }
            }
        }

        /**
         * Everything is wrapped in a catch-all, so any failure is only logged and the containers
         * keep their layout visibility.
         */
        private fun displayData(fixtureList: List<Fixture>, teamID: String) {
            try {
                Log.d(TAG, "displayData: ")
                // The filter keeps the input order, so the first surviving fixture becomes the
                // main one.
                val filteredList = filterList(fixtureList)
                if (filteredList.isNotEmpty()) {
                    mainFixture = filteredList[0]
                    binding.fixture = mainFixture
                    setCountdownTimer(mainFixture)
                    binding.mainContainer.visibility = View.VISIBLE

                    // Broadcaster details are shown only for team id "t54"; every other team hides
                    // the container.
                    if (teamID == "t54") {
                        // The first locale's country code is matched as a substring of each
                        // broadcast key, so a country "AU" matches a key such as "AU_TV".
                        val country = mContext.resources.configuration.locales[0].country
                        binding.broadcasterContainer.visibility = View.GONE
                        // broadcasts is read either as a map of key to BroadcastInfo or as a
                        // sequence of pairs. The first match fills broadcastInfo and shows the
                        // container; with no match, it stays hidden.
                        mainFixture.broadcasts?.let { broadcasts ->
                            if ((broadcasts as Any) is Map<*, *>) {
                                for (entry in (broadcasts as Map<*, *>).entries) {
                                    val key = (entry.key as? String)
                                    val broadcastInfo = entry.value as? BroadcastInfo
                                    if (key?.contains(country) == true && broadcastInfo != null) {
                                        binding.broadcastInfo = broadcastInfo
                                        binding.broadcasterContainer.visibility = View.VISIBLE
                                        break
                                    }
                                }
                            } else {
                                for (broadcast in broadcasts) {
                                    // Elements that are not Pairs are skipped rather than failing.
                                    val pair = (broadcast as Any?) as? Pair<*, *> ?: continue
                                    val key = (pair.first as? String)
                                    val broadcastInfo = (pair.second as? BroadcastInfo)
                                    if (key?.contains(country) == true && broadcastInfo != null) {
                                        binding.broadcastInfo = broadcastInfo
                                        binding.broadcasterContainer.visibility = View.VISIBLE
                                        break
                                    }
                                }
                            }
                        }

                        binding.ffcBtn.setOnClickListener {
                            (mContext as? MainActivity)?.navigationHandler?.goToTVTab("Live")
                        }

                    } else {
                        binding.broadcasterContainer.visibility = View.GONE
                    }
                    try {
                        // getOrNull returns null past the end, so with two fixtures, fixture3 and
                        // fixture4 are bound to null.
                        binding.fixture2 = filteredList.getOrNull(1)
                        binding.fixture3 = filteredList.getOrNull(2)
                        binding.fixture4 = filteredList.getOrNull(3)
                    } catch (e: IndexOutOfBoundsException) {
                        Log.w(TAG, e.toString())
                    }
                    binding.fixturesContainer.visibility = View.VISIBLE
                }

                // binding.fixture is null when nothing was ever bound; the button is then visible,
                // but its click does nothing because of the let.
                if (binding.fixture?.hideAppMatchCentre == true) {
                    binding.nextMatchMatchCentreButton.visibility = View.GONE
                } else {
                    binding.nextMatchMatchCentreButton.visibility = View.VISIBLE
                }
                binding.nextMatchMatchCentreButton.setOnClickListener {
                    binding.fixture?.let { mf ->
                        openMatchCentre(mf)
                    }
                }

            } catch (e: Exception) {
                Log.d(TAG, "displayData: ${e}")
            }
        }

        /**
         * getInt yields 0 when "position" is absent, and requireArguments throws if there are no
         * arguments at all; navigation only happens when hosted by MainActivity.
         */
        private fun openNews() {
            val index = requireArguments().getInt("position")
            (activity as? MainActivity)?.navigationHandler?.let {
                it.goToTeamsTabAtIndex(index, "NEWS")
            }
        }

        /**
         * Works in two modes. With loadScore true, it refreshes the main fixture in place; with
         * false, it opens the match centre for f.
         */
        private fun getSingleMatch(f: Fixture, loadScore: Boolean) {
            Log.d(TAG, "getSingleMatch: ")
            // Custom fixtures carry their season and team in the media assets
            val sID = if (!f.custom) f.seasonID else f.mediaAssets?.seasonID
            // For non-custom fixtures, "Home" picks homeTeamID and any other value picks
            // awayTeamID. A null season id becomes the text "null" through toString.
            val tID = if (!f.custom) if (f.homeOrAway == "Home") f.homeTeamID else f.awayTeamID else f.mediaAssets?.teamID
            val call: Call<SingleFixtureResponse> = RetrofitApiManager.gamechangerApi.getFixture(
                matchID = f.matchID.toString(),
                seasonID = sID.toString(),
                teamID = tID
            )

            // Retrofit on Android delivers these callbacks on the main thread, so the binding
            // writes below run on the UI thread.
            call.enqueue(object : Callback<SingleFixtureResponse> {
                override fun onResponse(
                    call: Call<SingleFixtureResponse>,
                    response: retrofit2.Response<SingleFixtureResponse>
                ) {
                    try {
                        val body = response.body()?.body
                        // Both the flag and a non-null body are required; a null body in score
                        // mode falls through to the else branch, where let does nothing.
                        if(loadScore && body != null){  //Updating live status
                            binding.fixture = body
                            mainFixture = body
                            // Index 0 is treated as home and 1 as away, and both scores must be
                            // present for either to show.
                            val homeScore = body.teamData?.getOrNull(0)?.score
                            val awayScore = body.teamData?.getOrNull(1)?.score
                            if(homeScore == null || awayScore == null) {
                                binding.homeScore.visibility = View.GONE
                                binding.awayScore.visibility = View.GONE
                            } else {
                                binding.homeScore.visibility = View.VISIBLE
                                binding.awayScore.visibility = View.VISIBLE
                            }
                            // A null matchMinute is what selects the non-live layout.
                            if(body.matchMinute == null) {
                                binding.liveLayout.visibility = View.GONE
                                binding.nonLiveLayout.visibility = View.VISIBLE
                            } else {
                                binding.liveLayout.visibility = View.VISIBLE
                                binding.nonLiveLayout.visibility = View.GONE
                                // Only HalfTime and FullTime change periodState; other periods
                                // keep its previous text, and only FullTime hides the minute.
                                if (body.period == "HalfTime") {
                                    binding.periodState.text = "HALF TIME"
                                } else if (body.period == "FullTime") {
                                    binding.periodState.text = "FULL TIME"
                                    binding.matchMinute.visibility = View.GONE
                                }
                            }
                        } else {                            //Match selected to open match centre
                            // The isAdded check stops startActivity on a fragment the user has
                            // already left. The force flag is copied from the tapped list fixture
                            // onto the fetched copy before it is passed on.
                            body?.let { single_body ->
                                if (!isAdded) return@let
                                single_body.forceVideoAudioButtonsToAppear = f.forceVideoAudioButtonsToAppear
                                val intent = Intent(activity, MatchCentreActivity::class.java)
                                val mBundle = Bundle()
                                mBundle.putSerializable("FIXTURE_DATA", single_body)
                                intent.putExtras(mBundle)
                                startActivity(intent)
                            }
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }

                // On failure the tap has no visible effect, because only a log line is written.
                override fun onFailure(call: Call<SingleFixtureResponse>, t: Throwable) {
                    Log.d(TAG, "onFailure: $t")
                }
            })
        }

        /**
         * Hidden, Postponed and Abandoned fixtures get a toast instead. The analytics event is
         * sent as soon as the fetch is queued, so it is logged even if the match centre never
         * opens. Missing team names give a title such as " v ".
         */
        private fun openMatchCentre(f: Fixture?) {
            f?.let { fixture ->
                if (!fixture.hideAppMatchCentre && fixture.period != "Postponed" && fixture.period != "Abandoned") {
                    getSingleMatch(fixture, false)
                    val params = HashMap<String, String>()
                    params["Match_ID"] = fixture.matchID.toString()
                    val team1Name = fixture.teamData?.getOrNull(0)?.teamName ?: ""
                    val team2Name = fixture.teamData?.getOrNull(1)?.teamName ?: ""
                    params["Match_Title"] = team1Name + " v " + team2Name
                    AnalyticsManager.getInstance(mContext).sendEvent("Matches_Match_Selected", params)
                } else {
                    Toast.makeText(mContext, "Match centre not available", Toast.LENGTH_SHORT).show()
                }
            }
        }

        private fun loadNews(team: Team) {
            val url = Uri.Builder()
            // Asks for the first page of five posts in the team's news category.
            url.encodedPath(GcApiUrls.NEWS_LIST_URL)
            url.appendQueryParameter("pageNumber", "1")
            url.appendQueryParameter("pageSize", "5")
            url.appendQueryParameter("postCategory", team.attributes.newsCategory)

            val urlString = url.build().toString()
            Log.d(TAG, "loadNews: $urlString")
            val newsTabListener = HorizontalAggregatedAdapter.NewsTabListener { view, news ->
                callback(view, news)
            }
            // The adapter is attached empty before the request, so the recycler fills only when
            // the response arrives.
            val adapter = HorizontalAggregatedAdapter(mContext, newsTabListener)
            binding.newsRecycler.adapter = adapter

            val newsRequest =
                JsonObjectRequest(Request.Method.GET, urlString, null,
                    { response ->
                        try {
                            // The response's "body" field is a JSON string that Gson parses as a
                            // list; a missing field throws JSONException, which is caught.
                            val newsList: List<News> = gson.fromJson(
                                response.getString("body"),
                                object : TypeToken<List<News>>() {}
                            )
                            Log.d(TAG, "loadNews: $newsList")
                            // An empty list leaves the placeholder visible and the recycler in its
                            // layout state.
                            if (newsList.isNotEmpty()) {
                                for (news in newsList) {
                                    adapter.addNews(news)
                                }
                                binding.newsRecycler.visibility = View.VISIBLE
                                binding.recyclerPlaceholder.visibility = View.GONE
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }, { error ->
                    })
            newsRequest.retryPolicy =
                DefaultRetryPolicy(
                    5000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
                )
            OkHttpAdapter.enqueueRequest(newsRequest)
        }

        //Filter old/finished matches
        private fun filterList(list: List<Fixture>): ArrayList<Fixture> {
            val finalList: MutableList<Fixture> = ArrayList()
            for (f in list) {
                // getMillisUntilKickoff returns the kickoff's epoch time, so subtracting now gives
                // the time left. If parsing fails it returns now, the difference is about 0, and
                // the match counts as started.
                if ((f.period != "PreMatch" || getMillisUntilKickoff(f) - Calendar.getInstance().timeInMillis <= 0) && !f.isLive) {
                    if (!DateUtil.matchIsToday(mContext, f.kickOffUTC)) {
                        continue
                    }
                }
                finalList.add(f)
            }
            // finalList is created as an ArrayList, so this cast succeeds.
            return finalList as ArrayList<Fixture>
        }

        /**
         * Uses kickOffUTCTimestamp rather than the parsed kickoff time. A future kickoff shows the
         * countdown and the non-live layout and ticks every second; a past one starts polling at
         * once.
         */
        private fun setCountdownTimer(f: Fixture) {
            val countdownTime = f.kickOffUTCTimestamp - System.currentTimeMillis()
            if (countdownTime > 0) {
                binding.matchCentreCountdownContainer.visibility = View.VISIBLE
                setNonLiveState()
                countDownTimer?.cancel()
                countDownTimer = object : CountDownTimer(countdownTime, 1000) {
                    override fun onTick(millisUntilFinished: Long) {
                        // Example: 90061000 ms gives 1 day, which leaves 3661000; that gives 1
                        // hour, leaving 61000; that gives 1 minute, leaving 1000, which is 1
                        // second. The display reads 01 01 01 01.
                        daysUntil = millisUntilFinished / 86400000
                        var difference = millisUntilFinished - daysUntil * 86400000
                        hoursUntil = difference / 3600000
                        difference -= hoursUntil * 3600000
                        minutesUntil = difference / 60000
                        difference -= minutesUntil * 60000
                        secondsUntil = difference / 1000
                        // %02d pads to two digits; a count above 99 days shows three.
                        binding.matchCentreCountdownTimerDays.text = String.format("%02d", daysUntil)
                        binding.matchCentreCountdownTimerHours.text = String.format("%02d", hoursUntil)
                        binding.matchCentreCountdownTimerMinutes.text = String.format("%02d", minutesUntil)
                        binding.matchCentreCountdownTimerSeconds.text = String.format("%02d", secondsUntil)
                    }

                    // When kickoff arrives, the countdown is hidden and polling begins.
                    override fun onFinish() {
                        binding.matchCentreCountdownContainer.visibility = View.GONE
                        setLiveState()
                    }
                }.start()
            } else {
                // Zeroing the parts keeps them consistent when no countdown runs.
                daysUntil = 0
                hoursUntil = 0
                minutesUntil = 0
                secondsUntil = 0
                binding.matchCentreCountdownContainer.visibility = View.GONE
                setLiveState()
            }
        }

        /**
         * Despite its name, this returns the kickoff as epoch milliseconds. It formats the kickoff
         * with DateUtil and parses it back with the default locale and time zone, falling back to
         * the current time on any error.
         */
        private fun getMillisUntilKickoff(f: Fixture): Long {
            var alarmTime = Calendar.getInstance().timeInMillis
            try {
                val formatTime = "yyyy/MM/dd HH:mm:ss"
                val sDate = DateUtil.formatFixtureDate(mContext, f.kickOffUTC, f.kickOffTZ, formatTime)
                val sdf = SimpleDateFormat(formatTime)
                sdf.parse(sDate)?.let { alarmTime = it.time }
            } catch (ex: Exception) {
                Log.d("Alarm Error:", ex.toString())
            }
            return alarmTime
        }

        /**
         * The loop runs on an IO scope that is not tied to the lifecycle; only pollJob's
         * cancellation in onDestroyView stops it early. Each pass queues an asynchronous refresh,
         * waits 60 s and rechecks. A fixture that is neither live nor today never enters the loop.
         */
        fun setLiveState() {
            pollJob = CoroutineScope(Dispatchers.IO).launch {
                while (mainFixture.isLive || DateUtil.matchIsToday(mContext, mainFixture.kickOffUTC)) {
                    getSingleMatch(mainFixture, true)
                    delay(60000)
                    // Responses can replace mainFixture during the delay, so the condition is
                    // checked again with the latest data before the next pass.
                    if (!mainFixture.isLive && !DateUtil.matchIsToday(mContext, mainFixture.kickOffUTC)) {
                        cancel()
                    }
                }
            }
        }

        /**
         * Hides both score views until a live refresh finds both scores.
         */
        private fun setNonLiveState() {
            binding.liveLayout.visibility = View.GONE
            binding.nonLiveLayout.visibility = View.VISIBLE
            binding.homeScore.visibility = View.GONE
            binding.awayScore.visibility = View.GONE
        }

        override fun onResume() {
            super.onResume()
            val view = binding.root
            // requestLayout makes the root view be measured and laid out again each time the
            // fragment resumes.
            view.requestLayout()
        }

        override fun onDestroyView() {
            // Stopping the timer and poll before super.onDestroyView prevents further ticks or
            // polls on a destroyed view.
            countDownTimer?.cancel()
            pollJob?.cancel()
            super.onDestroyView()
        }

        companion object {
            /**
             * Shared by every instance for the life of the process; it lists the team ids fetched
             * in this process and decides whether StorageUtil's cached fixtures may be shown.
             */
            val savedAggregatedTeams = mutableListOf<String>()
        }
    }
}
