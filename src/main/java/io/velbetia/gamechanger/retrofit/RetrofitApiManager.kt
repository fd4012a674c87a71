package io.velbetia.gamechanger.retrofit

import io.velbetia.gamechanger.apis.GcApiUrls
import io.velbetia.gamechanger.utils.OkHttpClientProvider
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the Retrofit client of the club API on the app's shared OkHttp client.
 */
object RetrofitApiManager {

    val gamechangerApi: GamechangerApi by lazy {
        Retrofit.Builder()
            .baseUrl(GcApiUrls.BASE_URL)
            .client(OkHttpClientProvider.getOkHttpClient())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(GamechangerApi::class.java)
    }
}
