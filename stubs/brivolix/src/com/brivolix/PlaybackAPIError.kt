// Stand-in for the brivolix playback SDK's error type (not served by any registry here).
package com.brivolix

/** Why the SDK could not start or play an entry. */
sealed class PlaybackAPIError(open val message: String?) {
    /** The playback API answered with an error status. */
    data class ApiError(val statusCode: Int, override val message: String, val reason: String?) : PlaybackAPIError(message)

    /** The playback API could not be reached. */
    data class NetworkError(val error: Throwable) : PlaybackAPIError(error.message)

    /** loadPlayer was called before initialize succeeded. */
    object InitializationError : PlaybackAPIError("The playback SDK is not initialised")
}
