// Stand-in for the brivolix playback SDK's Bitmovin player plugin (Bitmovin is not served here):
// it keeps the settings; PlaybackSDKManager plays on media3 with them.
package com.brivolix.player.plugin.bitmovin

import com.brivolix.player.plugin.VideoPlayerConfig
import com.brivolix.player.plugin.VideoPlayerPlugin

class BitmovinPlayerPlugin : VideoPlayerPlugin {
    override var config: VideoPlayerConfig? = null
        private set

    override fun setup(config: VideoPlayerConfig) {
        this.config = config
    }
}
