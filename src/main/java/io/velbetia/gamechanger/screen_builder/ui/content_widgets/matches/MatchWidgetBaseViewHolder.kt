/*
 * Base holder for match widgets: it either shows a fixture handed to bind or fetches fixtures from
 * MatchesRepository using the query in the widget's JSON, then renders them through the open
 * displayFixture and displayFixtureList methods that subclasses override. After a fetch, if the
 * first fixture is live or overdue, a main-looper Handler repeatedly re-fetches that single
 * fixture, swaps it into the stored fixture list and redraws. The polling chain, the stored list,
 * the offset and the first-poll flag are shared between these calls, and bind clears any pending
 * poll before it starts over.
 */
package io.velbetia.gamechanger.screen_builder.ui.content_widgets.matches

import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding

import com.google.gson.Gson

import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.commons_move_me.Resource
import io.velbetia.gamechanger.helpers.ChromeTabLauncher
import io.velbetia.gamechanger.models.match_centre.Fixture
import io.velbetia.gamechanger.pro.match_features.ui.match_centre.MatchCentreActivityPicker
import io.velbetia.gamechanger.screen_builder.data.models.WidgetContent
import io.velbetia.gamechanger.screen_builder.data.models.content_widgets.MatchWidget
import io.velbetia.gamechanger.screen_builder.data.repository.MatchesRepository
import io.velbetia.gamechanger.screen_builder.ui.content_widgets.ContentWidgetTypes
import io.velbetia.gamechanger.screen_builder.ui.content_widgets.ContentWidgetViewHolder
import io.velbetia.gamechanger.utils.DateUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

abstract class MatchWidgetBaseViewHolder(private val binding: ViewBinding, private val activity: FragmentActivity?) : ContentWidgetViewHolder(binding.root) {
    val TAG = this::class.simpleName
    var widgetContent: WidgetContent? = null
    private lateinit var matchesRepository: MatchesRepository
    /**
     * Set to false by the first pollData and never set back, so only the holder's first poll runs
     * without delay.
     */
    private var initialUpdate = true
    private val livePollDelay = 60000L
    private val pollHandler = Handler(Looper.getMainLooper())
    /**
     * Holds the last fetched list; polling replaces only index 0, so the carousel can redraw
     * without a new list fetch.
     */
    private var fixtureList: MutableList<Fixture>? = null
    var type: String? = null
    var offset: Int = 0

    fun bind(widgetContent: WidgetContent?, fixture: Fixture?) {
        this.widgetContent = widgetContent
        // Drops a poll left from earlier content so it cannot redraw this bind's views; a bound
        // fixture then shows once with no polling.
        pollHandler.removeCallbacksAndMessages(null)
        if (fixture != null) {
            displayFixture(fixture)
        }
        else {
            getMatchData(widgetContent)
        }
    }

    private fun getMatchData(widgetContent: WidgetContent?, isLive: Boolean? = false) {
        if (widgetContent?.widgetJSON != null) {
            val widget = Gson().fromJson(widgetContent.jsonDataString, MatchWidget::class.java)
            // The offset is the number of leading fixtures that the carousel skips.
            this.offset = widget.query?.offset ?: 0

            activity?.lifecycleScope?.launch(Dispatchers.Main) {
                matchesRepository = MatchesRepository()
                // Any type other than "result", including a missing type, asks for upcoming
                // fixtures. Asking for pageSize plus offset keeps up to pageSize fixtures after
                // the skip: pageSize 5 and offset 2 request 7 and show items 2 to 6.
                val fixtureResource: Resource<List<Fixture>> = if (widget.query?.type != "result") {
                    matchesRepository.getUpcoming(widget.query?.teamID, widget.query?.seasonID, (
                            widget.query?.pageSize?.plus(this@MatchWidgetBaseViewHolder.offset)), isLive = isLive)
                }
                else {
                    matchesRepository.getLastResults(widget.query?.teamID, widget.query?.seasonID, (
                            widget.query?.pageSize?.plus(this@MatchWidgetBaseViewHolder.offset)))
                }

                // A resource without data changes nothing on screen.
                fixtureResource.data?.let {
                    handleFixtures(it)
                }
            }
        }
    }

    private fun handleFixtures(fixtures: List<Fixture>) {
        Log.d(TAG, "handleFixtures: 1")
        this.fixtureList = fixtures.toMutableList()
        if (fixtures.isEmpty()) return
        // Only the first fixture is watched.
        if (needsRefresh(fixtures[0])) {
            Log.d(TAG, "handleFixtures: 2")
            pollData(fixtures[0])
        }

        when (widgetContent?.widgetType) {
            ContentWidgetTypes.MATCH_CAROUSEL.textValue -> {
                // minOf keeps subList in range: with offset 3 and only 2 fixtures this is
                // subList(2, 2), an empty list.
                displayFixtureList(fixtures.subList(minOf(this.offset, fixtures.size), fixtures.size))
            }
            else -> {
                displayFixture(fixtures[0])
            }
        }
    }

