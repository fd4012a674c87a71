/*
 * Sends a HEAD request to a fixed public URL with eight-second connect and read timeouts, and
 * treats any 2xx or 3xx status as reachable and any IOException as unreachable. The connection is
 * disconnected on both paths.
 */
package io.velbetia.gamechanger.helpers

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

internal fun probeApiReachable(): Boolean {
    val url = URL("https://google.com/")
    var connection: HttpURLConnection? = null
    return try {
        connection = url.openConnection() as HttpURLConnection
        connection.requestMethod = "HEAD"
        connection.connectTimeout = 8000
        connection.readTimeout = 8000
        connection.connect()
        connection.responseCode in 200..399
    } catch (_: IOException) {
        false
    } finally {
        connection?.disconnect()
    }
}
