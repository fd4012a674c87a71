/*
 * Fills one featured-fixture card in the aggregated list from a Fixture: team names, venue,
 * kick-off date, either the score or a countdown, a status label, an extra-info line, crests,
 * background and a row of action buttons. bind drives everything. It resets the countdown fields,
 * then runs showCountdownContainer before setScreenActions, so the time-until-kick-off values are
 * current when the watch and listen buttons are enabled or dimmed. Taps and "match started"
 * signals go to the AggregatedListener. The countdown fields and the one CountDownTimer outlive a
 * single bind, because the holder is reused, so each bind cancels or replaces the earlier timer.
 * Live audio for audio-only users is sent as a local broadcast instead of through the listener.
 */
package io.velbetia.gamechanger.aggregate_latest_new.view_holders

import android.content.Intent
import android.os.CountDownTimer
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.bumptech.glide.Glide
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.aggregate_latest_new.AggregatedListener
import io.velbetia.gamechanger.apis.GcApiUrls
import io.velbetia.gamechanger.auth.LoginManager
import io.velbetia.gamechanger.databinding.AggregatedFeaturedMatchBinding
import io.velbetia.gamechanger.models.match_centre.Fixture
import io.velbetia.gamechanger.utils.DateUtil
import java.io.Serializable
import java.util.Locale

/**
 * Holds the binding and listener for its whole life, so every listener set here captures whichever
 * Fixture was bound last.
 */
class FeaturedMatchViewHolder(val binding: AggregatedFeaturedMatchBinding, private val mCallback : AggregatedListener): AggregatedItemViewHolder(binding.root) {
    /**
     * At most one timer per holder; showCountdownContainer cancels the old one before starting
     * another, and a bind for a started match cancels it outright.
     */
    var countDownTimer: CountDownTimer?=null
    /**
     * Whole days until kick-off. This field and the three below are split out of one millisecond
     * difference and read by the activate methods to decide whether the live buttons are active.
     */
    var daysUntil = 0L
    var hoursUntil = 0L
    var minutesUntil = 0L
    var secondsUntil = 0L
    /**
     * Mirrors Fixture.forceVideoAudioButtonsToAppear; a null flag counts as false. When true, it
     * opens the live branch and enables the watch and listen buttons whatever the date or period.
     */
    var forceLiveButtons = false

