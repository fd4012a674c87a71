/*
 * Holds one match fixture as parsed from JSON by Gson, plus derived flags and the data-binding
 * adapters that draw it in layouts. The period string drives the status label, live flag, score
 * visibility and which buttons show, while homeOrAway, with teamData read as home at index 0 and
 * away at index 1, picks the opponent, the active team, fonts and crests. Several getters turn
 * null or empty values into defaults, so callers compare plain strings. The adapters in the
 * companion object are static, take the fixture bound in XML, load images with Glide from the
 * image handler URL, and do nothing when the fixture is null.
 */
package io.velbetia.gamechanger.models.match_centre

import android.content.Context
import android.graphics.Typeface
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.apis.GcApiUrlsJvm
import io.velbetia.gamechanger.apis.GcApiUrlsJvm.IMAGE_HANDLER_URL
import io.velbetia.gamechanger.fan_engagement.lineup_predictor.LineupPrediction
import io.velbetia.gamechanger.helpers.ChromeTabLauncher
import io.velbetia.gamechanger.models.ConfigResponse
import io.velbetia.gamechanger.models.SportConfig
import io.velbetia.gamechanger.models.SportConfigWrapper
import io.velbetia.gamechanger.models.news.ImageData
import io.velbetia.gamechanger.utils.DateUtil
import io.velbetia.gamechanger.utils.ImageUtil
import io.velbetia.gamechanger.utils.StorageUtil
import java.io.Serializable
import kotlin.jvm.JvmStatic

/**
 * Has only the default constructor and mutable fields, so Gson fills it by reflection and the
 * initializers below stand for keys the JSON leaves out.
 */
class Fixture : Serializable {

    @Expose
    var matchID: String? = null

    @Expose
    var clientMatch: Int? = null

    @Expose
    var matchSlug: String? = null

    @Expose
    var dataType: String? = null

    @Expose
    var matchType: String? = null

    @Expose
    var published: Int? = null

    /**
     * Reads never return null: a missing period becomes an empty string, which each when below
     * sends to its else branch, so status gives LIVE and isLive gives true.
     */
    @Expose
    var period: String? = null
        get() = field ?: ""

    @Expose
    var roundNumber: String? = null

    @Expose
    var roundType: String? = null

    @Expose
    var leg: String? = null

    @Expose
    var gameWinnerType: String? = null

    @Expose
    var gameWinnerTeamID: String? = null

    @Expose
    var matchWinnerTeamID: String? = null

    @Expose
    var kickOff: String? = null

    /**
     * Stays 0 when the JSON has no such key.
     */
    @Expose
    var kickOffUTCTimestamp: Long = 0

    @Expose
    var kickOffUTC: String? = null

    @Expose
    var kickOffTZ: String? = null

    /**
     * A missing value reads as an empty string, so checks for "Home" fail and code that treats
     * anything else as away takes the away path.
     */
    @Expose
    var homeOrAway: String? = null
        get() = field ?: ""

    @Expose
    var venue: String? = null

    @Expose
    var venueID: Int? = null

    @Expose
    var attendance: String? = null

    @Expose
    var country: String? = null

    @Expose
    var city: String? = null

    @Expose
    var matchMinute: String? = null

    @Expose
    var homeTeamID: String? = null

    @Expose
    var awayTeamID: String? = null

    @Expose
    var teamData: List<TeamDatum>? = null

    @Expose
    var competitionID: Int? = null

    @Expose
    var competitionCode: String? = null

    @Expose
    var competitionName: String? = null

    @Expose
    var competitionIcons: CompetitionIcons? = null

    @Expose
    var seasonID: Int? = null

    @Expose
    var seasonName: String? = null

    @Expose
    @SerializedName("isCustom")
    var custom: Boolean = false
        /**
         * The private setter leaves deserialization as the only way this flag gets set, and it
         * also feeds hideAppMatchCentre and activeTeamID.
         */
        private set

    /**
     * The getter ORs in custom, so a custom fixture reads as hidden even when the JSON sent false;
     * the stored field itself stays as parsed.
     */
    @Expose
    var hideAppMatchCentre: Boolean = false
        get() = field || custom

    @Expose
    var tbc: Int? = null

