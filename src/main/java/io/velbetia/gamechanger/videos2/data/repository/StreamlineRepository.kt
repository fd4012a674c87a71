/*
 * Turns the app's callback-based Retrofit calls for the Streamline video service into suspend
 * functions. Each method queues one call on the shared `RetrofitApiManager.gamechangerApi`,
 * suspends with `suspendCoroutine`, and resumes exactly once from `onResponse` or `onFailure`.
 * Most methods collapse network failures, non-2xx replies and empty bodies into `null`, so callers
 * cannot tell these cases apart. `getSessionCheck` instead returns a `Resource` that carries an
 * error message and the server's first error object. Endpoints with an id are built by putting the
 * argument into a `GcApiUrls` template before the call is queued.
 */
package io.velbetia.gamechanger.videos2.data.repository

import android.util.Log

import com.google.gson.Gson
import com.google.gson.JsonObject

import io.velbetia.gamechanger.GamechangerApplication
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.apis.GcApiUrls
import io.velbetia.gamechanger.commons_move_me.Resource
import io.velbetia.gamechanger.retrofit.RetrofitApiManager
import io.velbetia.gamechanger.videos2.models.Videos2Config
import io.velbetia.gamechanger.videos2.models.Videos2ConfigResponse
import io.velbetia.gamechanger.videos2.streamline.models.AdvertSlotsResponse
import io.velbetia.gamechanger.videos2.streamline.models.PlaylistResponse
import io.velbetia.gamechanger.videos2.streamline.models.PlaylistVideosResponse
import io.velbetia.gamechanger.videos2.streamline.models.StreamLineData
import io.velbetia.gamechanger.videos2.streamline.models.StreamlineAd
import io.velbetia.gamechanger.videos2.streamline.models.StreamlineContent
import io.velbetia.gamechanger.videos2.streamline.models.StreamlineContentResponse
import io.velbetia.gamechanger.videos2.streamline.models.StreamlineSessionCheckResponse
import io.velbetia.gamechanger.videos2.streamline.models.UserEntitlementsResponse

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds no state except the log tag, so separate instances behave identically and calls may run
 * concurrently.
 */
class StreamlineRepository {

    private val TAG = StreamlineRepository::class.java.simpleName


    /**
     * Returns only the `attributes` of the config response's `data`, not the wrapper object.
     */
    suspend fun getConfig(): Videos2Config? =
        suspendCoroutine { r ->

            RetrofitApiManager.gamechangerApi.getStreamlineConfig()
                .enqueue(object : Callback<Videos2ConfigResponse> {
                    // Any transport or conversion failure resumes with null, the same result as an
                    // empty body.
                    override fun onFailure(
                        call: Call<Videos2ConfigResponse>,
                        t: Throwable
                    ) {
                        Log.d(TAG, "onFailure: ${t.message}")

                        r.resume(null)
                    }

                    override fun onResponse(
                        call: Call<Videos2ConfigResponse>,
                        response: Response<Videos2ConfigResponse>
                    ) {
                        Log.d(TAG, "onResponse: $response")

                        // Retrofit leaves `body()` null for non-2xx responses, so HTTP errors also
                        // end in the `null` branch.
                        response.body()?.let {

                            r.resume(it.data.attributes)

                        } ?: r.resume(null)

                    }
                })

        }


    // The use_scheduler_endpoint flag selects the scheduler endpoint; otherwise calendar events are used
    suspend fun getSchedule(): StreamLineData? =
        suspendCoroutine { r ->

            if (GamechangerApplication.instance.resources.getBoolean(R.bool.use_scheduler_endpoint)) {
                // Scheduler branch: the body is handed back unchanged as `StreamLineData`.
                RetrofitApiManager.gamechangerApi.getSchedule()

                    .enqueue(object : Callback<StreamLineData> {
                        override fun onFailure(call: Call<StreamLineData>, t: Throwable) {
                            Log.d(TAG, "onFailure: ${t.message}")

                            r.resume(null)
                        }

                        override fun onResponse(
                            call: Call<StreamLineData>,
                            response: Response<StreamLineData>
                        ) {
                            Log.d(TAG, "onResponse: $response")

                            response.body()?.let {

                                r.resume(it)

                            } ?: r.resume(null)

                        }
                    })
            } else {
                // Calendar branch: both branches share the `StreamLineData` type, so callers get
                // the same shape whichever endpoint the boolean resource selects.
                Log.d(TAG, "getSchedule: USE CALENDAR ENDPOINT 1")
                // `oldProtocol = true` is passed on every calendar request from here; the response
                // is treated exactly like the scheduler one.
                RetrofitApiManager.gamechangerApi.getCalendarEvents(oldProtocol = true).enqueue(object : Callback<StreamLineData> {
                    override fun onFailure(call: Call<StreamLineData>, t: Throwable) {
                        Log.d(TAG, "onFailure: ${t.message}")

                        r.resume(null)
                    }

                    override fun onResponse(
                        call: Call<StreamLineData>,
                        response: Response<StreamLineData>
                    ) {
                        Log.d(TAG, "onResponse: $response")

                        response.body()?.let {

                            r.resume(it)

                        } ?: r.resume(null)

                    }
                })
            }

        }



