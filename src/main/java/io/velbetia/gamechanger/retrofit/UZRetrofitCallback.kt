package io.velbetia.gamechanger.retrofit

import android.util.Log
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * A Retrofit callback made of one lambda for the reply; a failed call is only logged.
 */
class UZRetrofitCallback<T>(private val onResponse: (Call<T>, Response<T>) -> Unit) : Callback<T> {

    override fun onResponse(call: Call<T>, response: Response<T>) = onResponse.invoke(call, response)

    override fun onFailure(call: Call<T>, t: Throwable) {
        Log.e("UZRetrofitCallback", "call to ${call.request().url} failed", t)
    }
}
