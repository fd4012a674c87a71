/*
 * Converts a parsed VAST inline ad, together with the chain of wrappers that led to it, into the
 * player's internal Tracking entries. Error, impression, viewability, linear event and click
 * tracking each merge entries from the inline ad and from the wrappers, so a tracker declared at
 * any level of the chain is kept. Each event trigger maps onto one Tracking subtype. Progress
 * events carry a parsed offset, and several non-linear triggers are dropped. Video clicks come
 * from the inline linear creative first and fall back to the wrappers.
 */
package com.bitmovin.player.core.vast

import com.bitmovin.player.core.tracking.Tracking
import com.bitmovin.player.core.tracking.VideoOffset
import com.bitmovin.vastclient.internal.model.InLine
import com.bitmovin.vastclient.internal.model.InlineLinear
import com.bitmovin.vastclient.internal.model.Linear
import com.bitmovin.vastclient.internal.model.TrackingEvent
import com.bitmovin.vastclient.internal.model.TrackingEventTrigger
import com.bitmovin.vastclient.internal.model.VideoClicks
import com.bitmovin.vastclient.internal.model.Wrapper

internal fun InLine.convertErrors(wrappers: List<Wrapper>): List<Tracking> = collectErrors(this, wrappers)

internal fun InLine.convertImpressions(wrappers: List<Wrapper>): List<Tracking> = collectImpressions(this, wrappers)

internal fun InLine.convertViewableImpressions(wrappers: List<Wrapper>): List<Tracking> = collectViewables(this, wrappers)

private fun collectErrors(ad: InLine, wrappers: List<Wrapper>): List<Tracking> {
    // Inline errors come first, then wrapper errors in list order; duplicates are kept.
    val urls = ad.errors + wrappers.flatMap { it.errors }
    return urls.map { Tracking.ErrorTracking(it) }
}

/**
 * Impressions pointing at about:blank are dropped after the merge, so they never produce a
 * tracking request; wrapper impressions follow the inline ones.
 */
private fun collectImpressions(inLine: InLine, wrappers: List<Wrapper>) = inLine.impressions
    .plus(wrappers.flatMap { it.impressions })
    .filter { it.url != "about:blank" }
    .map { Tracking.ImpressionTracking(it.url, it.id) }

private fun collectViewables(ad: InLine, wrappers: List<Wrapper>): List<Tracking> {
    // Here wrappers come before the inline ad, unlike errors and impressions. Absent
    // viewable-impression blocks are skipped, and each URL gets a flag of true (viewable), false
    // (not viewable) or null (undetermined).
    val sets = wrappers.map { it.viewableImpression } + ad.viewableImpression
    return sets.filterNotNull().flatMap { vi ->
        vi.viewables.map { Tracking.ViewabilityTracking(it, vi.id, true) } +
            vi.notViewables.map { Tracking.ViewabilityTracking(it, vi.id, false) } +
            vi.viewUndetermineds.map { Tracking.ViewabilityTracking(it, vi.id, null) }
    }
}

internal fun Linear.mergeTracking(wrappers: List<Wrapper>): List<Tracking> = collectLinearTracking(this, wrappers)

internal fun InlineLinear.resolveVideoClicks(wrappers: List<Wrapper>): VideoClicks? = findVideoClicks(this, wrappers)

internal fun VideoClicks?.convertClicks(): List<Tracking> = buildClickTrackings(this)

// Falls back to the video clicks of the first linear creative, searching the wrappers from the last one backwards.
private fun findVideoClicks(linearAd: InlineLinear, wrappers: List<Wrapper>): VideoClicks? {
    // When the inline creative has its own clicks, the wrappers are not consulted at all.
    linearAd.videoClicks?.let { return it }

    // Only the first linear creative of each wrapper is checked; if it lacks video clicks, that
    // wrapper is skipped even if a later linear creative has some.
    return wrappers
        .asReversed()
        .asSequence()
        .mapNotNull { wrapper ->
            wrapper.creatives
                .asSequence()
                .mapNotNull { it.linear }
                .firstOrNull()
                ?.videoClicks
        }
        .firstOrNull()
}

