/*
 * Shows one match fixture as a condensed list row and keeps that row up to date. bind first
 * cancels any countdown timer or score poll left from an earlier bind and hides every status
 * panel. It then chooses the pre-match, full-time, postponed or live display from the fixture's
 * period. A pre-match row runs a countdown, and a live row, or a row whose kickoff has passed,
 * polls the single-fixture endpoint once a minute. getSingleMatch handles both that score refresh
 * (loadScore true) and the tap that opens the match centre (loadScore false).
 */
package io.velbetia.gamechanger.aggregate_latest_new.view_holders

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.View

import com.bumptech.glide.Glide

import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.apis.GcApiUrls
import io.velbetia.gamechanger.databinding.AggregatedCondensedMatchItemBinding
import io.velbetia.gamechanger.helpers.ChromeTabLauncher
import io.velbetia.gamechanger.models.match_centre.Fixture
import io.velbetia.gamechanger.models.match_centre.SingleFixtureResponse
import io.velbetia.gamechanger.retrofit.RetrofitApiManager
import io.velbetia.gamechanger.utils.DateUtil
import io.velbetia.gamechanger.utils.ImageUtil
import io.velbetia.gamechanger.versions.gamechanger.match_centre.MatchCentreActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.json.JSONException

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AggregatedCondensedMatchItem(val binding: AggregatedCondensedMatchItemBinding)
                                    : AggregatedItemViewHolder(binding.root) {
    /**
     * The countdown parts are set in showCountdownContainer and are all zeroed once kickoff has
     * passed; this holder is handed to FixtureCountdownTimer.
     */
    var daysUntil: Long = 0
    var hoursUntil: Long = 0
    var minutesUntil: Long = 0
    var secondsUntil: Long = 0
    var countDownTimer: CountDownTimer? = null
    var scoreJob: Job? = null

    /**
     * The cancel calls must come before the branch because a recycled holder may still have a
     * timer or poll running for its previous fixture. All four panels are hidden first so that
     * only the chosen branch makes one visible.
     */
    override fun bind(item: Any) {
        val f = item as Fixture
        binding.fixture = f
        countDownTimer?.cancel()
        scoreJob?.cancel()
        binding.prematchInfo.visibility = View.GONE
        binding.fulltimeInfo.visibility = View.GONE
        binding.liveInfo.visibility = View.GONE
        binding.countdownContainer.visibility = View.GONE
        // Any other period shows nothing unless isLive is true, so a non-live fixture with an
        // unexpected period keeps every status panel hidden.
        when (f.period) {
            "PreMatch" -> {
                binding.prematchInfo.visibility = View.VISIBLE
                binding.kickoffTime.text = DateUtil.formatFixtureDate(
                    binding.root.context,
                    f.kickOffUTC,
                    f.kickOffTZ,
                    "HH:mm"
                ) + " KO"
                // If kickoff has already passed, this switches the row to live info and starts
                // polling instead of showing a countdown.
                showCountdownContainer(f)
            }
            "FullTime" -> {
                showFullTimeInfo()
                getScores(f)
            }
            "Postponed" -> {
                showPostponedInfo()
            }
            else -> {
                if (f.isLive) {
                    showLiveInfo(f)
                    getScores(f)
                }
            }
        }

        // TEAM CRESTS
        val useAltCrest = binding.root.context.resources.getBoolean(R.bool.match_centre_use_alt_crest)
        // Index 0 gives the home crest and index 1 the away crest, and the same alt-crest flag
        // applies to both.
        Glide.with(binding.root.context)
            .load(ImageUtil.getTeamCrestUri(binding.root.context, f, 0, useAltCrest))
            .into(binding.homeTeamCrest)

        Glide.with(binding.root.context)
            .load(ImageUtil.getTeamCrestUri(binding.root.context, f, 1, useAltCrest))
            .into(binding.awayTeamCrest)

        // EVENT TICKETS
        if(f.mediaAssets?.ticketUrl != null){
            binding.btnBuyTickets.visibility = View.VISIBLE
            binding.btnBuyTickets.setOnClickListener {
                val context = binding.root.context!!
                val eventTicketUri =
                    Uri.parse((item as Fixture).mediaAssets?.ticketUrl)
                ChromeTabLauncher.launchChromeTab(context, eventTicketUri)
            }
        }
        else {
            binding.btnBuyTickets.visibility = View.GONE
        }

        // Only the row listener is cleared here; the match-centre button keeps its old listener
        // but stays hidden.
        if(f.hideAppMatchCentre) {
            binding.btnViewMatchCentre.visibility = View.GONE
            binding.root.setOnClickListener(null)
        }
        else{
            binding.btnViewMatchCentre.visibility = View.VISIBLE
            binding.root.setOnClickListener {
                // loadScore false means a successful response opens MatchCentreActivity instead of
                // updating the scores.
                getSingleMatch(item, false)
            }

            binding.btnViewMatchCentre.setOnClickListener {
                getSingleMatch(item, false)
            }
        }

        // FIXTURE BACKGROUND
        if(binding.root.context.resources.getBoolean(R.bool.aggregated_condensed_match_hero_use_background)) {
            f.setFixtureBackground(
                binding.root.context,
                binding.background,
                null
            )
        }
    }

    private fun showFullTimeInfo() {
        binding.fulltimeInfo.visibility = View.VISIBLE
        // The full-time colours are the live colours swapped: the score card colour and the text
        // colour trade places.
        binding.scoreContainer.setCardBackgroundColor(binding.root.context.resources.getColor(R.color.condensed_match_score))
        binding.homeScore.setTextColor(binding.root.context.resources.getColor(R.color.condensed_match_text))
        binding.awayScore.setTextColor(binding.root.context.resources.getColor(R.color.condensed_match_text))
    }

    internal fun showLiveInfo(fixture: Fixture) {
        binding.liveInfo.visibility = View.VISIBLE
        binding.scoreContainer.setCardBackgroundColor(
            binding.root.context.resources.getColor(
                R.color.condensed_match_text
            )
        )
        binding.homeScore.setTextColor(binding.root.context.resources.getColor(R.color.condensed_match_score))
        binding.awayScore.setTextColor(binding.root.context.resources.getColor(R.color.condensed_match_score))
        // Refresh the score every minute while the match is live or scheduled for today
        scoreJob?.cancel()
        // The poll runs on the IO dispatcher, and each pass only enqueues a request, so the 60000
        // ms delay sets the one-minute refresh rate. The loop keeps going while the fixture is
        // live or kicks off today.
        scoreJob = CoroutineScope(Dispatchers.IO).launch {
            while (fixture.isLive || DateUtil.matchIsToday(
                    binding.root.context,
                    fixture.kickOffUTC
                )
            ) {
                getSingleMatch(fixture, true)
                delay(60000)
                // The condition is checked again after the delay, so polling stops within a minute
                // once the match is neither live nor on today's date.
                if(!fixture.isLive && !DateUtil.matchIsToday(binding.root.context, fixture.kickOffUTC)) {
                    cancel()
                }
            }
        }
    }

    private fun showPostponedInfo() {
        binding.fulltimeInfo.visibility = View.VISIBLE
        binding.matchStatus.text = binding.root.context.getString(R.string.match_status_postponed)
        binding.matchStatus.setAllCaps(true)
    }

    /**
     * A missing score shows "0". If matchMinute is null, the minute label keeps whatever text it
     * already had.
     */
    private fun getScores(f: Fixture) {
        binding.scoreContainer.visibility = View.VISIBLE
        if (f.teamData?.get(0)?.score != null) {
            binding.homeScore.text = f.teamData!![0].score
        } else {
            binding.homeScore.text = "0"
        }
        if (f.teamData?.get(1)?.score != null) {
            binding.awayScore.text = f.teamData!![1].score
        } else {
            binding.awayScore.text = "0"
        }
        if(f.matchMinute != null) {
            binding.matchMinute.text = f.matchMinute + "'"
        }
    }

    private fun showCountdownContainer(f: Fixture) {
        // For example, 90,061,000 ms gives 1 day (86,400,000 ms), then 1 hour from the remaining
        // 3,661,000 ms, then 1 minute from 61,000 ms, then 1 second from 1,000 ms.
        val millisUntil: Long = f.kickOffUTCTimestamp - System.currentTimeMillis()
        daysUntil = millisUntil / (24 * 3600 * 1000)
        hoursUntil =
            (millisUntil - daysUntil * 24 * 3600 * 1000) / (3600 * 1000)
        minutesUntil =
            (millisUntil - (daysUntil * 24 * 3600 * 1000) - hoursUntil * 3600 * 1000) / (60 * 1000)
        secondsUntil =
            (millisUntil - (daysUntil * 24 * 3600 * 1000) - hoursUntil * 3600 * 1000 - minutesUntil * 60 * 1000) / 1000

        // When millisUntil is zero or negative, kickoff has been reached, so the fields are zeroed
        // and the live display with its polling takes over.
        if (millisUntil > 0) {
            binding.countdownContainer.visibility = View.VISIBLE
            if (countDownTimer != null) {
                countDownTimer!!.cancel()
            }
            // Any older timer is cancelled before it is replaced, so only one countdown drives
            // this holder at a time.
            countDownTimer = FixtureCountdownTimer(millisUntil, this, f)
            countDownTimer!!.start()
        } else {
            daysUntil = 0
            hoursUntil = 0
            minutesUntil = 0
            secondsUntil = 0
            binding.countdownContainer.visibility = View.GONE
            showLiveInfo(f)
        }
    }

    /**
     * When seasonID, homeOrAway, either team ID or matchID is null, the method returns without a
     * request or any UI change. homeOrAway equal to "Home" picks the home team ID, and any other
     * value picks the away team ID.
     */
    internal fun getSingleMatch(f: Fixture, loadScore: Boolean){
        if (f.seasonID != null && f.homeOrAway != null && f.homeTeamID != null && f.awayTeamID != null) {
            val fixtureTeamID: String = if(f.homeOrAway.equals("Home")) {
                f.homeTeamID!!
            }
            else {
                f.awayTeamID!!
            }

            if (f.matchID != null) {
                val seasonId = f.seasonID.toString()
                val call = RetrofitApiManager.gamechangerApi
                    .getFixture(GcApiUrls.FIXTURE_SINGLE_URL, f.matchID!!, seasonId, fixtureTeamID)
                call?.enqueue(object : Callback<SingleFixtureResponse?> {
                    override fun onResponse(
                        call: Call<SingleFixtureResponse?>,
                        response: Response<SingleFixtureResponse?>
                    ) {
                        Log.d(
                            TAG,
                            "onResponse: "
                        )
                        try {
                            val body = response.body()
                            val fixture = body?.body

                            if(loadScore && fixture != null) {
                                // The response arrives later, so the holder may have been rebound
                                // to another match by then. The scores are applied only if the
                                // bound fixture still has the same matchID.
                                if (binding.fixture?.matchID == f.matchID) {
                                    binding.fixture = fixture
                                    getScores(fixture)
                                }
                            }
                            else {
                                // Send to match centre
                                if (fixture != null) {
                                    // The flag comes from the list fixture and is copied onto the
                                    // fetched fixture before it is passed on.
                                    fixture.forceVideoAudioButtonsToAppear = f.forceVideoAudioButtonsToAppear // Pass FORCE parameter
                                    // This cast assumes the row's context is an Activity. The
                                    // fixture travels as a Serializable under the key
                                    // "FIXTURE_DATA".
                                    val context = binding.root.context as Activity
                                    val intent = Intent(context, MatchCentreActivity::class.java)
                                    val b = Bundle()
                                    b.putSerializable("FIXTURE_DATA", fixture)
                                    intent.putExtras(b)
                                    context.startActivity(intent)
                                }
                            }
                        } catch (e: JSONException) {
                            Log.d(
                                TAG,
                                "onResponse: " + e.message
                            )
                        }
                    }

                    // A network failure is only logged. The row keeps its current scores, and no
                    // match centre is opened.
                    override fun onFailure(call: Call<SingleFixtureResponse?>, t: Throwable) {
                        Log.d(
                            TAG,
                            "onFailure: $t"
                        )
                    }
                })
            }
        }
    }
}
