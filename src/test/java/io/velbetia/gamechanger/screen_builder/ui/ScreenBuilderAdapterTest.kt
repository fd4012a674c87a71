/*
 * Checks how ScreenBuilderAdapter turns widget content into rows and view holders, running under
 * Robolectric. The first test passes a list of widget types through addWidgets, plus three more
 * that must be dropped. It then compares the kept types in order and asks onCreateViewHolder for
 * each row's view type. The second test binds one ad-slot holder to two slots in turn against the
 * stub club server, and checks that a click follows only the later slot. The third test signs a
 * member in first, then checks that the membership card is kept and gets its own holder.
 */
package io.velbetia.gamechanger.screen_builder.ui

import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import io.velbetia.gamechanger.LocalServer
import io.velbetia.gamechanger.adverts.AdvertsViewModel
import io.velbetia.gamechanger.crm.banner.CrmBannerViewHolder
import io.velbetia.gamechanger.screen_builder.data.models.ContentTheme
import io.velbetia.gamechanger.screen_builder.data.models.WidgetContent
import io.velbetia.gamechanger.screen_builder.data.models.WidgetStyle
import io.velbetia.gamechanger.screen_builder.ui.content_widgets.*
import io.velbetia.gamechanger.screen_builder.ui.content_widgets.matches.*
import io.velbetia.gamechanger.screen_builder.ui.content_widgets.menu.MenuImageButtonRowViewHolder
import io.velbetia.gamechanger.screen_builder.ui.content_widgets.news.*
import io.velbetia.gamechanger.screen_builder.ui.content_widgets.videos.VideoListWidgetViewHolder
import io.velbetia.gamechanger.auth.pulse.PulseSignIn
import io.velbetia.gamechanger.screen_builder_custom.ScreenBuilderCustomAdapter
import java.nio.file.Path
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.clubapi.ClubApiServer

/** The widget-type dispatch: the Everton handler first, then the default one; unknown widgets are dropped. */
@RunWith(RobolectricTestRunner::class)
class ScreenBuilderAdapterTest {

    /**
     * Builds a widget whose first three arguments are all the type string, with an empty JSON
     * object and an optional style size. The size is what chooses among the NewsItem and MatchItem
     * holders below.
     */
    private fun widget(type: String, size: String? = null) = WidgetContent(type, type, type, WidgetStyle(size = size), 0, "{}")

    @Test
    fun eachWidgetTypeGetsItsViewHolder() {
        // The adapter is constructed with an activity, so a real one is built and taken through
        // setup.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Pairs each widget with the holder class its row must produce, in the order the rows must
        // keep. A NewsItem sized hero maps to the same holder as one with no size, and each list
        // and carousel variant shares one holder.
        val expected = listOf(
            widget("BrazeBanner") to CrmBannerViewHolder::class,
            widget("Text") to TextWidgetViewHolder::class,
            widget("Promo") to PromoWidgetViewHolder::class,
            widget("AdSlot") to AdSlotWidgetViewHolder::class,
            widget("ContentEmbed") to ContentEmbedWidgetViewHolder::class,
            widget("Button") to ButtonWidgetViewHolder::class,
            widget("NewsItem") to NewsItemWidgetViewHolder::class,
            widget("NewsItem", "small") to NewsItemSmallWidgetViewHolder::class,
            widget("NewsItem", "cover") to NewsItemCoverWidgetViewHolder::class,
            widget("NewsItem", "hero") to NewsItemWidgetViewHolder::class,
            widget("NewsList") to NewsListWidgetViewHolder::class,
            widget("NewsCarousel") to NewsListWidgetViewHolder::class,
            widget("VideoList") to VideoListWidgetViewHolder::class,
            widget("VideoCarousel") to VideoListWidgetViewHolder::class,
            widget("Tabs") to TabsWidgetViewHolder::class,
            widget("MatchItem", "large") to MatchWidgetLargeViewHolder::class,
            widget("MatchItem", "medium") to MatchWidgetMediumViewHolder::class,
            widget("MatchItem", "small") to MatchWidgetSmallViewHolder::class,
            widget("HeroUpcomingFixture") to MatchWidgetHeroViewHolder::class,
            widget("Section") to SectionWidgetViewHolder::class,
            widget("MenuImageButtonRow") to MenuImageButtonRowViewHolder::class,
            widget("ShopifyCollection") to ShopifyWidgetViewHolder::class,
        )
        val adapter = ScreenBuilderAdapter(activity, ContentTheme.LIGHT)
        // signed out: no membership card; no match item without a size; no unknown type
        adapter.addWidgets(expected.map { it.first } + listOf(widget("MembershipCard"), widget("MatchItem"), widget("Poll")))

        // Only the widgets from expected survive, in the same order, which shows that the three
        // widgets appended after them were all dropped. The second part of each data pair is the
        // widget.
        assertEquals(expected.map { it.first.widgetType }, adapter.data.map { it.second.widgetType })
        val parent = FrameLayout(activity)
        // Each row's view type comes from the adapter's own getItemViewType and is passed back to
        // onCreateViewHolder. This checks the type-to-holder mapping without depending on any
        // fixed view type number.
        expected.forEachIndexed { i, (_, holder) ->
            assertEquals(holder, adapter.onCreateViewHolder(parent, adapter.getItemViewType(i))::class)
        }
    }