    // A fixture is refreshed when it is live, or when it still reads PreMatch after its kick-off
    // time has passed.
    private fun needsRefresh(fixture: Fixture) =
        fixture.isLive || (fixture.period == "PreMatch" && DateUtil.dateIsExpired(activity, fixture.kickOffUTC))

    // The first refresh runs immediately, later ones after livePollDelay.
    private fun pollData(liveFixture: Fixture) {
        val delay = if (initialUpdate) 0L else livePollDelay
        initialUpdate = false
        // Posting to the main looper keeps the refresh and redraw on the UI thread. A new poll
        // replaces a pending one, so one holder keeps one polling chain.
        pollHandler.removeCallbacksAndMessages(null)
        pollHandler.postDelayed({ updateSingleFixture(liveFixture) }, delay)
    }

    private fun updateSingleFixture(liveFixture: Fixture) {
        Log.d(TAG, "updateSingleFixture: ${liveFixture.matchID}")
        activity?.lifecycleScope?.launch(Dispatchers.Main) {

        // A fixture without a matchID ends the polling chain here.
        val matchID = liveFixture.matchID ?: return@launch
        // matchesRepository is set before this runs, because polling only starts from
        // handleFixtures, which getMatchData reaches after assigning it.
        val fixtureResource = matchesRepository.getSingleFixture(matchID, liveFixture.seasonID.toString(), liveFixture.activeTeamID)
            fixtureResource.data?.let {
                this@MatchWidgetBaseViewHolder.fixtureList?.set(0, it)
                // The chain continues only while the fresh fixture still needs a refresh; once it
                // reads as finished, no further poll is posted.
                if (needsRefresh(it)) {
                    pollData(it)
                }

                when (widgetContent?.widgetType) {
                    ContentWidgetTypes.MATCH_CAROUSEL.textValue -> {
                        this@MatchWidgetBaseViewHolder.fixtureList?.let { fixtureList ->
                            displayFixtureList(fixtureList.subList(minOf(this@MatchWidgetBaseViewHolder.offset, fixtureList.size), fixtureList.size))
                        }
                    }
                    else -> {
                        displayFixture(it)
                    }
                }
            }
        }
    }

    private fun setSizeAndPadding(widgetContent: WidgetContent?) {
        // Carousel items get a fixed width, hero widgets keep their layout as it is, and every
        // other type gets standard side margins and half-padding above and below.
        if (widgetContent?.widgetType == ContentWidgetTypes.MATCH_CAROUSEL.textValue) {
            binding.root.layoutParams.width = binding.root.context.resources.getDimensionPixelSize(R.dimen.news_carousel_item_width)
        }
        else if (widgetContent?.widgetType != ContentWidgetTypes.MATCH_HERO.textValue) {
            val params = binding.root.layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(binding.root.context.resources.getDimensionPixelSize(R.dimen.standard_padding),
                binding.root.context.resources.getDimensionPixelSize(R.dimen.halve_padding),
                binding.root.context.resources.getDimensionPixelSize(R.dimen.standard_padding),
                binding.root.context.resources.getDimensionPixelSize(R.dimen.halve_padding)
            )
        }
    }

    /**
     * Subclasses call this first so sizing and margins apply before they fill in the views.
     */
    open fun displayFixture(fixture: Fixture) {
        setSizeAndPadding(widgetContent)
    }

    /**
     * Does nothing unless a subclass overrides it; only the carousel path calls it.
     */
    open fun displayFixtureList(fixtures: List<Fixture>) {}

    fun openButtonLink(link: String?) {
        Log.d(TAG, "openButtonLink1: $link")
        // With a null link or no activity, nothing opens.
        link?.let {
            Log.d(TAG, "openButtonLink2: $link")
            activity?.let {
                Log.d(TAG, "openButtonLink3: $link")
                ChromeTabLauncher.launchChromeTab(activity, Uri.parse(link))
            }
        }
    }

    fun matchInfo(link: String) {
        Log.d(TAG, "matchInfo: ")
    }

    fun goToMatchCentre(fixture: Fixture) {
        val state = fixture.custom
        // Fixtures marked custom show a toast instead of opening the match centre.
        if (!state) {
            val intent = Intent(activity, MatchCentreActivityPicker.matchCentreActivityClass)
            intent.putExtra("FIXTURE_DATA", fixture)
            activity?.startActivity(intent)
        }
        else {
            Toast.makeText(activity, "Match centre not available", Toast.LENGTH_SHORT).show()
        }
    }
}
