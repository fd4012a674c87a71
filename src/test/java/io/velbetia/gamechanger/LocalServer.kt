/*
 * Runs a JDK HttpServer on a free localhost port and points the app at it through the stub URL
 * system property, which close clears again. Each request is recorded in seen before answer picks
 * its status and body. Every answer is sent as JSON. waitFor is the polling helper the tests
 * share.
 */
package io.velbetia.gamechanger

import android.os.Looper
import com.sun.net.httpserver.HttpServer
import io.velbetia.gamechanger.utils.OkHttpClientProvider
import java.net.InetSocketAddress
import java.net.URI
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/**
 * A local HTTP server for tests, set as the app's stand-in host (gamechanger.stub.url); answer
 * gives each request's status and JSON body.
 */
class LocalServer(private val answer: (method: String, uri: URI, body: String) -> Pair<Int, String>) : AutoCloseable {

    class Seen(val method: String, val uri: URI, val body: String) {
        val query: Map<String, String>
            get() = uri.rawQuery?.split("&")?.associate {
                val (k, v) = it.split("=", limit = 2)
                java.net.URLDecoder.decode(k, "UTF-8") to java.net.URLDecoder.decode(v, "UTF-8")
            } ?: emptyMap()
    }

    /**
     * A copy-on-write list because the handler adds entries on the server's thread while tests
     * read them on their own.
     */
    val seen = CopyOnWriteArrayList<Seen>()

    /**
     * Port 0 takes any free port; init reads the actual port back.
     */
    private val server = HttpServer.create(InetSocketAddress("localhost", 0), 0).apply {
        createContext("/") { exchange ->
            val body = exchange.requestBody.readBytes().decodeToString()
            seen.add(Seen(exchange.requestMethod, exchange.requestURI, body))
            val (status, reply) = answer(exchange.requestMethod, exchange.requestURI, body)
            val bytes = reply.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            // The content length is the byte count, not the string length, so multi-byte
            // characters are counted correctly.
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }

    init {
        System.setProperty(OkHttpClientProvider.STUB_URL_PROPERTY, "http://localhost:${server.address.port}")
    }

    override fun close() {
        System.clearProperty(OkHttpClientProvider.STUB_URL_PROPERTY)
        server.stop(0)
    }

    companion object {
        /** Runs the main looper until done() holds, for at most 10 s. */
        fun waitFor(done: () -> Boolean) {
            val end = System.currentTimeMillis() + 10_000
            while (!done() && System.currentTimeMillis() < end) {
                Thread.sleep(10)
                // idle runs only the tasks already due and does not move the looper's clock
                // forward.
                shadowOf(Looper.getMainLooper()).idle()
            }
            assertTrue("no result in time", done())
        }
    }
}