    /**
     * The stub server serves the sample content and is closed by use when the test ends.
     */
    @Test
    fun anAdSlotBoundAgainToAnotherSlotFollowsOnlyTheNewSlot() = ClubApiServer.start(Path.of("stubs/clubapi/content")).pointAppHere().use {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val adapter = ScreenBuilderAdapter(activity, ContentTheme.LIGHT)
        adapter.addWidgets(listOf(widget("AdSlot")))
        val holder = adapter.onCreateViewHolder(FrameLayout(activity), adapter.getItemViewType(0)) as AdSlotWidgetViewHolder
        // Reads the advert LiveData of the activity-scoped view model keyed by the slot id, so
        // each slot has its own instance. The cast lets the test set its value.
        fun advert(slot: String) = ViewModelProvider(activity)[slot, AdvertsViewModel::class.java].advertsData as MutableLiveData

        // The first bind must have produced an advert for that slot before the holder is bound
        // again.
        holder.bind(WidgetContent("AdSlot", "AdSlot", "AdSlot", WidgetStyle(), 0, """{"adSlotID":"home-1"}"""))
        LocalServer.waitFor { advert("home-1").value != null }
        holder.bind(WidgetContent("AdSlot", "AdSlot", "AdSlot", WidgetStyle(), 0, """{"adSlotID":"video"}"""))
        LocalServer.waitFor { advert("video").value != null }
        // the first slot answers again, as it does for each screen that shows it
        advert("home-1").value = advert("home-1").value

        // Had the holder kept observing the first slot, that re-emission would have replaced its
        // target, so the click must open the second slot's link.
        holder.itemView.performClick()
        assertEquals("https://partner.example/tv", shadowOf(activity).nextStartedActivity.dataString)
    }

    /**
     * The sign-in helper is closed by use at the end of the test.
     */
    @Test
    fun aSignedInMemberGetsTheMembershipCard() = PulseSignIn().use { pulse ->
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Signing in before the adapter is built is what lets the membership card through; in the
        // signed-out first test it was dropped.
        pulse.signIn(activity.application, "alex.morgan@example.com", "season-pass-1")
        val adapter = ScreenBuilderAdapter(activity, ContentTheme.LIGHT)
        adapter.addWidgets(listOf(widget("MembershipCard")))

        assertEquals(listOf("MembershipCard"), adapter.data.map { it.second.widgetType })
        assertEquals(ScreenBuilderCustomAdapter.MembershipCardCustomWidgetViewHolder::class,
            adapter.onCreateViewHolder(FrameLayout(activity), adapter.getItemViewType(0))::class)
    }
}
