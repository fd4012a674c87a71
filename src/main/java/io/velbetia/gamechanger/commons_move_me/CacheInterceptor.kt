/*
 * OkHttp interceptor that logs each request URL and passes the request on. If the request carries
 * its own Cache-Control header, that header is copied onto the response, replacing any value the
 * server sent.
 */
package io.velbetia.gamechanger.commons_move_me

import android.util.Log

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response

class CacheInterceptor : Interceptor {
    // region OkHttp Api Cache
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        Log.d("okHttpClient", chain.request().url.toString())
        val request = chain.request()
        val response = chain.proceed(request)

        val cacheControl = request.header(CACHE_CONTROL_HEADER)
        // A missing or empty header leaves the response untouched.
        if (cacheControl?.isNotEmpty() == true) {
            return response.newBuilder().header(CACHE_CONTROL_HEADER, cacheControl).build()
        }
        return response
    }
}
// endregion OkHttp Api Cache
