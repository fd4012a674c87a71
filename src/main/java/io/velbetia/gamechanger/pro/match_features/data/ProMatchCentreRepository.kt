/*
 * Wraps five Retrofit callback requests on the shared gamechangerApi as suspend functions that
 * return a Resource. Each method enqueues its call, suspends with suspendCoroutine, and resumes
 * exactly once from either onResponse or onFailure, so the caller gets the outcome as a return
 * value instead of a callback. Four methods unwrap the payload from its response wrapper; they map
 * a bodiless 204 to an error with an empty message, other bodiless responses to the HTTP status
 * message, and transport failures to the throwable's message. getPreviousResult returns the whole
 * response and decides by status code alone. No state is held beyond a log tag, so calls can be
 * made in any order.
 */
package io.velbetia.gamechanger.pro.match_features.data

import android.util.Log

import io.velbetia.gamechanger.apis.GcApiUrls
import io.velbetia.gamechanger.commons_move_me.Resource
import io.velbetia.gamechanger.models.BodyWrapper
import io.velbetia.gamechanger.models.match_centre.CommentaryFeed
import io.velbetia.gamechanger.models.match_centre.Fixture
import io.velbetia.gamechanger.models.match_centre.FixturesResponse
import io.velbetia.gamechanger.models.match_centre.SingleFixtureResponse
import io.velbetia.gamechanger.retrofit.RetrofitApiManager

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ProMatchCentreRepository {

    /**
     * Log tag for the Log.d calls in this class, read from the class's simple name when the
     * instance is created.
     */
    private val TAG = this::class.simpleName

    /**
     * Resolves with the inner body of the single-fixture response, and forwards all three
     * identifiers as given, nulls included.
     */
    suspend fun getFixture(matchID: String?, season: String?, teamID: String?): Resource<Fixture?> =
        suspendCoroutine { continuation ->
            RetrofitApiManager.gamechangerApi.getFixture(matchID, season, teamID)
                .enqueue(object : Callback<SingleFixtureResponse> {
                    override fun onResponse(call: Call<SingleFixtureResponse>, response: Response<SingleFixtureResponse>) {
                        Log.d(TAG, "onResponse")
                        // Retrofit gives a null body for non-2xx codes and for 204/205, so this
                        // branch covers successful responses with content; the inner body may
                        // itself be null, which gives Success(null).
                        if (response.body() != null)
                            continuation.resume(Resource.Success(response.body()?.body))
                        else if (response.code() == 204)
                            continuation.resume(Resource.Error(""))
                        else
                            continuation.resume(Resource.Error(response.message()))
                    }

                    // Network errors, cancellation and body conversion failures land here;
                    // resuming with Error means the suspended caller returns normally instead of
                    // throwing.
                    override fun onFailure(call: Call<SingleFixtureResponse>, t: Throwable) {
                        Log.d(TAG, "onFailure ${t.message}")
                        continuation.resume(Resource.Error(t.message))
                    }
                })
        }

    /**
     * Returns the whole response object rather than an unwrapped inner body, and this path logs
     * nothing on failure.
     */
    suspend fun getPreviousResult(opponentTeamID: String?): Resource<FixturesResponse?> =
        suspendCoroutine { continuation ->
            RetrofitApiManager.gamechangerApi.getPrevious(opponentTeamID)
                .enqueue(object : Callback<FixturesResponse?> {
                    override fun onResponse(call: Call<FixturesResponse?>, response: Response<FixturesResponse?>) {
                        Log.d(TAG, "onResponse ${call.request().url} :")
                        // Decided by status only: a 204 here resumes with Success(null), whereas
                        // the other fetches in this class turn a 204 into Error("").
                        if (response.isSuccessful)
                            continuation.resume(Resource.Success(response.body()))
                        else
                            continuation.resume(Resource.Error(response.message()))
                    }

                    override fun onFailure(call: Call<FixturesResponse?>, t: Throwable) {
                        continuation.resume(Resource.Error(t.message))
                    }
                })
        }

    /**
     * season must parse as an Int. A value such as "abc" throws NumberFormatException inside the
     * suspendCoroutine block before anything is enqueued, and the exception propagates to the
     * caller.
     */
    suspend fun getMinByMin(matchID: String, season: String, teamID: String): Resource<CommentaryFeed?> =
        suspendCoroutine { continuation ->
            RetrofitApiManager.gamechangerApi.loadCommentary(matchID, season.toInt(), teamID, true).enqueue(
                object : Callback<BodyWrapper<CommentaryFeed>> {
                    override fun onResponse(call: Call<BodyWrapper<CommentaryFeed>>, response: Response<BodyWrapper<CommentaryFeed>>) {
                        Log.d(TAG, "onResponse")
                        if (response.body() != null)
                            continuation.resume(Resource.Success(response.body()?.body))
                        else if (response.code() == 204)
                            continuation.resume(Resource.Error(""))
                        else
                            continuation.resume(Resource.Error(response.message()))
                    }

                    override fun onFailure(call: Call<BodyWrapper<CommentaryFeed>>, t: Throwable) {
                        Log.d(TAG, "onFailure ${t.message}")
                        continuation.resume(Resource.Error(t.message))
                    }
                }
            )
        }

    /**
     * Uses the same season parsing rule as getMinByMin, passes the endpoint URL constant as the
     * first argument, and may pass a null competitionID; a non-null body holding an empty list
     * still counts as Success.
     */
    suspend fun getTodaysGames(matchID: String, season: String, teamID: String, competitionID: Int?): Resource<List<Fixture>?> =
        suspendCoroutine { continuation ->
            RetrofitApiManager.gamechangerApi.todaysGamesUrl(
                GcApiUrls.TODAYS_GAMES_URL,
                matchID, competitionID, season.toInt(), teamID).enqueue(
                object : Callback<BodyWrapper<List<Fixture>>> {
                    override fun onResponse(call: Call<BodyWrapper<List<Fixture>>>, response: Response<BodyWrapper<List<Fixture>>>) {
                        Log.d(TAG, "onResponse")
                        if (response.body() != null)
                            continuation.resume(Resource.Success(response.body()?.body))
                        else if (response.code() == 204)
                            continuation.resume(Resource.Error(""))
                        else
                            continuation.resume(Resource.Error(response.message()))
                    }

                    override fun onFailure(call: Call<BodyWrapper<List<Fixture>>>, t: Throwable) {
                        Log.d(TAG, "onFailure ${t.message}")
                        continuation.resume(Resource.Error(t.message))
                    }
                }
            )
        }

    /**
     * All three arguments are nullable and forwarded untouched, because this method fills in no
     * defaults for a missing team, season or match count.
     */
    suspend fun getLastResults(teamID: String?, seasonID: Int?, numberOfMatches: Int?): Resource<List<Fixture>?> =
        suspendCoroutine { continuation ->
            RetrofitApiManager.gamechangerApi.getLastResults(teamID, seasonID, numberOfMatches)
                .enqueue(object : Callback<BodyWrapper<List<Fixture>>> {
                    override fun onResponse(call: Call<BodyWrapper<List<Fixture>>>, response: Response<BodyWrapper<List<Fixture>>>) {
                        Log.d(TAG, "onResponse")
                        if (response.body() != null)
                            continuation.resume(Resource.Success(response.body()?.body))
                        else if (response.code() == 204)
                            continuation.resume(Resource.Error(""))
                        else
                            continuation.resume(Resource.Error(response.message()))
                    }

                    override fun onFailure(call: Call<BodyWrapper<List<Fixture>>>, t: Throwable) {
                        Log.d(TAG, "onFailure ${t.message}")
                        continuation.resume(Resource.Error(t.message))
                    }
                })
        }
}
