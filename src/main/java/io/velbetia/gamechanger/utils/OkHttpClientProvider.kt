package io.velbetia.gamechanger.utils

import io.velbetia.gamechanger.commons_move_me.CacheInterceptor
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient

/**
 * The app's shared OkHttp client. The system property gamechanger.stub.url (e.g.
 * http://localhost:8089) sends every request for a placeholder host (*.example) to that stand-in
 * server, with the original host in header X-Original-Host; unset, requests go where they say.
 */
object OkHttpClientProvider {

    const val STUB_URL_PROPERTY = "gamechanger.stub.url"
    const val ORIGINAL_HOST_HEADER = "X-Original-Host"

    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .addInterceptor { chain ->
                val request = chain.request()
                val stubUrl = stubUrlFor(request.url)
                if (stubUrl == null) {
                    chain.proceed(request)
                } else {
                    chain.proceed(
                        request.newBuilder()
                            .url(stubUrl)
                            .header(ORIGINAL_HOST_HEADER, request.url.host)
                            .build()
                    )
                }
            }
            .addNetworkInterceptor(CacheInterceptor())
            .build()
    }

    fun getOkHttpClient(): OkHttpClient = client

    /**
     * The url moved to the stand-in server (path and query kept), or null when none is set or the
     * host is not a placeholder.
     */
    @JvmStatic
    fun stubUrlFor(url: HttpUrl): HttpUrl? {
        val stub = System.getProperty(STUB_URL_PROPERTY)?.toHttpUrlOrNull() ?: return null
        if (!url.host.endsWith(".example")) return null
        return url.newBuilder().scheme(stub.scheme).host(stub.host).port(stub.port).build()
    }
}