    /**
     * Casts the item to Fixture, so any other type throws ClassCastException here.
     */
    override fun bind(item: Any) {
        Log.d("AGG_FEAT", "bind")
        val f = item as Fixture
        forceLiveButtons = f.forceVideoAudioButtonsToAppear == true
        // The -1 values mark "not computed". They are left as they are when the match is past
        // PreMatch, because the countdown is then skipped; the activate methods still enable the
        // buttons through the period check.
        daysUntil = -1L
        hoursUntil = -1L
        minutesUntil = -1L
        secondsUntil = -1L

        binding.root.setOnClickListener {
            f?.let {
                mCallback.FeaturedMatchCentre(it)
            }
        }

        //DATE
        binding.featuredMatchDate.text = DateUtil.formatFixtureDate(
            binding.root.context,
            f.kickOffUTC,
            f.kickOffTZ,
            "HH:mm, EEE dd MMM"
        )

        //LOCATION
        binding.featuredMatchLocation.text = f.venue

        //TEAMS
        binding.featuredMatchHomeTeam.text = f.teamData?.get(0)?.shortTeamName
        // teamData index 0 is treated as the home side and index 1 as the away side everywhere in
        // this class.
        binding.featuredMatchAwayTeam.text = f.teamData?.get(1)?.shortTeamName

        //SCORES
        Log.d("AGG_FEAT", "PERIOD: " + f.period)
        // Any period other than PreMatch, including FullTime, Postponed and Abandoned, shows the
        // score instead of the countdown.
        if (f.period != "PreMatch"){
            //Actually in a match so show score
            binding.featuredMatchScoreContainer.visibility = View.VISIBLE
            // Stops a timer left by an earlier PreMatch bind of this recycled holder, so it cannot
            // hide the countdown container or overwrite the fields later.
            countDownTimer?.cancel()
            binding.featuredMatchCountdownContainer.visibility = View.GONE
            binding.featuredMatchHomeScore.text = f.teamData?.get(0)?.score
            binding.featuredMatchAwayScore.text = f.teamData?.get(1)?.score
        }
        else{
            //Not in a match so hide score and show countdown
            binding.featuredMatchScoreContainer.visibility = View.GONE
            // Also fills the days, hours, minutes and seconds fields that setScreenActions reads
            // further down.
            showCountdownContainer(f)
        }

        //CONDITIONAL TEXT
        binding.featuredMatchExtraInfo.visibility = View.GONE

        //PENALTIES
        if (f.teamData?.get(0)?.penaltyShootOutScore != null && f.teamData?.get(1)?.penaltyShootOutScore != null){
            // Both scores are known to be non-null here, so both are converted to numbers for the
            // comparison.
            val homePen = Integer.valueOf(f.teamData?.get(0)?.penaltyShootOutScore)
            val awayPen = Integer.valueOf(f.teamData?.get(1)?.penaltyShootOutScore)
            // The winner's score is printed first. For example, home 4 and away 3 gives "<home>
            // win 4-3 on penalties"; away 5 and home 4 gives "<away> win 5-4 on penalties".
            if (homePen > awayPen){
                binding.featuredMatchExtraInfo.text = f.teamData?.get(0)?.shortTeamName + " win " +  homePen + "-" + awayPen + " on penalties";
            }
            else{
                binding.featuredMatchExtraInfo.text = f.teamData?.get(1)?.shortTeamName + " win " + awayPen + "-" +  homePen + " on penalties";
            }
            // A level shoot-out leaves the line hidden, even though the text was set by the else
            // branch.
            if (homePen != awayPen) binding.featuredMatchExtraInfo.visibility = View.VISIBLE
        }

        // Runs after the penalty text, so this status replaces it. The additionalInfo step below
        // in turn replaces both, because the last assignment wins.
        if (f.period == "Abandoned" || f.period == "Postponed"){
            binding.featuredMatchExtraInfo.text = f.period?.uppercase(Locale.getDefault())
            binding.featuredMatchExtraInfo.visibility = View.VISIBLE
        }

        if (f.additionalInfo != null){
            binding.featuredMatchExtraInfo.visibility = View.VISIBLE
            binding.featuredMatchExtraInfo.text = f.additionalInfo
        }

        //COMP CREST
        if (f.competitionIcons != null){
            // The white pill is used only when the resource flag is on and a white icon exists;
            // otherwise the full-colour pill is tried.
            if (binding.root.context!!.resources.getBoolean(R.bool.use_white_comp_logo_in_featured_match) && f.competitionIcons?.pillWhiteColour != null) {
                Glide.with(binding.root.context).load(GcApiUrls.IMAGE_HANDLER_URL + f.competitionIcons?.pillWhiteColour).fitCenter().into(binding.featuredMatchCompetitionCrest)
            }
            else {
                if (f.competitionIcons?.pillFullColour != null) {
                    Glide.with(binding.root.context).load(GcApiUrls.IMAGE_HANDLER_URL + f.competitionIcons?.pillFullColour).fitCenter().into(binding.featuredMatchCompetitionCrest)
                }
            }
        }

        // Loaded after the standard icon into the same ImageView, so when both are present the
        // custom ".png" image is the one that stays.
        if (f.competitionIconCustom != null){
            Glide.with(binding.root.context).load(GcApiUrls.IMAGE_HANDLER_URL + f.competitionIconCustom + ".png").fitCenter().into(binding.featuredMatchCompetitionCrest)
        }

        //TEAM CRESTS
        if (f.teamData?.get(0)?.teamCrest != null) {
            Glide.with(binding.root.context).load(GcApiUrls.IMAGE_HANDLER_URL + f.teamData?.get(0)?.teamCrest).fitCenter().into(binding.featuredMatchHomeCrest)
        }
        if (f.teamData?.get(1)?.teamCrest  != null) {
            Glide.with(binding.root.context).load(GcApiUrls.IMAGE_HANDLER_URL + f.teamData?.get(1)?.teamCrest).fitCenter().into(binding.featuredMatchAwayCrest)
        }

        // The custom home crest, like the away one below, is loaded after the standard one and so
        // takes priority when both are set.
        if (f.teamData?.get(0)?.teamCrestCustom != null) {
            Glide.with(binding.root.context).load(GcApiUrls.IMAGE_HANDLER_URL + f.teamData?.get(0)?.teamCrestCustom + ".png").fitCenter().into(binding.featuredMatchHomeCrest)
        }
        if (f.teamData?.get(1)?.teamCrestCustom != null) {
            Glide.with(binding.root.context).load(GcApiUrls.IMAGE_HANDLER_URL + f.teamData?.get(1)?.teamCrestCustom + ".png").fitCenter().into(binding.featuredMatchAwayCrest)
        }

        // Only in-play periods reach the listener here. The PreMatch case reaches it from
        // showCountdownContainer once kick-off time has passed, so FeaturedMatchStarted can fire
        // on every bind of a live match.
        if (f.period != "PreMatch"
            && f.period != "FullTime" && f.period != "Postponed" && f.period != "Abandoned"){

            //Ensure shown as started
            mCallback.FeaturedMatchStarted(f)
        }

        //MATCH CENTRE BACK GROUND IMAGE
        if (binding.root.context!!.resources.getBoolean(R.bool.featured_match_show_background_image)) {
            binding.featuredMatchBackgroundImage.visibility = View.VISIBLE
            // Any homeOrAway value other than "Home", null included, gets the away background.
            if (f.homeOrAway == "Home") {
                binding.featuredMatchBackgroundImage.setImageDrawable(binding.root.context.getDrawable(R.mipmap.match_centre_background_home))
            } else {
                binding.featuredMatchBackgroundImage.setImageDrawable(binding.root.context.getDrawable(R.mipmap.match_centre_background_away))
            }
        } else {
            binding.featuredMatchBackgroundImage.visibility = View.GONE
        }

        //STATUS LABEL
        binding.featuredMatchMinutes.visibility = View.GONE
        // The minutes label was hidden just above and is shown again only for in-play periods that
        // carry a matchMinute. For example, "67" becomes "67' MINS".
        when (f.period) {
            "PreMatch" -> {
                binding.featuredMatchStatus.visibility = View.GONE
            }
            "FullTime" -> {
                binding.featuredMatchStatus.text = "FT"
                binding.featuredMatchStatus.visibility = View.VISIBLE
            }
            "Postponed" -> {
                binding.featuredMatchStatus.text = "POSTPONED"
                binding.featuredMatchStatus.visibility = View.VISIBLE
            }
            "Abandoned" -> {
                binding.featuredMatchStatus.text = "ABANDONED"
                binding.featuredMatchStatus.visibility = View.VISIBLE
            }
            else -> {
                binding.featuredMatchStatus.text = "LIVE"
                binding.featuredMatchStatus.visibility = View.VISIBLE
                if (f.matchMinute != null) {
                    binding.featuredMatchMinutes.text = f.matchMinute + "' MINS"
                    binding.featuredMatchMinutes.visibility = View.VISIBLE
                }
            }
        }

        //ACTIONS
        setScreenActions(f)

        //Background
        val resId = binding.root.context.resources.getIdentifier("match_item_background", "mipmap", binding.root.context.packageName)
        // getIdentifier returns 0 when the name is not found, so a value above 0 means the app has
        // its own match_item_background mipmap; otherwise the drawable named
        // background_featured_match is looked up.
        if (resId > 0){
            binding.container.setBackgroundResource(resId)
        }
        else{
            binding.container.setBackgroundResource(binding.root.context.resources.getIdentifier("background_featured_match", "drawable", binding.root.context.packageName))
        }

    }

