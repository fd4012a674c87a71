/*
 * Fetches a member's season passes from the Fortress service and keeps the last answer in shared
 * preferences. With no network, the saved copy is parsed and returned instead. Online, it posts a
 * JSON body with a device header and the member's reference, using Basic credentials from
 * SecureKeys. The Retrofit callback runs on the main thread, saves any body and resumes the
 * suspended caller. FortressMainViewModel calls it from its coroutine scope.
 */
package io.velbetia.gamechanger.ticketing.fortress.data

import android.os.Looper
import android.os.Handler
import android.content.Context
import android.provider.Settings
import android.util.Log

import com.google.gson.Gson

import io.velbetia.gamechanger.GamechangerApplication
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.security.SecureApiKey
import io.velbetia.gamechanger.security.SecureKeys
import io.velbetia.gamechanger.ticketing.fortress.FortressGB
import io.velbetia.gamechanger.ticketing.fortress.models.SeasonPasses
import io.velbetia.gamechanger.utils.NetworkUtil
import io.velbetia.gamechanger.utils.OkHttpClientProvider

import java.util.Base64
import java.util.Random

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * A member's season passes from the Fortress ticketing service, kept in TICKETING_PREFS for offline
 * use.
 */
class FortressRepository {

    private val TAG = this::class.simpleName

    /**
     * The application context, so the repository holds no activity.
     */
    private val context: Context = GamechangerApplication.appContext

    /**
     * callbackExecutor posts onResponse and onFailure to the main looper, so the preference write
     * and the resume happen on the main thread.
     */
    private val fortressTicketingApi: FortressTicketingApi = Retrofit.Builder()
        .baseUrl(context.getString(R.string.fortress_ticketing_api))
        .client(OkHttpClientProvider.getOkHttpClient())
        .addConverterFactory(GsonConverterFactory.create())
        .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
        .build().create(FortressTicketingApi::class.java)

    /**
     * The passes of the member details[CUST_NO]; offline the saved ones. Null when there are none.
     */
    suspend fun getSeasonPasses(details: HashMap<String, String>): SeasonPasses? {
        // Offline no request is made. If nothing was saved under SEASON_PASS_DATA, the result is
        // null.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            return FortressGB.getSavedTicketData(context, FortressGB.SEASON_PASS_DATA)
                ?.let { Gson().fromJson(it, SeasonPasses::class.java) }
        }
        // UniqID is the current time in seconds plus a random 0–9999, converted to Int. For
        // example, 1000 s plus 42 gives 1042.
        val requestHeader = JSONObject()
            .put("SourceSystemID", "VelbeTia")
            .put("SourceDeviceID", Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID))
            .put("PlatformTypeID", 3)
            .put("UniqID", ((System.currentTimeMillis() / 1000) + Random().nextInt(10000)).toInt())
        // If details has no CUST_NO, JSONObject.put with a null value leaves ExternalRefNumber out
        // of the body.
        val body = JSONObject().put("RequestHeader", requestHeader).put("ExternalRefNumber", details[FortressGB.CUST_NO])
            .toString().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        val credentials = SecureKeys.getSecureKey(SecureApiKey.FORTRESS_USER) + ":" + SecureKeys.getSecureKey(SecureApiKey.FORTRESS_PASS)
        // The "user:pass" string is Base64-encoded into the Authorization header value the API
        // expects.
        val basic = "Basic " + Base64.getEncoder().encodeToString(credentials.toByteArray())

        // suspendCoroutine does not respond to cancellation, so the caller waits until one of the
        // two callbacks resumes it.
        return suspendCoroutine { continuation ->
            fortressTicketingApi.getSeasonPasses(body, basic).enqueue(object : Callback<SeasonPasses> {
                override fun onResponse(call: Call<SeasonPasses>, response: Response<SeasonPasses>) {
                    // Retrofit gives a null body for answers that are not 2xx. These resume with
                    // null and leave the saved copy unchanged.
                    val passes = response.body()
                    if (passes != null) {
                        // Saved before resuming, so a later offline call returns this same list.
                        // apply writes in the background.
                        context.getSharedPreferences(FortressGB.TICKETING_PREFS, Context.MODE_PRIVATE).edit()
                            .putString(FortressGB.SEASON_PASS_DATA, Gson().toJson(passes)).apply()
                    }
                    continuation.resume(passes)
                }

                override fun onFailure(call: Call<SeasonPasses>, t: Throwable) {
                    // A failed request gives null, not the saved copy. The saved copy is read only
                    // when the network check at the start fails.
                    Log.e(TAG, "season passes request failed", t)
                    continuation.resume(null)
                }
            })
        }
    }
}
