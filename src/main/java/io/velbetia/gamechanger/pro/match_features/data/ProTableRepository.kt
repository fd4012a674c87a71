/*
 * Fetches a league table for a team and competition as a suspend call, bridging Retrofit's
 * callback through suspendCoroutine so the caller resumes with a Resource.
 */
package io.velbetia.gamechanger.pro.match_features.data

import android.util.Log

import io.velbetia.gamechanger.commons_move_me.Resource
import io.velbetia.gamechanger.models.TableResponse
import io.velbetia.gamechanger.retrofit.RetrofitApiManager

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ProTableRepository {
    suspend fun getTable(teamID: String?, competitionID: Int?): Resource<TableResponse?> = suspendCoroutine { continuation ->
        RetrofitApiManager.gamechangerApi.getLeagueTable(teamID, competitionID).enqueue(object : Callback<TableResponse?> {
            override fun onResponse(call: Call<TableResponse?>, response: Response<TableResponse?>) {
                // Logs under a fixed string tag in both callbacks, not under this class's name.
                Log.d("ScreenBuilderRepository", "onResponse")
                if (response.body() != null)
                    continuation.resume(Resource.Success(response.body()))
                else
                    continuation.resume(Resource.Error(if (response.code() == 204) "" else response.message()))
            }

            override fun onFailure(call: Call<TableResponse?>, t: Throwable) {
                Log.d("ScreenBuilderRepository", "onFailure ${t.message}")
                continuation.resume(Resource.Error(t.message))
            }
        })
    }
}
