/*
 * Connects an asynchronous OkHttp call to a Volley-style request. OkHttp runs this callback on its
 * own worker thread, where the body is read, and every listener call is posted to mainHandler.
 * Transport failures and non-2xx replies go to the error listener. A 2xx body is parsed by request
 * type and passed to the success listener.
 */
package io.velbetia.gamechanger.helpers

import android.os.Handler
import android.util.Log
import io.velbetia.gamechanger.retrofit.JsonArrayRequest
import io.velbetia.gamechanger.retrofit.JsonObjectRequest
import io.velbetia.gamechanger.retrofit.NetworkResponse
import io.velbetia.gamechanger.retrofit.Request
import io.velbetia.gamechanger.retrofit.StringRequest
import io.velbetia.gamechanger.retrofit.VolleyError
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class ConvertToOkHttpCallback(
    private val mainHandler: Handler,
    private val volleyReq: Request<*>,
    private val debugLogging: Boolean
) : Callback {
    /**
     * Reached when no HTTP response arrived at all, such as on a connection error, a timeout or a
     * cancelled call, so there is no body to attach.
     */
    override fun onFailure(call: Call, e: IOException) {
        Log.e(OkHttpAdapter.TAG, e.toString(), e)
        mainHandler.post(Runnable { volleyReq.errorListener.onErrorResponse(VolleyError(e)) })
    }

    @Throws(IOException::class)
    override fun onResponse(call: Call, response: Response) {
        // The body is read here rather than inside the posted Runnable because string() blocks on
        // the network and the body can be consumed only once. It is null when the response has no
        // body.
        val json = response.body?.string()
        // As in Volley, a reply with an error status goes to the error listener, with its body.
        if (!response.isSuccessful) {
            mainHandler.post(Runnable {
                // For example, a 404 reply with the body {} yields an error that wraps
                // IOException("HTTP 404") together with the body's UTF-8 bytes.
                volleyReq.errorListener.onErrorResponse(VolleyError(IOException("HTTP ${response.code}"), NetworkResponse(json?.toByteArray())))
            })
            return
        }
        mainHandler.post(Runnable {
            // A JsonObjectRequest gets a JSONObject, a JsonArrayRequest gets a JSONArray and a
            // StringRequest gets the raw text; any other Request subtype gets no callback.
            if (volleyReq is JsonObjectRequest) {
                try {
                    if (debugLogging) {
                        Log.d(OkHttpAdapter.TAG, "url: ${volleyReq.url}")
                        Log.d(OkHttpAdapter.TAG, "json response: \'$json\'")
                    }
                    volleyReq.listener.onResponse(JSONObject(json!!))
                } catch (e: JSONException) {
                    Log.e(OkHttpAdapter.TAG, "json exception on response string: \'$json\' for url: ${volleyReq.url}", e)
                    volleyReq.errorListener.onErrorResponse(VolleyError(IOException(e)))
                }
            } else if (volleyReq is JsonArrayRequest) {
                try {
                    volleyReq.listener.onResponse(JSONArray(json!!))
                } catch (e: JSONException) {
                    Log.e(OkHttpAdapter.TAG, "json exception on response string: \'$json\' for url: ${volleyReq.url}", e)
                    volleyReq.errorListener.onErrorResponse(VolleyError(IOException(e)))
                }
            } else if (volleyReq is StringRequest) {
                volleyReq.listener.onResponse(json)
            }
        })
    }
}
