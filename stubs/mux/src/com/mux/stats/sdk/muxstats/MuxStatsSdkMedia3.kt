// Stand-in for Mux Data's media3 monitor (com.mux.stats.sdk.muxstats:data-media3, not served
// here). It holds the player and the metadata it was given; Mux's collector and its reports to
// Mux's servers are not rebuilt, so monitoring sends nothing.
package com.mux.stats.sdk.muxstats

import android.content.Context
import android.view.View
import androidx.media3.common.Player
import com.mux.stats.sdk.core.model.CustomerData

class MuxStatsSdkMedia3<P : Player>(
    val context: Context,
    val envKey: String,
    player: P,
    val customerData: CustomerData,
    val playerView: View?
) {
    var player: P? = player
        private set

    /** Stops monitoring; the player is not touched. */
    fun release() {
        player = null
    }
}

/** Starts monitoring this player for the environment [envKey]. */
fun <P : Player> P.monitorWithMuxData(
    context: Context,
    envKey: String,
    customerData: CustomerData,
    playerView: View? = null
): MuxStatsSdkMedia3<P> = MuxStatsSdkMedia3(context, envKey, this, customerData, playerView)
