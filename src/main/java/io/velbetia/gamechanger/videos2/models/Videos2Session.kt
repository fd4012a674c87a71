package io.velbetia.gamechanger.videos2.models

import java.io.Serializable

/**
 * Playback token and session id from a session check, kept on the video they were issued for.
 */
data class Videos2Session(
    val token: String,
    val session: String
) : Serializable