private fun buildClickTrackings(videoClicks: VideoClicks?): List<Tracking> {
    if (videoClicks == null) return emptyList()

    // Click trackings come before custom clicks in the result.
    return videoClicks.clickTrackings.map { Tracking.ClickTrackingEvent(it.url, it.id) } +
        videoClicks.customClicks.map { Tracking.CustomClickTracking(it.url, it.id) }
}

private fun collectLinearTracking(linearAd: Linear, wrappers: List<Wrapper>): List<Tracking> {
    val wrapperTrackingEvents = wrappers
        .flatMap { wrapper ->
            wrapper.creatives.mapNotNull { it.linear }.flatMap { it.trackingEvents }
        }
    // Wrapper events are placed before the inline creative's events; triggers without an internal
    // mapping return null and are dropped.
    val allTrackingEvents = wrapperTrackingEvents + linearAd.trackingEvents
    return allTrackingEvents.mapNotNull { it.toInternalTracking() }
}

private val percentPattern = Regex("(\\d+)%")
private val clockPattern = Regex("(\\d+):(\\d+):(\\d+)")

// Accepts either a percentage ("25%") or a clock time ("hh:mm:ss"); a missing value means offset zero.
private fun parseOffset(value: String?): VideoOffset? = when {
    value == null -> VideoOffset.AbsoluteOffset(0.0)
    // For example, "25%" yields PercentOffset(0.25); only whole digits match, so "12.5%" gives
    // null.
    percentPattern.matchEntire(value) != null -> VideoOffset.PercentOffset(percentPattern.matchEntire(value)!!.groupValues[1].toDouble() / 100.0)
    // The three groups fold as ((h*60)+m)*60+s, so "01:02:03" gives 3723.0 seconds; fractional
    // seconds such as "00:00:05.500" do not match and give null.
    clockPattern.matchEntire(value) != null -> VideoOffset.AbsoluteOffset(
        clockPattern.matchEntire(value)!!.groupValues.drop(1).fold(0.0) { acc, part -> acc * 60 + part.toDouble() }
    )
    else -> null
}

private fun TrackingEvent.toInternalTracking(): Tracking? = when (event) {
    TrackingEventTrigger.AcceptInvitationLinear -> Tracking.AcceptInvitationTracking(url)
    TrackingEventTrigger.Complete -> Tracking.CompleteTracking(url)
    TrackingEventTrigger.Mute -> Tracking.MuteTracking(url)
    TrackingEventTrigger.Pause -> Tracking.PauseTracking(url)
    TrackingEventTrigger.Resume -> Tracking.ResumeTracking(url)
    TrackingEventTrigger.Rewind -> Tracking.RewindTracking(url)
    TrackingEventTrigger.Skip -> Tracking.SkipTracking(url)
    TrackingEventTrigger.Unmute -> Tracking.UnmuteTracking(url)
    TrackingEventTrigger.FirstQuartile -> Tracking.FirstQuartileTracking(url)
    TrackingEventTrigger.Midpoint -> Tracking.MidpointTracking(url)
    TrackingEventTrigger.ThirdQuartile -> Tracking.ThirdQuartileTracking(url)
    TrackingEventTrigger.TimeSpentViewing -> Tracking.TimeSpentViewingTracking(url)
    // An unparseable offset also falls back to absolute zero, the same value a missing offset
    // gets.
    TrackingEventTrigger.Progress -> Tracking.ProgressTracking(url, parseOffset(offset) ?: VideoOffset.AbsoluteOffset(0.0))
    TrackingEventTrigger.OtherAdInteraction -> Tracking.OtherAdInteractionTracking(url)
    TrackingEventTrigger.Start -> Tracking.StartTracking(url)
    // These triggers produce no tracking entry and are filtered out by the mapNotNull in
    // collectLinearTracking.
    TrackingEventTrigger.CreativeView,
    TrackingEventTrigger.AdExpand,
    TrackingEventTrigger.AcceptInvitation,
    TrackingEventTrigger.AdCollapse,
    TrackingEventTrigger.Minimize,
    TrackingEventTrigger.Close,
    TrackingEventTrigger.OverlayViewDuration -> null
}