    @Expose
    var weather: String? = null

    @Expose
    var hospitalityUrl: String? = null
        private set

    @Expose
    var postponedReason: String? = null

    @Expose
    var abandonedReason: String? = null

    @Expose
    var additionalInfo: String? = null

    @Expose
    var importUTCTimestamp: Long = 0

    @Expose
    var importUTCTimestampFilter: Long = 0

    @Expose
    var matchDay: String? = null

    /**
     * An empty string is reported as null, so callers need only a null check or an elvis fallback.
     */
    @Expose
    var kickOffTime_Custom: String? = null
        get() {
            val value = field
            return if (value?.isNotEmpty() == true) value else null
        }

    @Expose
    @SerializedName("competitionIcon_Custom") var competitionIconCustom: String? = null

    @Expose
    var competitionImage_Custom: ImageData? = null

    /**
     * Same empty-to-null rule as kickOffTime_Custom.
     */
    @Expose
    var kickOffDate_Custom: String? = null
        get() {
            val value = field
            return if (value?.isNotEmpty() == true) value else null
        }

    @Expose
    var broadcasts: List<Broadcast>? = null

    @Expose
    var forceVideoAudioButtonsToAppear: Boolean? = false

    @Expose
    var mediaAssets: MediaAssets? = null

    @Expose
    var assistantMatchOfficials: List<AssistantMatchOfficial>? = null

    @Expose
    var matchOfficial: List<MatchOfficial>? = null

    @Expose
    var externalMatchDayCommentaryURL: String? = null

    @Expose
    var matchTimings: List<MatchTiming>? = null

    var lineupPrediction: LineupPrediction? = null

    var scorePrediction: ScorePrediction? = null
    var showCountDown: Boolean? = true

    /**
     * PreMatch gives an empty label so nothing shows before kickoff, and any period not listed, an
     * empty one included, is labelled LIVE.
     */
    val status: String
        get() = when (period) {
            "PreMatch" -> ""
            "FullTime" -> "FT"
            "HalfTime" -> "HT"
            "Postponed" -> "Postponed"
            "Abandoned" -> "Abandoned"
            "Cancelled" -> "Cancelled"
            else -> "LIVE"
        }

    /**
     * HalfTime counts as live here even though status shows HT; only the five listed periods are
     * not live.
     */
    val isLive: Boolean
        get() = when (period) {
            "PreMatch" -> false
            "FullTime" -> false
            "Postponed" -> false
            "Abandoned" -> false
            "Cancelled" -> false
            else -> true
        }

    /**
     * INVISIBLE rather than GONE keeps the score's space in the layout, so rows line up before and
     * after kickoff.
     */
    val scoreVisibility: Int
        get() = if (period == "PreMatch") View.INVISIBLE else View.VISIBLE

    /**
     * When the fixture is for the away side the opponent is the home team at index 0; for Home or
     * an empty value it is index 1. A short or null teamData gives null.
     */
    val opponentID: String?
        get() {
            val home = teamData?.getOrNull(0)?.teamID
            val away = teamData?.getOrNull(1)?.teamID
            return if (homeOrAway == "Away") home else away
        }

    val activeTeamID: String?
        get() {
            // A team ID in mediaAssets wins over anything worked out from teamData.
            mediaAssets?.teamID?.let { return it }
            if (!custom) {
                val home = teamData?.getOrNull(0)?.teamID
                val away = teamData?.getOrNull(1)?.teamID
                return if (homeOrAway == "Home") home else away
            }
            // A custom fixture with no media team ID yields an empty string, not null.
            return ""
        }

    /**
     * True for FullTime, HalfTime and any other period, empty included; only PreMatch and the
     * three stopped states hide the result.
     */
    fun showResult(): Boolean {
        return when (period) {
            "PreMatch" -> false
            "Postponed" -> false
            "Abandoned" -> false
            "Cancelled" -> false
            else -> true
        }
    }

    fun matchCentreButtonShouldBeVisible(): Boolean {
        return showResult() && !custom
    }

    /**
     * Falls back from initials to the short name, and gives an empty string when the index is
     * outside teamData.
     */
    fun getTeamInitials(index: Int): String {
        return teamData?.getOrNull(index)?.let { it.teamNameInitials ?: it.shortTeamName }
                ?: ""
    }

