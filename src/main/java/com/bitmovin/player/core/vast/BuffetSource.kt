/*
 * Pulls ad bundles one at a time from a parsed VAST response's ad buffet on the owner's IO
 * dispatcher, and turns each into a result through the owner's result factory; it returns null
 * once the buffet yields nothing.
 */
package com.bitmovin.player.core.vast

import com.bitmovin.player.core.ads.AdBundleResult
import com.bitmovin.vastclient.internal.VastResponse
import kotlinx.coroutines.withContext

internal class BuffetSource(
    private val owner: VastAdSource,
    private val response: VastResponse,
) : AdBundleSource {
    override suspend fun next(): AdBundleResult? {
        val bundle = withContext(owner.dependencies.dispatchers.io) { response.adBuffet.next() }
        return bundle?.let { owner.resultFactory.toResult(it) }
    }
}