    /*=============================================================================================
        SCREEN ACTIONS
    ---------------------------------------------------------------------------------------------*/

    private fun setScreenActions(f: Fixture?){
        // Every action view is hidden first because the holder is reused. The branches below
        // switch on only what applies to this fixture and login state.
        if (f != null){

            binding.featuredMatchActions.visibility = View.GONE
            binding.featuredMatchSubscriberActions.visibility = View.GONE
            binding.featuredMatchPackagesContainer.visibility = View.GONE
            binding.featuredMatchLoginContainer.visibility = View.GONE
            binding.featuredMatchBuyTicketsContainer.visibility = View.GONE
            binding.featuredMatchListenLiveContainer.visibility = View.GONE
            binding.featuredMatchWatchLiveContainer.visibility = View.GONE
            binding.featuredMatchActionsSplitter.visibility = View.GONE
            binding.featuredMatchSubscriberActionsSplitter.visibility = View.GONE

            binding.featuredMatchBuyTickets.setOnClickListener {
                mCallback.FeaturedMatchBuy()
            }

            binding.featuredMatchSignIn.setOnClickListener {
                mCallback.FeaturedMatchLogin()
            }

            // f is captured for the click, so the button opens whichever fixture this holder
            // showed when it was last bound.
            binding.featuredMatchMatchCentreButton.setOnClickListener {
                if (f != null) {
                    mCallback.FeaturedMatchCentre(f)
                }
            }

            // A FullTime match from another day returns here with all action views still hidden. A
            // FullTime match from today goes on and can still show the live buttons.
            if (f.period == "FullTime") {
                //If its not today just hide everything
                if (!DateUtil.matchIsToday(binding.root.context, f.kickOffUTC)) {
                    return
                }
            }

            binding.featuredMatchActions.visibility = View.VISIBLE

            //************
            //LOGIN
            //************
            if (LoginManager.getAuthMethod(binding.root.context).isUserLoggedIn){
                //User logged in
                binding.featuredMatchLoginContainer.visibility = View.GONE
                // Whatever the login state, this block and the one below leave the buy-tickets
                // container and the actions splitter hidden.
                binding.featuredMatchActionsSplitter.visibility = View.GONE


                //*************
                //BUY TICKETS
                //*************
                binding.featuredMatchBuyTicketsContainer.visibility = View.GONE
            }
            else{

                //User not logged in
                if (binding.root.context.resources.getBoolean(R.bool.has_login_system)) {
                    binding.featuredMatchLoginContainer.visibility = View.VISIBLE
                }

                //*************
                //BUY TICKETS
                //*************
                binding.featuredMatchBuyTicketsContainer.visibility = View.GONE
                binding.featuredMatchActionsSplitter.visibility = View.GONE
            }

            // Repeats the ticket hiding for any period past PreMatch, so no login branch above can
            // leave tickets visible after kick-off.
            if (f.period != "PreMatch"){
                //Turn off ticket buying after kick-off
                binding.featuredMatchBuyTicketsContainer.visibility = View.GONE
                binding.featuredMatchActionsSplitter.visibility = View.GONE
            }


            //*************
            //WATCH/LISTEN LIVE
            //*************
            if (DateUtil.matchIsToday(binding.root.context, f.kickOffUTC) && f.period != "Postponed" && f.period != "Abandoned" || forceLiveButtons){


                // The match-centre button is shown only in this branch. The other branch hides it.
                if (!f.hideAppMatchCentre) {
                    binding.featuredMatchMatchCentreButton.visibility = View.VISIBLE
                } else {
                    binding.featuredMatchMatchCentreButton.visibility = View.GONE
                }

                // Entitlements are checked in order: video first (watch and listen), then audio
                // only (listen), then neither, which goes to showPackages.
                if (LoginManager.getAuthMethod(binding.root.context).isUserLoggedIn) {
                    if (LoginManager.getAuthMethod(binding.root.context).userHasVideoEntitlements){

                        //**********
                        //SUBSCRIBER VIDEO AND AUDIO
                        //**********
                        activateLiveVideoAndAudio(f)

                    }else{

                        if (LoginManager.getAuthMethod(binding.root.context).userHasAudioEntitlements){

                            //**********
                            //SUBSCRIBER AUDIO ONLY
                            //**********
                            activateLiveAudio(f, binding)

                        }else{
                            showPackages()
                        }
                    }
                } else {
                    //Not logged in
                    binding.featuredMatchActions.visibility = View.VISIBLE
                    if (binding.root.context.resources.getBoolean(R.bool.has_login_system)) {
                        binding.featuredMatchLoginContainer.visibility = View.VISIBLE
                    }
                }
            }
            else{
                // Not today, or Postponed or Abandoned without the force flag: the subscriber row
                // and match-centre button stay hidden, and only the login prompt can appear.
                binding.featuredMatchActions.visibility = View.VISIBLE
                binding.featuredMatchSubscriberActions.visibility = View.GONE
                binding.featuredMatchMatchCentreButton.visibility = View.GONE

                if (LoginManager.getAuthMethod(binding.root.context).isUserLoggedIn){
                    //User logged in
                    binding.featuredMatchLoginContainer.visibility = View.GONE
                    binding.featuredMatchActionsSplitter.visibility = View.GONE
                    binding.featuredMatchBuyTicketsContainer.visibility = View.GONE
                }
                else{
                    //User not logged in
                    if (binding.root.context.resources.getBoolean(R.bool.has_login_system)) {
                        binding.featuredMatchLoginContainer.visibility = View.VISIBLE
                    }

                    //*************
                    //BUY TICKETS
                    //*************
                    binding.featuredMatchBuyTicketsContainer.visibility = View.GONE
                    binding.featuredMatchActionsSplitter.visibility = View.GONE
                }
            }
        }
    }

