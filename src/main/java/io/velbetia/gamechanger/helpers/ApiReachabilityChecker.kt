package io.velbetia.gamechanger.helpers

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Whether the internet answers (probeApiReachable), asked from a coroutine off the main thread.
 */
object ApiReachabilityChecker {
    suspend fun isApiReachable(): Boolean = withContext(Dispatchers.IO) { probeApiReachable() }
}