    /**
     * With loadInitials each team tries initials then full name; without it, full name then short
     * name. A Home fixture returns the second team's name, any other value the first's.
     */
    fun getTeamOpponentName(loadInitials: Boolean): String? {
        val team1 = teamData?.getOrNull(0)
        val team2 = teamData?.getOrNull(1)

        val team1Name = if (loadInitials) team1?.teamNameInitials ?: team1?.teamName else team1?.teamName
                ?: team1?.shortTeamName
        val team2Name = if (loadInitials) team2?.teamNameInitials ?: team2?.teamName else team2?.teamName
                ?: team2?.shortTeamName

        return if (homeOrAway == "Home") team2Name else team1Name
    }

    /**
     * Picks a background image and shows the optional gradient overlay only when a remote image is
     * loaded.
     */
    fun setFixtureBackground(context: Context, backgroundView: ImageView, gradientView: ImageView?) {
        Log.d("Fixture", "setFixtureBackground: ")
        val featuredImageData = mediaAssets?.featuredImageData
        // Without a featured image the choice falls back to per-sport keys from the stored config,
        // chosen by home or away.
        if (featuredImageData == null) {
            val config: ConfigResponse? = StorageUtil.getInstance(context).config
            val sport: SportConfigWrapper? = config?.sport
            val sportConfig: SportConfig? = sport?.sportConfig
            if (homeOrAway.contentEquals("Home")) {
                val imageURL = sportConfig?.matchCentreHomeBackgroundKey
                // With no configured key a bundled image is used and the gradient's visibility is
                // left as it was.
                if (imageURL.isNullOrEmpty()) {
                    backgroundView.setImageDrawable(context.getDrawable(R.mipmap.match_centre_background_home))
                    return
                }
                Log.d("Fixture", "setFixtureBackground: ${GcApiUrlsJvm.IMAGE_HANDLER_URL}${imageURL}")
                // The handler URL gets a fit-in/1600x1600/ segment before the key, e.g. key
                // abc.jpg loads IMAGE_HANDLER_URL + "fit-in/1600x1600/abc.jpg".
                Glide.with(backgroundView).load(GcApiUrlsJvm.IMAGE_HANDLER_URL + "fit-in/1600x1600/" + imageURL).into(backgroundView)
                gradientView?.visibility = View.VISIBLE
            } else {
                // Any value other than Home, an empty one included, uses the away key and image.
                val imageURL = sportConfig?.matchCentreAwayBackgroundKey
                if (imageURL.isNullOrEmpty()) {
                    backgroundView.setImageDrawable(context.getDrawable(R.mipmap.match_centre_background_away))
                    return
                }
                Log.d("Fixture", "setFixtureBackground: ${GcApiUrlsJvm.IMAGE_HANDLER_URL}${imageURL}")
                Glide.with(backgroundView).load(GcApiUrlsJvm.IMAGE_HANDLER_URL + "fit-in/1600x1600/" + imageURL).into(backgroundView)
                gradientView?.visibility = View.VISIBLE
            }
        } else {
            // A featured image from mediaAssets takes priority and is fitted to the centre with a
            // cross-fade.
            Glide.with(backgroundView).load("${GcApiUrlsJvm.IMAGE_HANDLER_URL}fit-in/1600x1600/${featuredImageData.key}")
                    .fitCenter()
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(backgroundView)
            gradientView?.visibility = View.VISIBLE
        }
    }

    /**
     * True only when both of the first two teams have at least one player; a missing team or empty
     * list gives false.
     */
    fun lineupsAvailable(): Boolean {
        val homeTeamPlayers = teamData?.getOrNull(0)?.teamPlayers
        val awayTeamPlayers = teamData?.getOrNull(1)?.teamPlayers

        if (!homeTeamPlayers.isNullOrEmpty()) {
            if (!awayTeamPlayers.isNullOrEmpty()) {
                return true
            }
        }
        return false
    }

    /**
     * Shown only before kickoff, and a non-null ticket URL is enough, even an empty one.
     */
    fun showBuyTickets(): Boolean {
        if (period == "PreMatch") {
            if (mediaAssets?.ticketUrl != null) {
                return true
            }
        }
        return false
    }

