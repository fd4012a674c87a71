/*
 * Fetches and parses the ad source's VAST tag with the owner's client, and returns either the
 * parsed response or an error.
 */
package com.bitmovin.player.core.vast

import com.bitmovin.player.api.advertising.AdSource
import com.bitmovin.vastclient.internal.VastResponse
import com.bitmovin.vastclient.internal.deficiency.Error
import com.bitmovin.vastclient.internal.util.Result
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal class FetchVastLambda(
    private val owner: VastAdSource,
    private val source: AdSource,
) {
    suspend operator fun invoke(): Result<VastResponse, Error> {
        val client = owner.client
        // The load timeout is read as seconds, so a value of 5 gives a 5-second limit for fetching
        // and parsing.
        val timeout = source.vastLoadTimeout.toDuration(DurationUnit.SECONDS)
        return client.fetchAndParse(source.tag, timeout)
    }
}
