/*
 * Turns one callback-style Retrofit request into a suspend call: getFixtures enqueues the fixtures
 * request, then suspends until the callback resumes it. A non-null body resumes it with
 * Resource.Success, anything else with Resource.Error carrying the HTTP message or the throwable's
 * message.
 */
package io.velbetia.gamechanger.pro.match_features.data

import android.util.Log

import io.velbetia.gamechanger.apis.GcApiUrls
import io.velbetia.gamechanger.commons_move_me.Resource
import io.velbetia.gamechanger.models.match_centre.FixturesResponse
import io.velbetia.gamechanger.retrofit.RetrofitApiManager

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** A team's club fixtures and results, of one season when one is given. */
class ProMatchesRepository {

    private val TAG = this::class.simpleName

    /**
     * teamID and seasonID are passed to the request as given, nulls included; the caller's
     * coroutine waits until onResponse or onFailure resumes it exactly once.
     */
    suspend fun getFixtures(teamID: String?, seasonID: String?): Resource<FixturesResponse?> =
        suspendCoroutine { continuation ->
            RetrofitApiManager.gamechangerApi.getFixtures(GcApiUrls.FIXTURES_LIST_URL, true, teamID, seasonID, PAGE_SIZE)
                .enqueue(object : Callback<FixturesResponse> {
                    override fun onResponse(call: Call<FixturesResponse>, response: Response<FixturesResponse>) {
                        Log.d(TAG, "onResponse ${response.code()}")
                        // Retrofit leaves body() null for non-2xx codes, so those responses become
                        // an Error with the status message rather than a Success.
                        if (response.body() != null)
                            continuation.resume(Resource.Success(response.body()))
                        else
                            continuation.resume(Resource.Error(response.message()))
                    }

                    override fun onFailure(call: Call<FixturesResponse>, t: Throwable) {
                        Log.d(TAG, "onFailure ${t.message}")
                        // A network or parsing failure lands here; the Error's message can be null
                        // when the throwable has none.
                        continuation.resume(Resource.Error(t.message))
                    }
                })
        }

    companion object {
        /**
         * Page size sent with every fixtures request; no further pages are asked for here.
         */
        private const val PAGE_SIZE = 100
    }
}
