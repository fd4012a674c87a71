package io.velbetia.gamechanger.models.stream_play

import java.io.Serializable

/** A stream of a [StreamFixture]: its media entry and whether it is "video" or "audio". */
data class MediaDatum(
    val entryId: String? = null,
    val mediaType: String? = null
) : Serializable
