package io.velbetia.gamechanger.videos2.streamline.models

/**
 * Answer of a session check: {"data": {"attributes": {"token": ..., "session": ...}}}; the token
 * signs the playback URL of a "signed" video.
 */
data class StreamlineSessionCheckResponse(
    val data: Data? = null
) {
    data class Data(
        val attributes: SessionAttributes? = null
    )

    data class SessionAttributes(
        val token: String? = null,
        val session: String? = null
    )
}
