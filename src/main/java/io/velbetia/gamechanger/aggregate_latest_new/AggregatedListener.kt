package io.velbetia.gamechanger.aggregate_latest_new

import android.view.View
import io.velbetia.gamechanger.models.aggregatedfeed.AggregatedFeedItemAttributes
import io.velbetia.gamechanger.models.aggregatedfeed.AggregatedMatchData
import io.velbetia.gamechanger.models.match_centre.Fixture
import io.velbetia.gamechanger.models.news.News

/** Taps and events of the aggregated latest feed's rows (aggregate_latest_new.view_holders), handled by the screen that hosts them. */
interface AggregatedListener {
    fun onNewsItemClicked(view: View, news: News)
    fun NewsViewAll()
    fun SponsorClicked(link: String?)
    fun onMatchItemClicked(match: AggregatedMatchData)
    fun onPromoItemClicked(promo: AggregatedFeedItemAttributes?)
    fun onAdvertClicked(url: String)
    fun onStreamlineItemClicked(streamID: String?)
    fun onStreamplayLive()
    fun socialLinkOpened()
    fun CalendarEventLiveNow()
    fun onVideoItemClicked(streamID: String?)
    fun FeaturedMatchCentre(fixture: Fixture)
    fun FeaturedMatchStarted(fixture: Fixture)
    fun FeaturedMatchBuy()
    fun FeaturedMatchLogin()
    fun FeaturedMatchWatch(fixture: Fixture)
    fun FeaturedMatchListen(fixture: Fixture)
}
