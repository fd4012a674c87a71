/*
 * Wraps the app API's fixture calls as suspend functions. Each function enqueues a Retrofit call
 * and suspends until its callback resumes the coroutine with a Resource. The two list calls share
 * fixtures, while getSingleFixture applies its own rule that a missing fixture is an Error.
 * Failures are logged under TAG and carry the Throwable's message, which may be null.
 */
package io.velbetia.gamechanger.screen_builder.data.repository

import android.util.Log
import io.velbetia.gamechanger.commons_move_me.Resource
import io.velbetia.gamechanger.models.BodyWrapper
import io.velbetia.gamechanger.models.match_centre.Fixture
import io.velbetia.gamechanger.models.match_centre.SingleFixtureResponse
import io.velbetia.gamechanger.retrofit.RetrofitApiManager
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The fixtures of the screen builder's match widgets: a team's next matches, its last results and
 * one match, each as a Resource (Error when the call fails or brings nothing).
 */
class MatchesRepository {
    /**
     * The class name serves as the log tag for both failure callbacks.
     */
    private val TAG = this::class.simpleName

    /**
     * Null arguments are passed to the API unchanged; no defaults are added here.
     */
    suspend fun getUpcoming(teamID: String?, seasonID: Int?, size: Int?, isLive: Boolean?): Resource<List<Fixture>> =
        fixtures(RetrofitApiManager.gamechangerApi.getUpcoming(teamID, seasonID, size, isLive))

    suspend fun getLastResults(teamID: String?, seasonID: Int?, size: Int?): Resource<List<Fixture>> =
        fixtures(RetrofitApiManager.gamechangerApi.getLastResults(teamID, seasonID, size))

    /**
     * The coroutine resumes exactly once, because Retrofit calls either onResponse or onFailure
     * for an enqueued call.
     */
    suspend fun getSingleFixture(matchID: String, seasonID: String, teamID: String?): Resource<Fixture> =
        suspendCoroutine { continuation ->
            RetrofitApiManager.gamechangerApi.getFixture(matchID, seasonID, teamID)
                .enqueue(object : Callback<SingleFixtureResponse> {
                    override fun onResponse(call: Call<SingleFixtureResponse>, response: Response<SingleFixtureResponse>) {
                        // An HTTP error status still arrives in onResponse with a null body. It
                        // therefore becomes an Error, the same as a body whose fixture field is
                        // missing.
                        val fixture = response.body()?.body
                        continuation.resume(if (fixture != null) Resource.Success(fixture) else Resource.Error(""))
                    }

                    override fun onFailure(call: Call<SingleFixtureResponse>, t: Throwable) {
                        Log.d(TAG, "onFailure ${t.message}")
                        continuation.resume(Resource.Error(t.message))
                    }
                })
        }

    /** An empty list counts as an error, so the widgets draw only when there is a fixture. */
    private suspend fun fixtures(call: Call<BodyWrapper<List<Fixture>>>): Resource<List<Fixture>> =
        suspendCoroutine { continuation ->
            call.enqueue(object : Callback<BodyWrapper<List<Fixture>>> {
                override fun onResponse(call: Call<BodyWrapper<List<Fixture>>>, response: Response<BodyWrapper<List<Fixture>>>) {
                    // For example, a body holding an empty list, or a 404 whose body() is null,
                    // both resume with an Error. A list of two fixtures resumes with a Success
                    // holding those two.
                    val fixtures = response.body()?.body
                    continuation.resume(if (!fixtures.isNullOrEmpty()) Resource.Success(fixtures) else Resource.Error(""))
                }

                override fun onFailure(call: Call<BodyWrapper<List<Fixture>>>, t: Throwable) {
                    Log.d(TAG, "onFailure ${t.message}")
                    continuation.resume(Resource.Error(t.message))
                }
            })
        }
}
