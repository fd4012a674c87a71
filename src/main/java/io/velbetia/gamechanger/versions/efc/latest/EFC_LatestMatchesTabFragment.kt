/*
 * Shows a team's latest-matches tab: one featured match card with a live countdown and optional
 * stream image, above a horizontal list of further fixtures. In onViewCreated it reads the team
 * and calendar events from the arguments. It renders the cached fixture list when the stored
 * featured match belongs to this team; otherwise it loads fixtures through FixturesViewModel,
 * caches them, then renders. setData takes a window of up to four fixtures, pairs each with a
 * matching streaming event and shows the first as the main card. Adapter clicks log analytics and
 * then open an external tab, the match centre, a news article or a video player; countDownTimer is
 * the one piece of timed state and is cancelled whenever it is replaced or the view is destroyed.
 */
package io.velbetia.gamechanger.versions.efc.latest

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.apis.GcApiUrls
import io.velbetia.gamechanger.apis.GcApiUrlsJvm
import io.velbetia.gamechanger.databinding.EfcLatestMatchesBinding
import io.velbetia.gamechanger.helpers.AnalyticsManager
import io.velbetia.gamechanger.helpers.ChromeTabLauncher
import io.velbetia.gamechanger.models.match_centre.Fixture
import io.velbetia.gamechanger.models.news.News
import io.velbetia.gamechanger.models.retrofitresponses.Team
import io.velbetia.gamechanger.models.stream_amg_video.BrivoLixVideoData
import io.velbetia.gamechanger.models.match_centre.SingleFixtureResponse
import io.velbetia.gamechanger.news_article.NativeNewsActivity
import io.velbetia.gamechanger.retrofit.RetrofitApiManager
import io.velbetia.gamechanger.utils.StorageUtil
import io.velbetia.gamechanger.versions.efc.match_centre.EFC_MatchCentreActivity
import io.velbetia.gamechanger.versions.efc.videos.EFC_VideoPlayerActivity
import io.velbetia.gamechanger.videos2.Videos2Manager
import io.velbetia.gamechanger.videos2.models.StreamlineLiveVideos2Data
import io.velbetia.gamechanger.videos2.models.StreamlineVideos2Data
import io.velbetia.gamechanger.videos2.models.Videos2Data
import io.velbetia.gamechanger.viewmodels.FixturesViewModel
import kotlin.Pair
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Acts as the adapter's ClickListener, so taps on list rows come back through onMatchCentre,
 * onMatchReport and onMatchHighlights.
 */