    /*=============================================================================================
        HELPERS
    ---------------------------------------------------------------------------------------------*/

    private fun showCountdownContainer(f: Fixture){
        // diff is the number of milliseconds until kick-off. For example, 93,784,000 ms splits
        // into 1 day, remainder 7,384,000 ms, giving 2 hours, remainder 184,000 ms, giving 3
        // minutes and 4 seconds.
        val theirTime = f.kickOffUTCTimestamp
        val currentTime = System.currentTimeMillis()
        val diff = theirTime - currentTime

        daysUntil = diff / (1000 * 60 * 60 * 24)
        var diff2 = diff - (daysUntil * (1000 * 60 * 60 * 24))
        hoursUntil = (diff2) / (1000 * 60 * 60)
        diff2 = (diff2) - ((hoursUntil) *  (1000 * 60 * 60))
        minutesUntil = (diff2) / (1000 * 60)

        diff2 = (diff2) - ((minutesUntil) *  (1000 * 60))
        secondsUntil = diff2 / (1000)

        // A kick-off in the future starts a timer. A diff of zero or less means the match has
        // begun, so the fields are zeroed and the listener is told it has started.
        if (diff > 0) {
            binding.featuredMatchCountdownContainer.visibility = View.VISIBLE
            if (countDownTimer != null) {
                countDownTimer!!.cancel()
            }
            // Ticks every 1000 ms until diff runs out. Each tick only updates the fields and
            // redraws nothing; the live buttons were already set from the values at bind time.
            countDownTimer = object : CountDownTimer(diff, 1000) {
                //Keeps the time-until-kick-off fields current
                override fun onTick(millisUntilFinished: Long) {
                    // The same day/hour/minute/second split as above, applied to the time left at
                    // each tick.
                    daysUntil = millisUntilFinished / (1000 * 60 * 60 * 24)
                    var remaining = millisUntilFinished - (daysUntil * (1000 * 60 * 60 * 24))
                    hoursUntil = remaining / (1000 * 60 * 60)
                    remaining -= hoursUntil * (1000 * 60 * 60)
                    minutesUntil = remaining / (1000 * 60)
                    remaining -= minutesUntil * (1000 * 60)
                    secondsUntil = remaining / 1000
                }

                // When the timer reaches kick-off it zeroes the fields and hides the countdown. It
                // does not call FeaturedMatchStarted; that happens on the next bind, via the diff
                // check or the period check.
                override fun onFinish() {
                    daysUntil = 0L
                    hoursUntil = 0L
                    minutesUntil = 0L
                    secondsUntil = 0L
                    binding.featuredMatchCountdownContainer.visibility = View.GONE
                }
            }.start()
        } else {
            daysUntil = 0L
            hoursUntil = 0L
            minutesUntil = 0L
            secondsUntil = 0L
            binding.featuredMatchCountdownContainer.visibility = View.GONE

            //Ensure shown as started
            mCallback.FeaturedMatchStarted(f)
        }
    }

