/*
 * Runs the app's Volley-style requests through OkHttpAdapter, and Retrofit calls through
 * RetrofitApiManager, against a JDK HttpServer on a free local port. The server records each call
 * in seen. It answers from three queues that a test fills beforehand: a delay, a reply body and a
 * status. Each queue entry is used by one call, and an empty queue means no delay, a JSON body
 * with "[]" under body, and status 200. The server's URL goes into the system property named by
 * OkHttpClientProvider.STUB_URL_PROPERTY, which decides where placeholder hosts are sent.
 */
package io.velbetia.gamechanger.helpers

import android.os.Looper
import com.sun.net.httpserver.HttpServer
import io.velbetia.gamechanger.apis.GcApiUrls
import io.velbetia.gamechanger.retrofit.DefaultRetryPolicy
import io.velbetia.gamechanger.retrofit.JsonObjectRequest
import io.velbetia.gamechanger.retrofit.Request
import io.velbetia.gamechanger.retrofit.Response
import io.velbetia.gamechanger.retrofit.RetrofitApiManager
import io.velbetia.gamechanger.retrofit.StringRequest
import io.velbetia.gamechanger.retrofit.VolleyError
import io.velbetia.gamechanger.utils.OkHttpClientProvider
import java.net.InetSocketAddress
import java.net.SocketTimeoutException
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The Volley-shaped requests and the Retrofit client, run against a local server set with
 * gamechanger.stub.url.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OkHttpAdapterTest {

    /**
     * Header names are lowercased and only the first value is kept, so assertions look headers up
     * by lowercase name.
     */
    private class Seen(val method: String, val uri: String, val headers: Map<String, String>, val body: String)

    private lateinit var server: HttpServer
    /**
     * Concurrent collections are used because the handler runs on server pool threads while the
     * test thread reads and fills them.
     */
    private val seen = CopyOnWriteArrayList<Seen>()
    private val delaysMs = ConcurrentLinkedQueue<Long>()
    private val replies = ConcurrentLinkedQueue<String>()
    private val statuses = ConcurrentLinkedQueue<Int>()

    @Before
    fun startServer() {
        // Port 0 lets the OS choose a free port, which is read back when the property is set.
        server = HttpServer.create(InetSocketAddress("localhost", 0), 0)
        server.createContext("/") { exchange ->
            seen.add(
                Seen(
                    exchange.requestMethod,
                    exchange.requestURI.toString(),
                    exchange.requestHeaders.mapValues { it.value.first() }.mapKeys { it.key.lowercase() },
                    exchange.requestBody.readBytes().decodeToString()
                )
            )
            // A queued delay holds the reply back, so the client's timeout can fire.
            delaysMs.poll()?.let { Thread.sleep(it) }
            val reply = (replies.poll() ?: """{"body":"[]"}""").toByteArray()
            exchange.sendResponseHeaders(statuses.poll() ?: 200, reply.size.toLong())
            exchange.responseBody.use { it.write(reply) }
        }
        // A cached pool keeps a delayed call from blocking the retry that follows it.
        server.executor = Executors.newCachedThreadPool()
        server.start()
        // Set after start, once the chosen port is known.
        System.setProperty(OkHttpClientProvider.STUB_URL_PROPERTY, "http://localhost:${server.address.port}")
    }

    @After
    fun stopServer() {
        // Cleared so that later tests are not redirected to a server that has been stopped.
        System.clearProperty(OkHttpClientProvider.STUB_URL_PROPERTY)
        server.stop(0)
    }

    /**
     * Polls every 10 ms for up to 10 s, idling the main looper each pass because listeners are
     * posted to the main thread. It fails with a message if done never becomes true.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue("no result in time", done())
    }

    @Test
    fun jsonRequestGoesToTheStandInWithItsPathQueryAndHeaders() {
        var result: JSONObject? = null
        var onMainThread = false
        val request = object : JsonObjectRequest(Request.Method.GET, GcApiUrls.NEWS_LIST_URL + "?pageSize=5", null,
            Response.Listener { result = it; onMainThread = Looper.myLooper() == Looper.getMainLooper() },
            Response.ErrorListener { }) {
            override val headers: Map<String, String>
                get() = mapOf("Authorization" to "token")
        }

        OkHttpAdapter.enqueueRequest(request)
        waitFor { result != null }

        // "[]" is the default reply body, since no reply was queued.
        assertEquals("[]", result!!.getString("body"))
        // The listener must run on the main thread, even though the call itself runs elsewhere.
        assertTrue(onMainThread)
        val call = seen.single()
        assertEquals("GET", call.method)
        // The path and query reach the server unchanged after the host is moved.
        assertEquals("/api/news?pageSize=5", call.uri)
        // x-original-host must name the placeholder host the URL had before the request was moved
        // to the local server.
        assertEquals("clubhost.example", call.headers["x-original-host"])
        assertEquals("token", call.headers["authorization"])
    }

    @Test
    fun stringRequestPostsItsParamsAsAForm() {
        var result: String? = null
        val request = object : StringRequest(Request.Method.POST, GcApiUrls.BASE_URL + "token",
            Response.Listener { result = it }, Response.ErrorListener { }) {
            override fun getHeaders() = mapOf("Tenant" to "club")
            // Form encoding turns the space into + and keeps the order, giving
            // username=a+b&grant_type=password.
            override fun getParams() = mapOf("username" to "a b", "grant_type" to "password")
        }

        OkHttpAdapter.enqueueRequest(request)
        waitFor { result != null }

        val call = seen.single()
        assertEquals("POST", call.method)
        assertEquals("username=a+b&grant_type=password", call.body)
        assertEquals("club", call.headers["tenant"])
        // startsWith allows a charset to follow the media type.
        assertTrue(call.headers["content-type"]!!.startsWith("application/x-www-form-urlencoded"))
    }

    @Test
    fun timedOutRequestIsSentAgainAsThePolicySays() {
        // Only the first call is delayed, for 1500 ms.
        delaysMs.add(1500)
        var result: JSONObject? = null
        val request = JsonObjectRequest(Request.Method.GET, GcApiUrls.FEATURED_MATCH_URL, null,
            { result = it }, { })
        // With a timeout below the 1500 ms delay and one retry allowed, the first call times out.
        // The retry finds the delay queue empty and is answered at once, so seen holds two calls.
        request.retryPolicy = DefaultRetryPolicy(500, 1, 1f)

        OkHttpAdapter.enqueueRequest(request)
        waitFor { result != null }

        assertEquals(2, seen.size)
    }

    @Test
    fun timeoutWithNoRetriesLeftGoesToTheErrorListener() {
        delaysMs.add(1500)
        var error: VolleyError? = null
        val request = JsonObjectRequest(Request.Method.GET, GcApiUrls.FEATURED_MATCH_URL, null,
            { }, { error = it })
        // With no retries, the single timed-out call must reach the error listener with a
        // SocketTimeoutException as its cause.
        request.retryPolicy = DefaultRetryPolicy(300, 0, 1f)

        OkHttpAdapter.enqueueRequest(request)
        waitFor { error != null }

        assertTrue(error!!.cause is SocketTimeoutException)
        // The server still records the call that the client gave up on.
        assertEquals(1, seen.size)
    }

    @Test
    fun aReplyThatIsNotJsonGoesToTheErrorListener() {
        // The body is not JSON but comes with status 200; the test passes only if the error
        // listener runs within waitFor's limit.
        replies.add("<html>Service unavailable</html>")
        var error: VolleyError? = null
        val request = JsonObjectRequest(Request.Method.GET, GcApiUrls.FEATURED_MATCH_URL, null,
            { }, { error = it })

        OkHttpAdapter.enqueueRequest(request)
        waitFor { error != null }
    }

    @Test
    fun aReplyWithAnErrorStatusGoesToTheErrorListenerWithItsBody() {
        // The status and the reply are both consumed by the same single call.
        statuses.add(404)
        replies.add("""{"message":"no such match"}""")
        var error: VolleyError? = null
        var result: JSONObject? = null
        val request = JsonObjectRequest(Request.Method.GET, GcApiUrls.FEATURED_MATCH_URL, null,
            { result = it }, { error = it })

        OkHttpAdapter.enqueueRequest(request)
        // Waiting for either outcome means a wrongly routed success fails on error!! below rather
        // than on a timeout.
        waitFor { error != null || result != null }

        // The error carries the raw reply bytes in networkResponse.data.
        assertEquals("""{"message":"no such match"}""", error!!.networkResponse!!.data!!.decodeToString())
    }

    @Test
    fun retrofitCallsGoToTheStandIn() {
        // The call's outcome is ignored through runCatching; only the request the server recorded
        // is checked.
        runCatching { RetrofitApiManager.gamechangerApi.getFixture("12", "2024", "7").execute() }

        // The three arguments become the matchID, seasonID and teamID query parameters, in that
        // order.
        assertEquals("/api/fixtures/single?matchID=12&seasonID=2024&teamID=7", seen.single().uri)
        assertEquals("clubhost.example", seen.single().headers["x-original-host"])
    }

    @Test
    fun onlyPlaceholderHostsAreMovedAndOnlyWhenAStandInIsSet() {
        // A host other than the placeholder yields null, so it is left alone.
        assertNull(OkHttpClientProvider.stubUrlFor("https://image.mux.com/a/storyboard.json".toHttpUrl()))
        // The placeholder's path and query are kept, while the scheme, host and port become the
        // local server's.
        assertEquals(
            "http://localhost:${server.address.port}/api/news?x=1",
            OkHttpClientProvider.stubUrlFor("https://clubhost.example/api/news?x=1".toHttpUrl()).toString()
        )
        // With the property cleared, even the placeholder host is not moved.
        System.clearProperty(OkHttpClientProvider.STUB_URL_PROPERTY)
        assertNull(OkHttpClientProvider.stubUrlFor("https://clubhost.example/api/news".toHttpUrl()))
    }
}