class EFC_LatestMatchesTabFragment() : Fragment(),
    EFC_LatestMatchesAdapter.ClickListener {

    private val TAG: String = "LatestMatchesTabFragmen"


    lateinit var binding: EfcLatestMatchesBinding
    /**
     * Hold the latest countdown split into days, hours, minutes and seconds.
     * showCountdownContainer and every timer tick overwrite them, and they are zeroed once kickoff
     * has passed.
     */
    var daysUntil: Long = 0
    var hoursUntil: Long = 0
    var minutesUntil: Long = 0
    var secondsUntil: Long = 0

    /**
     * At most one timer runs at a time. Its ticks write into binding, so it is cancelled before a
     * new one starts and in onDestroyView.
     */
    private var countDownTimer: CountDownTimer? = null


    /**
     * Last fixtures received from the view model, cleared and refilled on each response before
     * being passed to setData.
     */
    private val fixtureList: ArrayList<Fixture> = ArrayList()
    /**
     * Filled from the "EVENTS" argument and matched against fixtures by matchID in
     * combineWithCalendarEvents.
     */
    private val calendarEvents: ArrayList<Videos2Data> = ArrayList()

    /**
     * featuredMatch comes from StorageUtil; isFirstTeam decides whether setData anchors its window
     * on that match and whether the cached list is used.
     */
    private var featuredMatch: Fixture? = null
    private var isFirstTeam = false
    /**
     * Captured in onViewCreated and stays null until then; Glide, the adapter and analytics read
     * it.
     */
    private var mContext: Context? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = EfcLatestMatchesBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mContext = context
        val b: Bundle? = arguments


        if (b != null) {
            // On API 33 and later the typed getSerializable overload is used; older versions fall
            // back to the untyped call, and the safe cast yields null for a wrong type.
            val team: Team? = if (Build.VERSION.SDK_INT >= 33) {
                b.getSerializable("TEAM", Team::class.java)
            } else {
                b.getSerializable("TEAM") as? Team
            }
            calendarEvents.clear()
            // The arguments must hold a list under "EVENTS", because the result is cast straight
            // to a non-null List.
            calendarEvents.addAll(b.getSerializable("EVENTS") as List<Videos2Data>)

            //check if featured match is player team (for fixture service)
            featuredMatch = StorageUtil.getInstance(requireContext()).featuredMatch
            if (featuredMatch != null) {
                // Compares against the featured match's own side: homeTeamID when homeOrAway is
                // "Home", otherwise awayTeamID. For example, team id "12" with a Home featured
                // match whose homeTeamID is "12" gives true.
                isFirstTeam = team?.id == if (featuredMatch?.homeOrAway == "Home") {
                    featuredMatch?.homeTeamID
                } else {
                    featuredMatch?.awayTeamID
                }
            }
            // Both conditions are needed to skip the network: the team must match the featured
            // match and the cache must be non-empty.
            if (isFirstTeam && StorageUtil.getInstance(requireContext()).fixtureList.isNotEmpty()) {
                setData(StorageUtil.getInstance(requireContext()).fixtureList)
            } else {
                // With no team in the arguments nothing is requested and setData is never called.
                team?.let { getFixturesData(it.id) }
            }
        }
    }


    override fun onDestroyView() {
        // Stops ticks from writing to binding views after the view is gone.
        countDownTimer?.cancel()
        super.onDestroyView()
    }

    /**
     * The pair holds the fixture and its matched event, if any. The image, stream list and click
     * listener are only set when an event exists.
     */
    private fun displayMainMatch(fixture: Pair<Fixture, Videos2Data?>) {
        binding.mainMatch.root.visibility = View.VISIBLE
        binding.mainMatch.fixture = fixture.first

        showCountdownContainer(fixture.first)

        val event = fixture.second
        if (event != null) {
            val config = Videos2Manager.getInstance(mContext).videosProvider.config
            // Asks for a 600x400 image; when that is null, it builds one from IMAGE_HANDLER_URL
            // plus the provider's fallback image key.
            var url = event.getImageUrl(600, 400)
            if (url == null) {
                url = GcApiUrls.IMAGE_HANDLER_URL + config?.fallbackImageKey
            }
            Log.d(TAG, "displayMainMatch: $url")

            mContext?.let {
                Glide.with(it).load(url).fitCenter().into(binding.mainMatch.image)
            }

            binding.mainMatch.liveEvents.text = event.listAvailableStreams()

            binding.mainMatch.root.setOnClickListener { onMatchCentre(fixture.first) }
        }

    }

    private fun showCountdownContainer(f: Fixture) {
        val currentTime = System.currentTimeMillis()
        // Milliseconds until kickoff; zero or negative once kickoff has passed.
        val diff = f.kickOffUTCTimestamp - currentTime

        // Worked example: diff 93,784,000 ms gives 1 day (86,400,000), leaving 7,384,000, so 2
        // hours (7,200,000), then 184,000, so 3 minutes and 4 seconds.
        this.daysUntil = diff / (24 * 60 * 60 * 1000)
        this.hoursUntil = (diff - (daysUntil * (24 * 60 * 60 * 1000))) / (60 * 60 * 1000)
        this.minutesUntil =
            (diff - (daysUntil * (24 * 60 * 60 * 1000)) - (hoursUntil * (60 * 60 * 1000))) / (60 * 1000)
        this.secondsUntil =
            (diff - (daysUntil * (24 * 60 * 60 * 1000)) - (hoursUntil * (60 * 60 * 1000)) - (minutesUntil * (60 * 1000))) / 1000

        // A timer is started only for a future kickoff.
        if (diff > 0) {
            binding.mainMatch.countdown.countdownContainer.visibility = View.VISIBLE
            countDownTimer?.cancel()
            // Counts down from diff in steps of about one second. onTick repeats the same split
            // using millisUntilFinished, and onFinish hides the countdown.
            countDownTimer = object : CountDownTimer(diff, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    this@EFC_LatestMatchesTabFragment.daysUntil =
                        (millisUntilFinished / (24 * 60 * 60 * 1000))
                    this@EFC_LatestMatchesTabFragment.hoursUntil =
                        ((millisUntilFinished - (daysUntil * (24 * 60 * 60 * 1000))) / (60 * 60 * 1000))
                    this@EFC_LatestMatchesTabFragment.minutesUntil =
                        ((millisUntilFinished - (daysUntil * (24 * 60 * 60 * 1000)) - (hoursUntil * (60 * 60 * 1000))) / (60 * 1000))
                    this@EFC_LatestMatchesTabFragment.secondsUntil =
                        ((millisUntilFinished - (daysUntil * (24 * 60 * 60 * 1000)) - (hoursUntil * (60 * 60 * 1000)) - (minutesUntil * (60 * 1000))) / 1000)

                    // %02d pads to two digits, so 4 shows as "04"; a value of 100 or more shows
                    // all its digits.
                    binding.mainMatch.countdown.countdownTimerDays.text =
                        String.format("%02d", daysUntil)
                    binding.mainMatch.countdown.countdownTimerHours.text =
                        String.format("%02d", hoursUntil)
                    binding.mainMatch.countdown.countdownTimerMinutes.text =
                        String.format("%02d", minutesUntil)
                    binding.mainMatch.countdown.countdownTimerSeconds.text =
                        String.format("%02d", this@EFC_LatestMatchesTabFragment.secondsUntil)
                }

                override fun onFinish() {
                    binding.mainMatch.countdown.countdownContainer.visibility = View.GONE
                }
            }
            countDownTimer?.start()
        }
        else{
            // Kickoff is now or past, so the fields are zeroed and the countdown stays hidden.
            daysUntil = 0
            hoursUntil = 0
            minutesUntil = 0
            secondsUntil = 0
            binding.mainMatch?.countdown?.countdownContainer?.visibility = View.GONE
        }

    }

    private fun setData(recentFixtures: List<Fixture>) {
        Log.d(TAG, "setData: Start")
        val adapter = EFC_LatestMatchesAdapter(mContext, this)
        // Stays 0 when no fixture matches, so the window then starts at the first fixture.
        var offset = 0

        // For the featured team, the window starts at the featured match's matchID. Otherwise it
        // starts at the first fixture whose period is "PreMatch".
        if (featuredMatch != null && isFirstTeam) {
            for (i in recentFixtures.indices) {
                if (featuredMatch?.matchID == recentFixtures[i].matchID) {
                    offset = i
                    break
                }
            }
        } else {
            for (i in recentFixtures.indices) {
                if (recentFixtures[i].period == "PreMatch") {
                    offset = i
                    break
                }
            }
        }
        // Takes up to four fixtures from offset. For example, with size 10 and offset 8, the
        // window is indices 8 to 9, so two fixtures.
        val newSublist = recentFixtures.subList(
            if (offset < 0) 0 else offset,
            if (offset + 4 > recentFixtures.size) recentFixtures.size else offset + 4
        )

        Log.d(TAG, "setData: combineWithCalendarEvents")

        // Returns one pair per fixture in the window, in the same order, so its indices line up
        // with newSublist.
        val matchesAndEvents = combineWithCalendarEvents(newSublist, calendarEvents)


        if (matchesAndEvents.size > 0) {
            // The first pair becomes the main card with its countdown.
            displayMainMatch(matchesAndEvents[0])

            // Index 0 is skipped because it is already the main card. Later fixtures are added
            // only if their period is PreMatch, Postponed or Abandoned, so the list can end up
            // with fewer than three.
            for (i in newSublist.indices) {
                //first fixture is not to be shown
                if (i != 0) {
                    Log.d(TAG, "set Recent Fixture Data: $i")
                    val f = matchesAndEvents[i].first
                    Log.d(TAG, "set Recent Fixture Data: $i ${f.getTeamOpponentName(false)}")

                    //if match is upcoming, postponed or abandoned - show
                    if (f.period != null && (f.period == "PreMatch" || f.period == "Postponed" || f.period == "Abandoned")) {
                        adapter.addFixture(matchesAndEvents[i])
                    }
                }
            }

            // Clears any fling listener left on the recycler before a new adapter and layout
            // manager are set, since setData can run more than once.
            binding.recycler.onFlingListener = null
            binding.recycler.adapter = adapter
            binding.recycler.layoutManager =
                LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
            binding.progressBar.visibility = View.GONE
            binding.emptyContainer.visibility = View.GONE
        } else {
            Log.d(TAG, "setData: EMPTY")
            // INVISIBLE keeps the main card's space in the layout while the empty message shows.
            binding.mainMatch.root.visibility = View.INVISIBLE
            binding.emptyContainer.visibility = View.VISIBLE
            binding.progressBar.visibility = View.GONE
        }
    }

    /**
     * Pairs each fixture with the first calendar event that is a StreamlineVideos2Data or
     * StreamlineLiveVideos2Data whose streaming matchID equals the fixture's matchID, or null if
     * none does. If calendarEvents is null, every fixture is paired with null.
     */
    private fun combineWithCalendarEvents(recentFixtures: List<Fixture>, calendarEvents: List<Videos2Data>?): List<Pair<Fixture, Videos2Data?>> {
        Log.d(TAG, "combineWithCalendarEvents: ")
        val list = mutableListOf<Pair<Fixture, Videos2Data?>>()

        if (calendarEvents != null) {
            for (f in recentFixtures) {
                Log.d(TAG, "combineWithCalendarEvents: ${f.teamData?.get(0)?.teamName} v ${f.teamData?.get(1)?.teamName} - ${f.matchID}")

                // Filtered again for each fixture; the result is the same every time because
                // calendarEvents does not change inside the loop.
                val eventsWithFixtureId =
                    calendarEvents.filter { it is StreamlineVideos2Data || it is StreamlineLiveVideos2Data }
                var event: Videos2Data? = null
                for (c in eventsWithFixtureId) {
                    if (c is StreamlineVideos2Data && f.matchID == c.streamlineVideoData?.attributes?.streamingData?.matchID) {
                        event = c
                        break
                    }
                    if (c is StreamlineLiveVideos2Data && f.matchID == c.streamlineVideoData?.attributes?.streamingData?.matchID) {
                        event = c
                        break
                    }
                }
                list.add(Pair(f, event))
            }
        } else {
            for (f in recentFixtures) {
                list.add(Pair(f, null))
            }
        }

        Log.d(TAG, "combineWithCalendarEvents final: ${list.size}")
        return list
    }


    private fun getFixturesData(teamID: String?) {
        // getFixtures(null) starts the load, and results arrive through the fixturesResponse
        // LiveData observed below.
        val viewModel = FixturesViewModel(requireActivity().application, teamID)
        viewModel.getFixtures(null)
        // Observes with the view lifecycle as owner, so responses stop once the view is
        // destroyed. A null context skips both the cache write and setData.
        viewModel.fixturesResponse.observe(viewLifecycleOwner) { response ->
            if (response?.body != null) {
                fixtureList.clear()
                // The same response body is both cached and rendered, so a later visit can take
                // the cache path in onViewCreated.
                fixtureList.addAll(response.body)
                //save fixture list to cache
                context?.let {
                    StorageUtil.getInstance(it).saveFixtureList(response.body)
                    setData(fixtureList)
                }
                    ?: Log.e(TAG, "context was null!", Exception())
            }
        }
    }




    /**
     * Logs analytics, then picks one action in order. An external match centre URL opens in a
     * Chrome tab. Matches marked hideAppMatchCentre, Postponed or Abandoned get no action.
     * Anything else fetches the full fixture and then opens the in-app match centre.
     */
    override fun onMatchCentre(fixture: Fixture?) {
        fixture?.let {
            // The match title uses the first two teamData entries in list order, as "first v
            // second".
            val analyticsProps = hashMapOf(
                Pair("Match_ID", "${it.matchID}"),
                Pair("Match_Title", "${it.teamData?.get(0)?.teamName} v ${it.teamData?.get(1)?.teamName}")
            )
            AnalyticsManager.getInstance(mContext).sendEvent("Latest_Match_List_Selected", analyticsProps)


            if (it.mediaAssets?.externalMatchCentre != null) {
                val externalUrl = it.mediaAssets!!.externalMatchCentre
                context?.let {
                    ChromeTabLauncher.launchChromeTab(it, Uri.parse(externalUrl))
                }
            } else if (it.hideAppMatchCentre || it.period == "Postponed" || it.period == "Abandoned") {
                // do nothing
            } else {
                getSingleMatch(it)
            }
        }

    }

    /**
     * Only the news fields that are present are added to analytics, then the article opens in
     * NativeNewsActivity.
     */
    override fun onMatchReport(matchReport: News) {
        matchReport?.let {
            val analyticsProps = HashMap<String, String>()
            it.postID?.let { id -> analyticsProps["News_ID"] = id }
            it.postTitle?.let { title -> analyticsProps["News_Title"] = title }
            AnalyticsManager.getInstance(mContext)
                .sendEvent("Latest_Top_Story_Selected", analyticsProps)

            val intent = Intent(activity, NativeNewsActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable("NEWS_ITEM", matchReport)
            intent.putExtras(bundle)
            startActivity(intent)
            // Called right after startActivity, so the new screen slides in from the right.
            requireActivity().overridePendingTransition(
                R.anim.enter_from_right, R.anim.exit_to_left
            )
        }
    }

    override fun onMatchHighlights(videoData: BrivoLixVideoData) {
        videoData?.let {
            // LinkedHashMap keeps the analytics properties in insertion order: entry ID first,
            // then title.
            val analyticsProps = LinkedHashMap<String, String>()
            it.mediaData?.entryId?.let { entryId -> analyticsProps["Video_Entry_ID"] = entryId }
            it.metaData?.title?.let { title -> analyticsProps["Video_Title"] = title }
            AnalyticsManager.getInstance(mContext).sendEvent("Latest_TV_Selected", analyticsProps)


            val intent = Intent(activity, EFC_VideoPlayerActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable("VIDEO_DATA", videoData)
            intent.putExtras(bundle)
            startActivity(intent)
        }
    }





    private fun getSingleMatch(f: Fixture) {
        // Chooses the team ID the same way isFirstTeam does: home when homeOrAway is "Home",
        // otherwise away.
        val teamID = if (f.homeOrAway == "Home") f.homeTeamID else f.awayTeamID
        RetrofitApiManager.gamechangerApi.getFixture(
            GcApiUrlsJvm.FIXTURE_SINGLE_URL,
            f.matchID.toString(), f.seasonID.toString(), teamID
        ).enqueue(object : Callback<SingleFixtureResponse?> {
            override fun onResponse(call: Call<SingleFixtureResponse?>, response: Response<SingleFixtureResponse?>) {
                Log.d(TAG, response.raw().toString())
                // Opens the match centre only when both the response wrapper and its inner fixture
                // are non-null; anything else is silently ignored.
                val responseBody = response.body()
                if (responseBody != null) {
                    val f: Fixture? = responseBody.body
                    if (f != null) {
                        sendToMatchCentre(f)
                    }
                }
            }
            // Failures are only logged, and nothing is shown to the user.
            override fun onFailure(call: Call<SingleFixtureResponse?>, t: Throwable) {
                Log.d(TAG, "onFailure: $t")
            }
        })
    }

    private fun sendToMatchCentre(fixture: Fixture?) {
        // The response can arrive after the fragment is detached. The isAdded check matters
        // because Fragment.startActivity throws when the fragment is not attached to an activity.
        fixture?.takeIf { isAdded }?.let {
            val intent = Intent(mContext, EFC_MatchCentreActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable("FIXTURE_DATA", it)
            intent.putExtras(bundle)
            startActivity(intent)
        }
    }


}
