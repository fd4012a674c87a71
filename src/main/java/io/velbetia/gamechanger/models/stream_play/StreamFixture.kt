package io.velbetia.gamechanger.models.stream_play

import java.io.Serializable

/** A fixture of the live streams feed with its teams and its streams ([mediaData]). */
data class StreamFixture(
    val name: String? = null,
    val homeTeam: StreamTeam? = null,
    val awayTeam: StreamTeam? = null,
    val mediaData: List<MediaDatum> = emptyList()
) : Serializable {

    /** A team of the fixture; [logo] is a full image URL. */
    data class StreamTeam(
        val name: String? = null,
        val logo: String? = null
    ) : Serializable
}