    /**
     * Needs both a URL and a label before kickoff; either one missing hides the button.
     */
    fun showCustomButton(): Boolean {
        if (period == "PreMatch") {
            if (mediaAssets?.customUrl != null && mediaAssets?.customLabel != null) {
                return true
            }
        }
        return false
    }

    companion object {

        private val serialVersionUID = 5043376768865838773L

        @BindingAdapter("badgeFixture")
        @JvmStatic
        fun loadBadgeIcon(view: ImageView, badgeFixture: Fixture?) {
            // A null fixture leaves the view untouched. The check uses contains, so any value with
            // Away in it gets the away icon and everything else, empty included, the home icon.
            badgeFixture?.let { fixture ->
                if ((fixture.homeOrAway ?: "").contains("Away")) {
                    Glide.with(view.context)
                            .load(R.drawable.away_icon)
                            .into(view)
                } else {
                    Glide.with(view.context)
                            .load(R.drawable.home_icon)
                            .into(view)
                }
            }
        }

        @BindingAdapter("badgeText")
        @JvmStatic
        fun loadBadgeText(view: TextView, badgeText: Fixture?) {
            // Only an exact Home gives H; Away, empty or any other value shows A.
            badgeText?.let { fixture ->
                view.text = if (fixture.homeOrAway == "Home") "H" else "A"
            }
        }

        /**
         * With requireAll false, layouts may omit version or type, which then arrive as null and
         * count as not white and not pill. For example version white with no type loads
         * crestWhiteOutline.
         */
        @BindingAdapter(value = ["loadCompetitionLogo", "version", "type"], requireAll = false)
        @JvmStatic
        fun loadCompetitionLogo(view: ImageView, loadCompetitionLogo: Fixture?, version: String?, type: String?) {
            loadCompetitionLogo?.let {
                val compIcons = it.competitionIcons
                val customCompImage = it.competitionImage_Custom
                val customCompIcon = it.competitionIconCustom
                var imageUrl: String? = null

                if (compIcons != null) {
                    val versionWhite = version == "white"
                    val typePill = type == "pill"
                    if (versionWhite && typePill) {
                        imageUrl = IMAGE_HANDLER_URL + compIcons.pillWhiteColour
                    } else if (versionWhite && !typePill) {
                        imageUrl = IMAGE_HANDLER_URL + compIcons.crestWhiteOutline
                    } else if (!versionWhite && typePill) {
                        imageUrl = IMAGE_HANDLER_URL + compIcons.pillFullColour
                    } else {
                        imageUrl = IMAGE_HANDLER_URL + compIcons.crestFullColour
                    }
                    Log.d(TAG, "loadCompetitionLogo: WHITE VERSION: $imageUrl")
                } else if (customCompImage != null) {
                    imageUrl = IMAGE_HANDLER_URL + customCompImage.key
                } else if (customCompIcon != null) {
                    imageUrl = IMAGE_HANDLER_URL + customCompIcon + ".png"
                }

                Log.d(TAG, "loadCompetitionLogo: $imageUrl")

                // When no source exists no request is made, so the view keeps whatever it showed
                // before.
                imageUrl?.let { url ->
                    Glide.with(view.context)
                            .load(url)
                            .into(view)
                }
            }
        }

        @BindingAdapter("loadOpponentCrest")
        @JvmStatic
        fun loadOpponentCrest(view: ImageView, loadOpponentCrest: Fixture?) {
            loadOpponentCrest?.let { fixture ->
                val index = if (fixture.homeOrAway == "Home") 1 else 0
                val crestURL = ImageUtil.getTeamCrestUri(view.context, fixture, index, false).toString()
                Glide.with(view.context)
                        .load(crestURL)
                        .into(view)
            }
        }

        /**
         * When the layout omits useAlt, data binding calls this static method with false, the Java
         * default, not the Kotlin default of true; a missing index arrives as 0.
         */
        @BindingAdapter(value = ["loadTeamCrest", "index", "useAlt"], requireAll = false)
        @JvmStatic
        fun loadTeamCrest(view: ImageView, loadTeamCrest: Fixture?, index: Int, useAlt: Boolean = true) {
            Log.d(TAG, "loadTeamCrest: $useAlt")
            loadTeamCrest?.let {
                Glide.with(view.context)
                        .load(ImageUtil.getTeamCrestUri(view.context, it, index, useAlt))
                        .into(view)
            }
        }

        @BindingAdapter("fixture", "format")
        @JvmStatic
        fun loadFixtureDate(view: TextView, fixture: Fixture?, format: String?) {
            // A null fixture leaves the text unchanged; otherwise the UTC kickoff, its time zone
            // and the layout's format go to DateUtil.
            fixture?.let {
                view.text = DateUtil.formatFixtureDate(view.context, it.kickOffUTC, it.kickOffTZ, format)
            }
        }

        @BindingAdapter("fixture", "index")
        @JvmStatic
        fun loadTeamNames(view: TextView, fixture: Fixture, index: Int) {
            try {
                // Both fonts are built from assets on every bind. If either fails, the catch below
                // logs it and the text is not set.
                val primaryFont = Typeface.createFromAsset(view.context.assets, view.context.getString(R.string.primary_font))
                val secondaryFont = Typeface.createFromAsset(view.context.assets, view.context.getString(R.string.secondary_font))
                val viewTag = view.tag

                val isHomeTeam = fixture.homeOrAway.contentEquals("Home")
                val isAwayTeam = fixture.homeOrAway.contentEquals("Away")
                val isHomeView = viewTag == "home_team"
                val isAwayView = viewTag == "away_team"

                // The primary font marks the view whose tag matches this fixture's side, e.g. an
                // Away fixture bolds the away_team view, and a home_team view gets the secondary
                // font.
                if (isHomeTeam && isHomeView) {
                    view.typeface = primaryFont
                } else if (isAwayTeam && isAwayView) {
                    view.typeface = primaryFont
                } else {
                    view.typeface = secondaryFont
                }

                // Short name first, then full name, and empty text when the index is outside
                // teamData.
                view.text = fixture.teamData?.getOrNull(index)?.let {
                    it.shortTeamName ?: it.teamName
                } ?: ""
            } catch (e: Exception) {
                Log.w(TAG, e)
            }
        }

        @BindingAdapter("fixture", "scoreIndex")
        @JvmStatic
        fun loadTeamScores(view: TextView, fixture: Fixture, index: Int) {
            try {
                // Same font rule and error handling as loadTeamNames, applied to the score text.
                val primaryFont = Typeface.createFromAsset(view.context.assets, view.context.getString(R.string.primary_font))
                val secondaryFont = Typeface.createFromAsset(view.context.assets, view.context.getString(R.string.secondary_font))
                val viewTag = view.tag

                val isHomeTeam = fixture.homeOrAway.contentEquals("Home")
                val isAwayTeam = fixture.homeOrAway.contentEquals("Away")
                val isHomeView = viewTag == "home_team"
                val isAwayView = viewTag == "away_team"

                if (isHomeTeam && isHomeView) {
                    view.typeface = primaryFont
                } else if (isAwayTeam && isAwayView) {
                    view.typeface = primaryFont
                } else {
                    view.typeface = secondaryFont
                }

                // A missing team or score clears the text rather than leaving the old value.
                view.text = fixture.teamData?.getOrNull(index)?.score ?: ""
            } catch (e: Exception) {
                Log.w(TAG, e)
            }
        }

        @BindingAdapter("fixture", "format")
        @JvmStatic
        fun loadKickoffTime(view: TextView, fixture: Fixture?, format: String?) {
            fixture?.let {
                view.text = DateUtil.formatFixtureDate(view.context, it.kickOffUTC, it.kickOffTZ, format)
            }
        }

        @BindingAdapter("linkUrl")
        @JvmStatic
        fun loadKickoffTime(view: View, linkUrl: String?) {
            // The listener is set even for a null URL, so the view stays clickable but a click
            // does nothing.
            view.setOnClickListener {
                linkUrl ?: return@setOnClickListener
                ChromeTabLauncher.launchChromeTab(view.context, Uri.parse(linkUrl))
            }
        }

        /**
         * Tag shared by every log call in this class.
         */
        private const val TAG = "Fixture"
    }
}
