/*
 * Fetches the club's video categories, memberships and home content feed from the gamechanger API
 * as suspend calls. Each fetch goes through call, which enqueues the Retrofit request and resumes
 * the coroutine with the response body. A network failure resumes it with null, so callers get
 * either a value or null.
 */
package io.velbetia.gamechanger.videos2.data.repository

import android.util.Log
import io.velbetia.gamechanger.retrofit.RetrofitApiManager
import io.velbetia.gamechanger.videos2.models.Videos2Category
import io.velbetia.gamechanger.videos2.models.Videos2Content
import io.velbetia.gamechanger.videos2.models.Videos2Membership
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * The club's own video content, whatever the provider: categories, memberships and the video home
 * feed. A failed call gives null.
 */
class Videos2Repository {

    private val TAG = Videos2Repository::class.java.simpleName

    suspend fun getCategories(): List<Videos2Category>? =
        call(RetrofitApiManager.gamechangerApi.getVideoCategories())?.data

    /** The memberships keyed by their entitlement. */
    suspend fun getMemberships(): Map<String, Videos2Membership>? =
        call(RetrofitApiManager.gamechangerApi.getVideoMemberships())?.data
            ?.filter { it.entitlement != null }
            ?.associateBy { it.entitlement!! }

    /**
     * The attributes hold the hero and the rows. The result is null if the call, the data or the
     * attributes are missing.
     */
    suspend fun getContentFeed(feedId: String): Videos2Content? =
        call(RetrofitApiManager.gamechangerApi.getVideoContentFeed(feedId))?.data?.attributes

    /**
     * Turns Retrofit's callback into a suspending call. Retrofit gives no body for a non-success
     * response, so that case also yields null.
     */
    private suspend fun <T> call(call: Call<T>): T? = suspendCoroutine { r ->
        call.enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                r.resume(response.body())
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                Log.d(TAG, "onFailure: ${t.message}")
                r.resume(null)
            }
        })
    }
}
