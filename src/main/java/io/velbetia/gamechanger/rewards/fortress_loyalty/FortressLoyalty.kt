/*
 * Supplies rewards data from a REST loyalty API through the RewardsMethod interface. initialise
 * builds a Retrofit client once per successful session and, given a JWT, posts a member lookup
 * whose response is stored in userDetails. A successful lookup then fires the initialise callback,
 * sends the local "entitlements-successful" broadcast and sets initialised. Points, barcode and
 * status are all read from the first member in userDetails. openRewardsAccount opens a URL whose
 * query carries an MD5 hash over account fields and a key resource. logout clears userDetails and
 * initialised, so the next initialise repeats the whole setup.
 */
package io.velbetia.gamechanger.rewards.fortress_loyalty

import android.os.Looper
import android.os.Handler
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.auth0.android.jwt.JWT
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.auth.LoginManager
import io.velbetia.gamechanger.helpers.ChromeTabLauncher
import io.velbetia.gamechanger.rewards.QRCodeActivity
import io.velbetia.gamechanger.rewards.RewardsMethod
import io.velbetia.gamechanger.security.SecureApiKey
import io.velbetia.gamechanger.security.SecureKeys
import io.velbetia.gamechanger.utils.DateUtil
import io.velbetia.gamechanger.utils.OkHttpClientProvider
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Base64
import java.util.Random
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class FortressLoyalty(context: Context) : RewardsMethod(context) {

    companion object {
        private const val TAG = "FortressLoyalty"
    }

    private lateinit var fortressRewardsApi: FortressLoyaltyApi
    private var userDetails: FortressLoyaltyUserDetails? = null

    /**
     * Set true only by a successful member lookup and reset by logout, so it marks loaded data
     * rather than a built client.
     */
    private var initialised = false

    override fun initialise(jwt: JWT?, callback: InitialiseCallback?) {
        // Until a lookup succeeds, each call rebuilds the API client and sends a new request;
        // after that it only reports completion.
        if (!initialised) {
            super.initialise(jwt, callback)

            fortressRewardsApi = Retrofit.Builder()
                .baseUrl(context.getString(R.string.fortress_rewards_api))
                .client(OkHttpClientProvider.getOkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
                .build()
                .create(FortressLoyaltyApi::class.java)

            // With a null JWT no request is sent and this method itself never calls the callback.
            if (jwt != null) {
                //Call the entitlements function straight away (requires the user jwt)
                getRewardsMemberDetails(jwt)
            }
        } else {
            callback?.onInitialisationComplete()
        }
    }

    override fun logout() {
        userDetails = null
        initialised = false
    }

    /**
     * "0" when there is no member; otherwise the first member's balance as text, where a null
     * balance becomes the text "null".
     */
    override fun getRewardsPoints(): String? {
        return if (userDetails?.members.isNullOrEmpty())
            "0"
        else
            userDetails?.members?.first()?.pointsBalance.toString()
    }

    override fun getRewardsBarcode(): String? {
        // Null when no member exists, which then becomes the BARCODE extra in startQRCodeActivity.
        return if (userDetails?.members.isNullOrEmpty())
            null
        else
            userDetails?.members?.first()?.digitalBarcode.toString()
    }

    override fun openRewardsAccount(rewardsAccountURL: String?) {
        val entityType: String = context.getString(R.string.fortress_loyalty_entity_type)
        val authMethod = LoginManager.getAuthMethod(context)
        val entity = authMethod.getCustomerNumber(context)
        val clubId: String = context.getString(R.string.fortress_loyalty_club_id)
        val providerId: String = context.getString(R.string.fortress_loyalty_provider_id)
        val loginDate = DateUtil.getDateNow(context, "yyyy-MM-dd+HH:mm:ss")
        val tokenDate = DateUtil.getDateNow(context, "yyyyMMddHHmmss")
        val secretKey: String = context.getString(R.string.fortress_loyalty_secret_key)
        // Concatenated in a fixed order: entity type, entity, compact timestamp, provider id, key.
        // The key is hashed but never placed in the query, so the receiver must rebuild the same
        // string to check hashedValue.
        val tokenString: String = entityType.plus(entity).plus(tokenDate).plus(providerId).plus(secretKey)
        val hashedValue = toMd5(tokenString)

        val builder: Uri.Builder = Uri.Builder()
        // The given URL is used as an already-encoded path, while appendQueryParameter encodes
        // each value below.
        builder.encodedPath(rewardsAccountURL)
        builder.appendQueryParameter("entityType", entityType)
            .appendQueryParameter("entity", entity)
            .appendQueryParameter("loginDate", loginDate)
            .appendQueryParameter("hashedValue", hashedValue)
            .appendQueryParameter("clubId", clubId)
            .appendQueryParameter("providerId", providerId)

        val url: Uri? = builder.build()
        if (url != null) {
            Log.d(TAG, "openRewardsAccount: $url")
            ChromeTabLauncher.launchChromeTab(context, Uri.parse(url.toString()))
        }
    }

    /**
     * BigInteger(1, digest) reads the 16 digest bytes as a positive number, and toString(16) drops
     * leading zeros. A digest whose first byte is 0x0a therefore yields 31 hex digits, and the
     * loop pads it back to 32.
     */
    fun toMd5(input: String?): String? {
        if (input == null) return null
        try {
            val md = MessageDigest.getInstance("MD5")
            val messageDigest = md.digest(input.toByteArray())
            val no = BigInteger(1, messageDigest)
            var hashText = no.toString(16)
            while (hashText.length < 32) {
                hashText = "0$hashText"
            }
            return hashText
        } catch (e: NoSuchAlgorithmException) {
            // A missing MD5 provider is printed, and the method returns null.
            System.err.println("MD5 algorithm not found: " + e.message)
        }
        return null
    }

    override fun startQRCodeActivity(activity: Activity?) {
        super.startQRCodeActivity(activity)

        val intent = Intent(context, QRCodeActivity::class.java)

        val extras = Bundle().apply {
            putString("BARCODE", getRewardsBarcode())
            putInt("LOGO_RES_ID", R.mipmap.rewards_logo)
            putString("SCREEN_TITLE", context.getString(R.string.title_rewards))
            putString("MESSAGE", context.getString(R.string.rewards_qr_message))
        }
        intent.putExtras(extras)

        activity?.startActivity(intent)
    }

    /**
     * Returns 1 when the user is logged in and has a member record, 2 when logged in without one,
     * and 4 when logged out. The login check runs first, so stale userDetails cannot give 1 to a
     * logged-out user.
     */
    override fun rewardsStatus(): Int {
        return if (LoginManager.getAuthMethod(context).isUserLoggedIn()) {
            if (!userDetails?.members.isNullOrEmpty()) {
                1
            } else {
                // User logged in but no rewards account found
                2
            }
        } else {
            // User not logged in
            4
        }
    }

    /**
     * Retrieve Fortress rewards member details from the gamechanger id
     */
    private fun getRewardsMemberDetails(jwt: JWT?) {
        if (jwt == null) return

        val user: String = SecureKeys.getSecureKey(SecureApiKey.FORTRESS_USER)
        val customerNumber: String? = LoginManager.getAuthMethod(context).getCustomerNumber(context)

        val jsonObj = JSONObject()
        val requestHeader = JSONObject()
        // A JSONException is printed and the body is still sent with whatever fields were put
        // before it.
        try {
            requestHeader.put("Client_AppID", "YOUR_CLIENT_APP_ID")
            requestHeader.put("Client_APIKey", "YOUR_CLIENT_API_KEY")
            requestHeader.put("Client_AgencyCode", "Portal")
            requestHeader.put("UniqID", getUniqueId())
            jsonObj.put("RequestHeader", requestHeader)
            jsonObj.put("Operator", user)
            // A null customer number makes JSONObject.put remove the key, so ExternalRefNumber is
            // left out of the body.
            jsonObj.put("ExternalRefNumber", customerNumber)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val requestJSON: String = jsonObj.toString()
        // Encoded as UTF-8, matching the charset declared in the media type.
        val requestBodyJSONBytes = requestJSON.encodeToByteArray()
        val requestJSONBody = requestBodyJSONBytes.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

        fortressRewardsApi.getMemberDigitalBarcodeForAccount(requestJSONBody, getAuthHeader(context))
            .enqueue(object : Callback<FortressLoyaltyUserDetails?> {
                override fun onResponse(call: Call<FortressLoyaltyUserDetails?>, response: Response<FortressLoyaltyUserDetails?>) {
                    Log.d(TAG, "$response")
                    // Without a body there is nothing to store
                    val responseBody = response.body() ?: return initialiseCallback?.onInitialisationFailed() ?: Unit
                    Log.d(TAG, "onResponse: $responseBody")
                    userDetails = responseBody
                    initialiseCallback?.onInitialisationComplete()
                    // The broadcast is sent only after a stored response, and initialised is set
                    // last, after both notifications.
                    LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("entitlements-successful"))
                    initialised = true
                }

                override fun onFailure(call: Call<FortressLoyaltyUserDetails?>, t: Throwable) {
                    Log.e(TAG, "error making request ${call.request()} to ${call.request().url}", t)
                    // Network or parsing failures leave initialised false, so the next initialise
                    // retries the lookup.
                    initialiseCallback?.onInitialisationFailed()
                }
            })
    }

    /**
     * We need to send an Auth header with a base64 encoded username and password to the Fortress API
     */
    private fun getAuthHeader(context: Context?): String? {
        val username: String = SecureKeys.getSecureKey(SecureApiKey.FORTRESS_USER)
        val password: String = SecureKeys.getSecureKey(SecureApiKey.FORTRESS_PASS)
        // Basic authentication: "user:password" Base64-encoded and prefixed with "Basic ".
        val unencoded = "$username:$password"
        val encodedAccessKey = Base64.getEncoder().encodeToString(unencoded.toByteArray())
        return "Basic $encodedAccessKey"
    }

    /**
     * Unique number sent with each request to the Fortress API
     */
    private fun getUniqueId(): Int {
        // Current epoch seconds plus a random 0 to 9999, cut to Int, so a time of S seconds gives
        // a value from S to S+9999.
        return ((System.currentTimeMillis() / 1000) + Random().nextInt(10000)).toInt()
    }

}
