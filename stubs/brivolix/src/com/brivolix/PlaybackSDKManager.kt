// Stand-in for the brivolix playback SDK's entry point (com.brivolix playback SDK, not served by
// any registry here). The SDK's playback API (entry id + token -> stream) is not rebuilt: the
// stand-in plays an entry's HLS stream from the placeholder host on media3 (the served player)
// in place of the SDK's Bitmovin player, with the settings of the registered player plugin.
package com.brivolix

import android.content.Context
import android.net.Uri
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.foundation.layout.fillMaxSize
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import com.brivolix.player.plugin.VideoPlayerPluginManager

object PlaybackSDKManager {

    /** Where the stand-in fetches an entry's stream (the placeholder host). */
    const val STREAM_BASE_URL = "https://playback.clubhost.example/entries/"

    var apiKey: String? = null
        private set
    var userAgent: String? = null
        private set
    var castContext: Context? = null
        private set

    /** Keeps the context the SDK's cast manager uses. */
    fun updateCastContext(context: Context) {
        castContext = context.applicationContext
    }

    /** Takes the API key; [completion] gets the key back, or an error for an empty key. */
    fun initialize(
        apiKey: String,
        baseUrl: String? = null,
        userAgent: String? = null,
        completion: (String?, PlaybackAPIError?) -> Unit
    ) {
        if (apiKey.isEmpty()) {
            this.apiKey = null
            completion(null, PlaybackAPIError.InitializationError)
            return
        }
        this.apiKey = apiKey
        this.userAgent = userAgent
        completion(apiKey, null)
    }

    /** The stream address of an entry, with the viewer's token when there is one. */
    fun streamUrl(entryId: String, authorizationToken: String?): String {
        val builder = Uri.parse(STREAM_BASE_URL).buildUpon().appendEncodedPath(Uri.encode(entryId)).appendPath("manifest.m3u8")
        if (!authorizationToken.isNullOrEmpty() && authorizationToken != "null") {
            builder.appendQueryParameter("token", authorizationToken)
        }
        return builder.build().toString()
    }

    /** Draws the player for [entryId]. */
    @Composable
    fun loadPlayer(entryId: String, authentication: String?, onPlayerError: (PlaybackAPIError) -> Unit) {
        Player(entryId, authentication, onPlayerError)
    }

    /** Same as the other loadPlayer, with the names (and the viewer id) of the SDK's 1.x API. */
    @Composable
    fun loadPlayer(
        entryId: String,
        authorizationToken: String?,
        analyticsViewerId: String? = null,
        onError: (PlaybackAPIError) -> Unit
    ) {
        Player(entryId, authorizationToken, onError)
    }

    @Composable
    private fun Player(entryId: String, token: String?, onError: (PlaybackAPIError) -> Unit) {
        if (apiKey == null) {
            onError(PlaybackAPIError.InitializationError)
            return
        }
        val context = LocalContext.current
        val config = VideoPlayerPluginManager.plugin?.config
        val player = remember(entryId, token) {
            ExoPlayer.Builder(context).build().apply {
                setMediaItem(MediaItem.fromUri(streamUrl(entryId, token)))
                playWhenReady = config?.playbackConfig?.isAutoplayEnabled ?: true
                prepare()
            }
        }
        DisposableEffect(player) {
            onDispose { player.release() }
        }
        AndroidView(
            modifier = Modifier.fillMaxSize(),
            factory = { ctx ->
                PlayerView(ctx).apply {
                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    this.player = player
                }
            }
        )
    }
}
