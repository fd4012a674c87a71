/*
 * Fetches the screen description for a path through the Retrofit API and turns the callback-based
 * call into a suspend function that returns a Resource. getScreen suspends its caller until the
 * enqueue callback resumes the continuation, and each callback branch resumes it once. The result
 * is Success holding the first data entry's attributes, copied into ScreenBuilderAttributes, or
 * Error otherwise.
 */
package io.velbetia.gamechanger.screen_builder.data.repository

import android.util.Log
import io.velbetia.gamechanger.commons_move_me.Resource
import io.velbetia.gamechanger.retrofit.RetrofitApiManager
import io.velbetia.gamechanger.screen_builder.data.models.ScreenBuilderAttributes
import io.velbetia.gamechanger.screen_builder.data.models.ScreenBuilderResponse
import io.velbetia.gamechanger.screen_builder.data.models.WidgetContent
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ScreenBuilderRepository {
    private val TAG = this::class.simpleName

    /**
     * A missing body or missing attributes gives Error with an empty message and no data. A
     * transport failure gives Error carrying the throwable's message. Because Retrofit leaves
     * body() null for non-2xx responses, HTTP errors also end in the null-body branch.
     */
    suspend fun getScreen(fullPath: String): Resource<ScreenBuilderAttributes?> =
        suspendCoroutine { continuation ->
            Log.d(TAG, "getScreen: $fullPath")
            val call = RetrofitApiManager.gamechangerApi.getScreenByPath(fullPath = fullPath)
            call.enqueue(object : Callback<ScreenBuilderResponse?> {
                override fun onResponse(
                    call: Call<ScreenBuilderResponse?>,
                    response: Response<ScreenBuilderResponse?>
                ) {
                    Log.d(TAG, "onResponse screen builder. Call to " + call.request().url)
                    if (response.body() != null) {
                        // Only index 0 is read. getOrNull returns null for an empty data list, so
                        // a response with data = [] leads to Error rather than an exception.
                        val attributes = response.body()?.data?.getOrNull(0)?.attributes
                        if (attributes != null) {
                            // Each widget's widgetData is stored as its toString() text, or null
                            // when absent; every other attribute is copied unchanged in
                            // constructor order.
                            continuation.resume(
                                Resource.Success(
                                    ScreenBuilderAttributes(
                                        attributes.advertising,
                                        attributes.childFriendlyMode,
                                        attributes.widgetContent?.map { WidgetContent(it.widgetID, it.widgetName, it.widgetType, it.widgetStyle, it.order, it.widgetData?.toString()) },
                                        attributes.fullPath,
                                        attributes.pageOrder,
                                        attributes.parentID,
                                        attributes.postSlug,
                                        attributes.postStatus,
                                        attributes.postTitle,
                                        attributes.savedTimestamp,
                                        attributes.style
                                    )
                                )
                            )
                        } else continuation.resume(Resource.Error("", null))
                    } else {
                        // we can get a successful call yet an empty body for valid paths
                        // that return no data
                        continuation.resume(Resource.Error("", null))
                    }
                }

                // The throwable's message may be null, and it is passed through unchanged as the
                // Error message.
                override fun onFailure(call: Call<ScreenBuilderResponse?>, t: Throwable) {
                    Log.d(TAG, "onFailure when getting ScreenBuilder data for path '$fullPath': ${t.message}", t)
                    continuation.resume(Resource.Error(t.message, null))
                }
            })
        }
}