    /**
     * Unlike the other methods, this wraps the outcome in `Resource`. It gives `Success` with the
     * parsed body, or `Error` with a message and, when the error body can be parsed, its first
     * `errors` entry.
     */
    suspend fun getSessionCheck(body: JsonObject): Resource<StreamlineSessionCheckResponse> =
        suspendCoroutine { r ->

            RetrofitApiManager.gamechangerApi.postSessionCheck(body = body)
                .enqueue(object : Callback<StreamlineSessionCheckResponse> {
                    override fun onFailure(
                        call: Call<StreamlineSessionCheckResponse?>,
                        t: Throwable
                    ) {
                        // A throwable without a message still produces a readable error text.
                        val msg = t.message ?: "Network Failure"

                        r.resume(Resource.Error(msg, null))
                    }

                    override fun onResponse(
                        call: Call<StreamlineSessionCheckResponse?>,
                        response: Response<StreamlineSessionCheckResponse?>
                    ) {

                        // `isSuccessful` covers status codes 200 to 299; anything else goes to the
                        // error-body parsing below.
                        if (response.isSuccessful) {
                            response.body()?.let {

                                r.resume(Resource.Success(it))

                            } ?: run {
                                // A 2xx reply with no body, such as a 204, is reported as an error
                                // rather than a success.
                                r.resume(Resource.Error("Response body was empty", null))
                            }


                        } else {

                            // `string()` consumes the error stream, so the body can be read only
                            // once and is kept in this local.
                            val errBody = response.errorBody()?.string()

                            try {

                                // A missing error body becomes "{}". That object has no "errors"
                                // key, so `getJSONArray` throws and the catch block returns
                                // "Unknown Error".
                                val jsonObject =
                                    JSONObject(errBody ?: "{}")

                                // Only the first error is kept. An empty `errors` array makes
                                // `getJSONObject(0)` throw, which also ends in the catch block.
                                val errors =
                                    jsonObject
                                        .getJSONArray("errors")
                                        .getJSONObject(0)

                                Log.d(TAG, "Session Error: $errors")
                                // The message is the HTTP reason phrase; the parsed error object
                                // travels as the `Resource` data for callers that need details.
                                r.resume(
                                    Resource.Error(
                                        response.message() ?: "Unknown Error",
                                        errors
                                    )
                                )

                            } catch (e: Exception) {
                                // Catches malformed JSON as well as the missing-key cases above,
                                // so a non-2xx reply always produces an `Error` and never escapes
                                // as an exception.
                                Log.e(TAG, "Failed to parse error body", e)
                                r.resume(Resource.Error("Unknown Error", null))
                            }

                        }
                    }
                })

        }



    /**
     * Puts `assetID` into every `{assetID}` placeholder of the template before the request is
     * queued.
     */
    suspend fun getStream(assetID: String): StreamLineData? =
        suspendCoroutine { r ->

            RetrofitApiManager.gamechangerApi.getStream(
                url = GcApiUrls.STREAMLINE_STREAM_BY_ID.replace("{assetID}", assetID)
            ).enqueue(object : Callback<StreamLineData> {
                    override fun onFailure(call: Call<StreamLineData>, t: Throwable) {
                        Log.d(TAG, "onFailure: ${t.message}")

                        r.resume(null)
                    }

                    override fun onResponse(
                        call: Call<StreamLineData>,
                        response: Response<StreamLineData>
                    ) {
                        Log.d(TAG, "onResponse: $response")

                        response.body()?.let {
                            r.resume(it)

                        } ?: r.resume(null)

                    }
                })

        }


    /**
     * Puts `userId` into the URL template and returns the body as is, or null on failure or an
     * error status.
     */
    suspend fun getUserEntitlements(userId: String): UserEntitlementsResponse? =
        suspendCoroutine { r ->

            RetrofitApiManager.gamechangerApi.getUserEntitlements(
                url = GcApiUrls.STREAMLINE_USER_ENTITLEMENTS.replace("{userId}", userId)
            ).enqueue(object : Callback<UserEntitlementsResponse> {
                override fun onFailure(call: Call<UserEntitlementsResponse>, t: Throwable) {
                    Log.d(TAG, "onFailure: ${t.message}")
                    r.resume(null)
                }

                override fun onResponse(
                    call: Call<UserEntitlementsResponse>,
                    response: Response<UserEntitlementsResponse>
                ) {
                    Log.d(TAG, "onResponse: $response")
                    r.resume(response.body())
                }
            })

        }

