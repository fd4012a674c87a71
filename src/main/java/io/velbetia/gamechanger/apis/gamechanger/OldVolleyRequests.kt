/*
 * Two fire-and-forget network loaders that hand a parsed result to a caller lambda.
 * loadPlayerDetails goes through the Retrofit gamechanger service. loadYoutubeFeed builds a query
 * URL, wraps it in a JSON-object request with its own retry policy and queues it through
 * OkHttpAdapter. Failures are only logged, and each callback runs only when parsing succeeds, so
 * callers get no signal on error.
 */
package io.velbetia.gamechanger.apis.gamechanger

import android.net.Uri
import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.velbetia.gamechanger.apis.GcApiUrls
import io.velbetia.gamechanger.apis.GcApiUrlsJvm
import io.velbetia.gamechanger.helpers.OkHttpAdapter
import io.velbetia.gamechanger.models.Player
import io.velbetia.gamechanger.models.youtube.YoutubeItem
import io.velbetia.gamechanger.retrofit.DefaultRetryPolicy
import io.velbetia.gamechanger.retrofit.JsonObjectRequest
import io.velbetia.gamechanger.retrofit.Request
import io.velbetia.gamechanger.retrofit.RetrofitApiManager
import io.velbetia.gamechanger.retrofit.VolleyError
import org.json.JSONException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object OldVolleyRequests {

    private const val TAG = "VolleyRequestBuilder"

    fun loadPlayerDetails(
        playerID: String,
        teamID: String,
        onSuccessfulRespone: (Player) -> Unit
    ) {
        RetrofitApiManager.gamechangerApi.getPlayer(GcApiUrls.PLAYER_GET_SINGLE_URL, playerID, teamID)
            .enqueue(object : Callback<Player> {
                override fun onResponse(call: Call<Player>, response: Response<Player>) {
                    // Retrofit gives a null body for unsuccessful responses, so in that case the
                    // callback is skipped without any log.
                    response.body()?.let { onSuccessfulRespone(it) }
                }

                override fun onFailure(call: Call<Player>, t: Throwable) {
                    Log.e(TAG, t.message, t)
                }
            })
    }

    fun loadYoutubeFeed(
        pageNumber: Int,
        pageSize: Int,
        successCallback: (List<YoutubeItem>) -> Unit
    ) {
        val builder = Uri.Builder().apply {
            // The path is set as already encoded so it is not escaped again, while the appended
            // query values are encoded; page 2 of size 10 yields ?pageNumber=2&pageSize=10.
            encodedPath(GcApiUrlsJvm.YOUTUBE_FEED)
            appendQueryParameter("pageNumber", pageNumber.toString())
            appendQueryParameter("pageSize", pageSize.toString())
        }
        val url = builder.build().toString()
        Log.d(TAG, url)
        val request = JsonObjectRequest(
            Request.Method.GET, url, null,
            { response ->
                Log.d(TAG, response.toString())
                try {
                    val youtubeListType = object : TypeToken<List<YoutubeItem>>() {}.type
                    // The item list arrives as a JSON string inside the "body" field, so it is
                    // read as text first and then parsed a second time by Gson; a missing "body"
                    // throws JSONException, which is caught, and the callback is not called.
                    successCallback(Gson().fromJson(response.getString("body"), youtubeListType))
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            },
            { error: VolleyError -> Log.e(TAG, error.message, error) }
        )
        // Only the first retry-policy argument is changed to 5000; the retry count and backoff
        // multiplier stay at the class defaults.
        request.retryPolicy = DefaultRetryPolicy(
            5000,
            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )

        OkHttpAdapter.enqueueRequest(request)
    }
}