    private fun showPackages() {
        binding.root.context!!.resources.getBoolean(R.bool.match_centre_show_packages)
    }




    /**
     * Shows both subscriber buttons. Each one is either wired to the listener or dimmed to 0.3
     * alpha with a "not yet live" toast, depending on the countdown fields, the period and the
     * force flag.
     */
    private fun activateLiveVideoAndAudio(f: Fixture){


        binding.featuredMatchSubscriberActions.visibility = View.VISIBLE
        binding.featuredMatchSubscriberActionsSplitter.visibility = View.VISIBLE
        binding.featuredMatchWatchLiveContainer.visibility = View.VISIBLE
        binding.featuredMatchListenLiveContainer.visibility = View.VISIBLE

        //Watch becomes active 30 minutes before kick-off, listen 15 minutes before
        if (hoursUntil == 0L && minutesUntil <= 30 || f.period != "PreMatch" || forceLiveButtons) {
            binding.featuredMatchWatchLive.setEnabled(true)
            binding.featuredMatchWatchLive.alpha = 1f
            binding.featuredMatchWatchLive.setOnClickListener {
                mCallback.FeaturedMatchWatch(f)
            }
        } else {
            binding.featuredMatchWatchLive.alpha = 0.3f

            binding.featuredMatchWatchLive.setOnClickListener {
                Toast.makeText(
                    binding.root.context,
                    binding.root.context.getString(R.string.stream_not_yet_live_message),
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
        }

        // Same test with a 15-minute limit. Any in-play or finished period, or the force flag,
        // enables listening right away.
        if (hoursUntil == 0L && minutesUntil <= 15 || f.period != "PreMatch" || forceLiveButtons) {
            binding.featuredMatchListenLive.setEnabled(true)
            binding.featuredMatchListenLive.alpha = 1f
            binding.featuredMatchListenLive.setOnClickListener {
                mCallback.FeaturedMatchListen(f)
            }
        } else {
            binding.featuredMatchListenLive.alpha = 0.3f
            binding.featuredMatchListenLive.setOnClickListener {
                Toast.makeText(
                    binding.root.context,
                    binding.root.context.getString(R.string.stream_not_yet_live_message),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * The binding parameter shadows the property; the only call passes the holder's own binding,
     * so both refer to the same views.
     */
    private fun activateLiveAudio(f: Fixture, binding: AggregatedFeaturedMatchBinding){

        binding.featuredMatchSubscriberActions.visibility = View.VISIBLE
        // Audio-only users get just the listen button, so the watch container and the splitter
        // between the two are hidden.
        binding.featuredMatchWatchLiveContainer.visibility = View.GONE
        binding.featuredMatchSubscriberActionsSplitter.visibility = View.GONE
        binding.featuredMatchListenLiveContainer.visibility = View.VISIBLE

        if (hoursUntil == 0L && minutesUntil <= 15 || f.period != "PreMatch" || forceLiveButtons) {
            binding.featuredMatchListenLive.isEnabled = true
            binding.featuredMatchListenLive.alpha = 1f
            binding.featuredMatchListenLive.setOnClickListener {
                // Unlike the video path, listening goes to a LocalBroadcastManager broadcast with
                // action "MESSAGE_LIVE_AUDIO_PLAYER". The fixture is sent under "FIXTURE_DATA" for
                // whichever receiver is registered for that action.
                val localIntent = Intent("MESSAGE_LIVE_AUDIO_PLAYER")
                localIntent.putExtra("FIXTURE_DATA", f as Serializable)
                LocalBroadcastManager.getInstance(binding.root.context).sendBroadcast(localIntent)
            }
        } else {
            // Before the 15-minute limit the button is dimmed and a tap only shows the "not yet
            // live" toast.
            binding.featuredMatchListenLive.alpha = 0.3f
            binding.featuredMatchListenLive.setOnClickListener {
                Toast.makeText(
                    binding.root.context,
                    binding.root.context.getString(R.string.stream_not_yet_live_message),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
}
