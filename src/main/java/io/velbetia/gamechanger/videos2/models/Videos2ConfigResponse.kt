package io.velbetia.gamechanger.videos2.models

/**
 * Answer of the video config call: {"data": {"attributes": config}}.
 */
data class Videos2ConfigResponse(
    val data: Data = Data()
) {
    data class Data(
        val attributes: Videos2Config? = null
    )
}
