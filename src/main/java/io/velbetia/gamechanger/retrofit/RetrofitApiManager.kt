package io.velbetia.gamechanger.retrofit

import android.os.Handler
import android.os.Looper
import io.velbetia.gamechanger.apis.GcApiUrls
import io.velbetia.gamechanger.utils.OkHttpClientProvider
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the Retrofit client of the club API on the app's shared OkHttp client. Callbacks run on the
 * main thread, as Retrofit does by default on a device (also under a JVM host).
 */
object RetrofitApiManager {

    val gamechangerApi: GamechangerApi by lazy {
        Retrofit.Builder()
            .baseUrl(GcApiUrls.BASE_URL)
            .client(OkHttpClientProvider.getOkHttpClient())
            .addConverterFactory(GsonConverterFactory.create())
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
            .build()
            .create(GamechangerApi::class.java)
    }
}
