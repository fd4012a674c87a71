/*
 * Turns each app request object into an OkHttp call and enqueues it. enqueueRequest derives a
 * client from the shared one and adds a RetryInterceptor built from that request's retry policy,
 * and toOkHttpRequest maps the URL, tag, headers, body and method. The finished call goes to a
 * ConvertToOkHttpCallback, which gets the one main-thread Handler and the debug flag.
 */
package io.velbetia.gamechanger.helpers

import android.os.Handler
import android.os.Looper
import io.velbetia.gamechanger.BuildConfig
import io.velbetia.gamechanger.retrofit.DefaultRetryPolicy
import io.velbetia.gamechanger.retrofit.JsonArrayRequest
import io.velbetia.gamechanger.retrofit.JsonObjectRequest
import io.velbetia.gamechanger.retrofit.Request
import io.velbetia.gamechanger.retrofit.StringRequest
import io.velbetia.gamechanger.utils.OkHttpClientProvider
import java.net.SocketTimeoutException
import java.net.URLEncoder
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/**
 * Runs the app's Volley-shaped requests on the shared OkHttp client: method, headers, body and
 * retry policy as the request gives them. ConvertToOkHttpCallback delivers the results on the
 * main thread.
 */
object OkHttpAdapter {

    const val TAG = "OkHttpAdapter"

    /**
     * Created once with this object and passed to every callback it builds.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Media type of both JSON request kinds; toMediaTypeOrNull gives null for a string it cannot
     * parse.
     */
    private val JSON = "application/json; charset=utf-8".toMediaTypeOrNull()

    fun enqueueRequest(request: Request<*>) {
        // newBuilder copies the shared client's setup, so the interceptor is added only to this
        // request's client and no other call uses its retry policy.
        val client = OkHttpClientProvider.getOkHttpClient().newBuilder()
            .addInterceptor(RetryInterceptor(request.retryPolicy))
            .build()
        client.newCall(toOkHttpRequest(request))
            .enqueue(ConvertToOkHttpCallback(mainHandler, request, BuildConfig.DEBUG))
    }

    private fun toOkHttpRequest(request: Request<*>): okhttp3.Request {
        val builder = okhttp3.Request.Builder().url(request.url).tag(request.tag)
        val body: RequestBody? = when (request) {
            is JsonObjectRequest -> {
                // Headers are copied only for JsonObjectRequest and StringRequest; header()
                // replaces any earlier value of the same name.
                request.headers.forEach { (name, value) -> builder.header(name, value) }
                request.jsonRequest?.toString()?.toRequestBody(JSON)
            }
            is JsonArrayRequest -> request.jsonRequest?.toString()?.toRequestBody(JSON)
            is StringRequest -> {
                request.getHeaders().forEach { (name, value) -> builder.header(name, value) }
                // Form-encodes the params as key=value pairs joined by "&", e.g. {"q": "a b", "n":
                // "1"} becomes "q=a+b&n=1"; null params give no body.
                request.getParams()?.entries?.joinToString("&") {
                    URLEncoder.encode(it.key, "UTF-8") + "=" + URLEncoder.encode(it.value, "UTF-8")
                }?.toRequestBody(request.getBodyContentType().toMediaTypeOrNull())
            }
            else -> null
        }
        // Any method other than POST is sent as GET, and the body built above is dropped.
        return if (request.method == Request.Method.POST) {
            // OkHttp needs a body for POST, so a request without one sends zero bytes.
            builder.post(body ?: ByteArray(0).toRequestBody()).build()
        } else {
            builder.get().build()
        }
    }

    /**
     * Gives each attempt the policy's timeout and sends a timed-out request again, up to
     * maxNumRetries times, the timeout growing by backoffMultiplier each time.
     */
    private class RetryInterceptor(private val policy: DefaultRetryPolicy) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            // Example: initialTimeoutMs 2500, backoffMultiplier 1.0, maxNumRetries 1. The first
            // attempt times out, retries goes 0 to 1 and the timeout becomes 5000; if the second
            // attempt also times out, 1 >= 1 rethrows. That makes maxNumRetries + 1 attempts.
            var timeoutMs = policy.initialTimeoutMs
            var retries = 0
            while (true) {
                // Only SocketTimeoutException is retried; other failures leave at once.
                try {
                    return chain
                        .withConnectTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                        .withReadTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                        .withWriteTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                        .proceed(chain.request())
                } catch (e: SocketTimeoutException) {
                    if (retries++ >= policy.maxNumRetries) throw e
                    timeoutMs += (timeoutMs * policy.backoffMultiplier).toInt()
                }
            }
        }
    }
}
