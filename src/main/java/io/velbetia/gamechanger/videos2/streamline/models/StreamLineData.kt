package io.velbetia.gamechanger.videos2.streamline.models

/**
 * A list answer of the Streamline API (search, schedule, stream): {"data": [...], "meta":
 * {"totalCount": n}}. nextPageAvailable is set by the repository, not read from the answer.
 */
data class StreamLineData(
    val data: List<StreamlineContent>? = null,
    val meta: Meta? = null
) {
    var nextPageAvailable: Boolean = false

    data class Meta(
        val totalCount: Int? = null
    )
}
