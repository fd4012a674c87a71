// Stand-in for the brivolix playback SDK's player settings (not served by any registry here).
package com.brivolix.player.plugin

class VideoPlayerConfig {
    val playbackConfig = PlaybackConfig()

    class PlaybackConfig {
        var isAutoplayEnabled: Boolean = true
        var isBackgroundPlaybackEnabled: Boolean = false
    }
}

/** A player the SDK plays entries with. */
interface VideoPlayerPlugin {
    val config: VideoPlayerConfig?
    fun setup(config: VideoPlayerConfig)
}

/** Holds the one registered player plugin. */
object VideoPlayerPluginManager {
    var plugin: VideoPlayerPlugin? = null
        private set

    fun registerPlugin(plugin: VideoPlayerPlugin) {
        this.plugin = plugin
    }

    fun removePlugin() {
        plugin = null
    }
}
