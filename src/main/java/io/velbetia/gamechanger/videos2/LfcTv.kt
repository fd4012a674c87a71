package io.velbetia.gamechanger.videos2

import android.content.Context
import android.content.Intent
import io.velbetia.gamechanger.databinding.Videos2PlayerActivityBinding
import io.velbetia.gamechanger.videos2.models.Videos2Data

/**
 * The player screen's hook for LFC TV content (as BespokeLogicLfc is for LFC screens). This app
 * has no LFC TV content, so the hook takes nothing over and the player screen plays the video
 * itself.
 */
class LfcTv(
    private val intent: Intent,
    private val videoData: Videos2Data,
    private val binding: Videos2PlayerActivityBinding,
    private val context: Context
) {

    /** True when the hook has set the player up (through [setupPlayer]); false leaves it to the screen. */
    fun initialise(setupPlayer: (Videos2Data) -> Unit): Boolean = false
}