    /**
     * Returns one page of search results and sets `nextPageAvailable` on the returned object.
     * Callers can use this flag to decide whether to ask for another page.
     */
    suspend fun getVideoSearch(
        query: String,
        pageIndex: Int,
        pageSize: Int
    ): StreamLineData? = suspendCoroutine { r ->

        RetrofitApiManager.gamechangerApi.getVideoSearch(
            searchString = query,
            startPosition = (pageIndex + 1),
            numberOfResults = pageSize
        )
            .enqueue(

                object : Callback<StreamLineData> {
                    override fun onResponse(call: Call<StreamLineData>, response: Response<StreamLineData>) {

                        // Serialises the whole body with a fresh `Gson` instance only for this log
                        // line.
                        Log.d(TAG, "onResponse: ${call.request().url} ${Gson().toJson(response.body())}")

                        // A null body or a null `data` list resumes with null; `return` leaves the
                        // callback so the paging logic below never runs.
                        if (response.body()?.data == null) return r.resume(null)
                        // Fewer results than a full page means there is no further page
                        if (response.body()?.data?.size!! < pageSize) {

                            // Example: with `pageSize` 20 and 7 items returned, 7 < 20, so the
                            // flag is set to false.
                            Log.d(TAG, "Reached End")
                            val res = response.body()
                            // The flag is written onto the deserialised response object itself,
                            // which is then returned.
                            res!!.nextPageAvailable = false

                            r.resume(res)

                        } else {
                            // Exactly `pageSize` items set the flag to true even if nothing more
                            // exists; the next request then returns fewer items, possibly 0, and
                            // clears the flag.
                            val res = response.body()
                            res!!.nextPageAvailable = true

                            r.resume(res)
                        }

                    }

                    override fun onFailure(call: Call<StreamLineData>, t: Throwable) {
                        Log.d(TAG, "onFailure: ${t.message}")

                        r.resume(null)
                    }
                }
            )

    }

    /**
     * Unwraps `data` from the content wrapper; a missing body or missing `data` both give null.
     */
    suspend fun getVideoById(videoId: String): StreamlineContent? =
        suspendCoroutine { r ->

            RetrofitApiManager.gamechangerApi.getVideoById(
                url = GcApiUrls.STREAMLINE_VIDEO_BY_ID.replace("{videoId}", videoId)
            ).enqueue(
                object : Callback<StreamlineContentResponse> {
                    override fun onResponse(
                        call: Call<StreamlineContentResponse>,
                        response: Response<StreamlineContentResponse>
                    ) {

                        // Logs the final request URL next to the serialised body for debugging.
                        Log.d(TAG, "onResponse: ${call.request().url} ${Gson().toJson(response.body())}")

                        val data = response.body()?.data
                        r.resume(data)

                    }

                    override fun onFailure(call: Call<StreamlineContentResponse>, t: Throwable) {
                        Log.d(TAG, "onFailure: ${t.message}")
                        r.resume(null)
                    }
                })

        }


    /**
     * Returns only the `data` list from the advert-slots response.
     */
    suspend fun getAdverts(): List<StreamlineAd>? =
        suspendCoroutine { r ->

            RetrofitApiManager.gamechangerApi.getAdvertSlots()
                .enqueue(
                    object : Callback<AdvertSlotsResponse?> {
                        override fun onResponse(
                            call: Call<AdvertSlotsResponse?>,
                            response: Response<AdvertSlotsResponse?>
                        ) {
                            Log.d(TAG, "onResponse: $response")
                            // A plain `let` runs even when the body is null, so the continuation
                            // resumes with null in that case.
                            response.body()?.data.let {
                                r.resume(it)
                            }

                        }

                        override fun onFailure(call: Call<AdvertSlotsResponse?>, t: Throwable) {
                            Log.d(TAG, "onFailure: ${t.message}")

                            r.resume(null)

                        }

                    }
                )

        }


    /**
     * Hands back the raw playlist response, or null when the call fails or the body is absent.
     */
    suspend fun getPlaylists(): PlaylistResponse? =
        suspendCoroutine { r ->

            RetrofitApiManager.gamechangerApi.getPlaylists()
                .enqueue(
                    object : Callback<PlaylistResponse?> {
                        override fun onResponse(
                            call: Call<PlaylistResponse?>,
                            response: Response<PlaylistResponse?>
                        ) {
                            Log.d(TAG, "onResponse: $response")

                            r.resume(response.body())
                        }

                        override fun onFailure(call: Call<PlaylistResponse?>, t: Throwable) {
                            Log.d(TAG, "onFailure: ${t.message}")
                            r.resume(null)
                        }

                    }
                )


        }

    /**
     * Puts `playlistID` into the playlist URL template and returns the raw response body.
     */
    suspend fun getPlaylistVideos(playlistID: String): PlaylistVideosResponse? =
        suspendCoroutine { r ->



            RetrofitApiManager.gamechangerApi.getPlaylistVideos(
                url = GcApiUrls.STREAMLINE_PLAYLIST_BY_ID.replace("{playlistID}", playlistID)
            ).enqueue(
                object : Callback<PlaylistVideosResponse?> {
                    override fun onResponse(
                        call: Call<PlaylistVideosResponse?>,
                        response: Response<PlaylistVideosResponse?>
                    ) {
                        Log.d(TAG, "onResponse: $response")
                        // Non-2xx replies arrive here with a null body, so they resume with null
                        // just like a failure.
                        r.resume(response.body())
                    }

                    override fun onFailure(call: Call<PlaylistVideosResponse?>, t: Throwable) {
                        Log.d(TAG, "onFailure: ${t.message}")
                        r.resume(null)
                    }
                }
            )

        }

}
