/*
 * Shows a video inside a fragment by returning a Compose view in place of an inflated layout.
 * onCreateView reads the entry from the fragment arguments and starts the playback SDK with a UI
 * config taken from the videos provider. The SDK's init callback sets up and registers a Bitmovin
 * player plugin. The fragment then composes a black 16:9 player area that loads the entry with the
 * user's token, and shows red error text below it when the player reports a failure. errorMessage
 * is Compose state written by the error callback and read by the text, and onDestroy removes the
 * plugin registered during init.
 */
package io.velbetia.gamechanger.videos2.stream_amg

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import com.brivolix.PlaybackAPIError
import com.brivolix.PlaybackSDKManager
import com.brivolix.player.plugin.VideoPlayerConfig
import com.brivolix.player.plugin.VideoPlayerPluginManager
import com.brivolix.player.plugin.bitmovin.BitmovinPlayerPlugin
import io.velbetia.gamechanger.auth.LoginManager
import io.velbetia.gamechanger.videos2.Videos2Manager
import io.velbetia.gamechanger.videos2.models.Videos2Data
import io.velbetia.gamechanger.videos2.ui.fragments.Videos2PlayerFragment
import okhttp3.OkHttp

class BrivoLixPlaybackFragment: Videos2PlayerFragment() {
    var videoData: Videos2Data? = null
    var contentId: String? = null
    /**
     * Delegated to mutableStateOf, so reading it inside setContent subscribes the composition, and
     * each assignment from the player error callback recomposes to show the new text. Both null
     * and an empty string display nothing.
     */
    var errorMessage: String? by mutableStateOf(null)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        arguments?.let {
            // Both casts target nullable types, so a missing key leaves the field null. If there
            // are no arguments at all, both fields keep their previous values.
            videoData = it.getSerializable("VIDEO_DATA") as Videos2Data?
            contentId = it.getSerializable("CONTENT_ID") as String?
        }
        // Built from OkHttp's version constant and passed to the SDK as its user agent.
        val userAgent = "okhttp/${OkHttp.VERSION}"

        // Set context of castManager
        PlaybackSDKManager.updateCastContext(requireContext())

        // Every link is a safe call, so a missing provider config or brivoLix section yields null.
        // In that case SDK initialization and plugin registration below are skipped entirely.
        val uiConfigID = Videos2Manager.getInstance(requireContext()).videosProvider.config?.brivoLix?.webVideoOnDemandUiConf

        uiConfigID?.let {
            // Initialize Playback SDK
            PlaybackSDKManager.initialize(
                it,
                userAgent = userAgent
            ) { _, error ->
                if (error != null) {
                    // An init error is only logged. The plugin is still built and registered
                    // afterwards.
                    Log.e(this::class.simpleName, error.toString())
                }

                val bitmovinPlugin = BitmovinPlayerPlugin().apply {
                    setup(
                        VideoPlayerConfig().apply {

                            // Autoplay configuration
                            playbackConfig.isAutoplayEnabled = true
                            // Playback starts on its own once loaded and does not continue in the
                            // background.
                            playbackConfig.isBackgroundPlaybackEnabled = false
                        }
                    )
                }



                // Register bitmovinPlugin
                VideoPlayerPluginManager.registerPlugin(bitmovinPlugin)
            }
        }


        // Use the selected entryID on player load
        val selectedEntryId = videoData?.id ?: contentId
        // When nobody is logged in, the literal four-character text "null" is sent as the
        // authentication value rather than a Kotlin null.
        val authorizationToken = if (LoginManager.getAuthMethod(requireContext()).isUserLoggedIn()) LoginManager.getAuthMethod(requireContext()).getValidatedToken().toString() else "null"
        Log.d("PlaybackSDK", "onCreateView: ${selectedEntryId}")

        // This view is the fragment's whole UI and is what onCreateView returns.
        val composeView = ComposeView(requireContext()).apply {
            setContent {
                PlaybackTheme {
                    Surface(
                        modifier = Modifier.fillMaxSize(),
                        color = Color.Black
                    ) {
                        Box(modifier = Modifier.fillMaxSize()) {
                            Column {
                                Box(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .background(Color.Black)
                                ) {
                                    // With matchHeightConstraintsFirst the box is sized from the
                                    // height limit first, then the width is derived. For example,
                                    // a 360 px height gives a 640 px width, and the box is pinned
                                    // to the top centre of the full-width black strip.
                                    Box(
                                        modifier = Modifier
                                            .aspectRatio(16f / 9f, matchHeightConstraintsFirst = true)
                                            .align(Alignment.TopCenter)
                                    ) {
                                        // The lambda turns each kind of PlaybackAPIError into
                                        // user-facing text stored in errorMessage. Every error is
                                        // also logged first.
                                        PlayerLoader(selectedEntryId, authorizationToken.toString()) { playerError: PlaybackAPIError ->
                                            Log.e("PlayerActivity", playerError.message.toString())
                                            when (playerError) {
                                                is PlaybackAPIError.ApiError -> {
                                                    Log.e("PlayerActivity", "API Error: Code ${playerError.statusCode}, Message: ${playerError.message}, Reason: ${playerError.reason}")
                                                    // The on-screen text repeats the same code, message
                                                    // and reason as the log line above it.
                                                    errorMessage = "API Error: Code ${playerError.statusCode}, Message: ${playerError.message}, Reason: ${playerError.reason}"
                                                }
                                                is PlaybackAPIError.NetworkError -> {
                                                    // Only the localized message of the wrapped network
                                                    // exception is shown.
                                                    errorMessage = "Network issue: ${playerError.error.localizedMessage}"
                                                }
                                                is PlaybackAPIError.InitializationError -> errorMessage = "Initialization failed."
                                                else -> {
                                                    // Any PlaybackAPIError subtype not matched above
                                                    // ends up with this generic text.
                                                    errorMessage = "An unknown error occurred."
                                                }
                                            }
                                        }
                                    }
                                }
                                // Display error message
                                errorMessage?.let { message ->
                                    if (message.isNotEmpty()) {
                                        // This text sits in the Column directly below the player
                                        // box, not over the video.
                                        Text(
                                            text = message,
                                            color = Color.Red,
                                            modifier = Modifier.background(Color.White.copy(alpha = 0.5f))
                                            // Add a white semi-transparent background for better readability
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return composeView
    }

    // Function to load the player
    @Composable
    fun PlayerLoader(
        selectedEntryId: String?,
        authorizationToken: String,
        onPlayerError: (PlaybackAPIError) -> Unit
    ) {
        // With neither videoData.id nor contentId present, no player is loaded and the area stays
        // black.
        selectedEntryId?.let {
            PlaybackSDKManager.loadPlayer(
                entryId = it,
                authentication = authorizationToken,
                onPlayerError = { error -> onPlayerError(error) }
            )
        }
    }

    // Define a simple theme for the player
    @Composable
    fun PlaybackTheme(content: @Composable () -> Unit) {
        // Uses MaterialTheme's default colours and typography.
        MaterialTheme(content = content)
    }

    override fun onDestroy() {
        // Pairs with registerPlugin in the SDK init callback and runs before the superclass
        // teardown.
        VideoPlayerPluginManager.removePlugin()
        super.onDestroy()
    }
}
