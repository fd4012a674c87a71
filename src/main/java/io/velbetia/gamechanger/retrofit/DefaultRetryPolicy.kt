package io.velbetia.gamechanger.retrofit

/**
 * Timeout of a request's first attempt, how many times a timed-out request is sent again, and how
 * much the timeout grows each time (timeout += timeout * backoffMultiplier).
 */
class DefaultRetryPolicy @JvmOverloads constructor(
    val initialTimeoutMs: Int = DEFAULT_TIMEOUT_MS,
    val maxNumRetries: Int = DEFAULT_MAX_RETRIES,
    val backoffMultiplier: Float = DEFAULT_BACKOFF_MULT
) {
    companion object {
        const val DEFAULT_TIMEOUT_MS = 2500
        const val DEFAULT_MAX_RETRIES = 1
        const val DEFAULT_BACKOFF_MULT = 1f
    }
}
