/*
 * Fetches a user's match tickets, per-product tickets and season-pass wallet data from a remote
 * ticketing API, and builds time-based one-time barcodes. Match tickets come from a three-step
 * chain: getProductList loads the product catalogue from a proxy URL, getAggregateTicketInfo posts
 * the customer number to the Retrofit API, and getAggregatedProducts attaches matching products to
 * the tickets before caching and returning the JSON. Successful ticket results are written to the
 * TICKETING_PREFS SharedPreferences, and when the network is down getUserMatchTickets and
 * getTicketsPerProduct answer from that cache instead. Each Retrofit request carries the same
 * RequestHeader block and a Basic Authorization header built from stored keys.
 */
package io.velbetia.gamechanger.ticketing.fortress

import android.os.Looper
import android.os.Handler
import android.app.Activity
import android.content.Context
import android.net.Uri
import android.provider.Settings
import android.util.Log

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import dev.turingcomplete.kotlinonetimepassword.HmacAlgorithm
import dev.turingcomplete.kotlinonetimepassword.TimeBasedOneTimePasswordConfig
import dev.turingcomplete.kotlinonetimepassword.TimeBasedOneTimePasswordGenerator

import io.velbetia.gamechanger.GamechangerApplication
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.helpers.OkHttpAdapter
import io.velbetia.gamechanger.retrofit.JsonObjectRequest
import io.velbetia.gamechanger.retrofit.Request
import io.velbetia.gamechanger.retrofit.Response
import io.velbetia.gamechanger.security.SecureApiKey
import io.velbetia.gamechanger.security.SecureKeys
import io.velbetia.gamechanger.ticketing.TicketingMethod
import io.velbetia.gamechanger.ticketing.fortress.data.FortressTicketingApi
import io.velbetia.gamechanger.ticketing.fortress.models.AggregatedTicketInfo
import io.velbetia.gamechanger.ticketing.fortress.models.AggregatedTicketResponse
import io.velbetia.gamechanger.ticketing.fortress.models.FortressProduct
import io.velbetia.gamechanger.ticketing.fortress.models.FortressTicket
import io.velbetia.gamechanger.ticketing.fortress.models.PassHashResponse
import io.velbetia.gamechanger.ticketing.fortress.models.TicketsPerProdResponse
import io.velbetia.gamechanger.utils.NetworkUtil
import io.velbetia.gamechanger.utils.OkHttpClientProvider
import io.velbetia.gamechanger.utils.StorageUtil

import java.math.BigInteger
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Base64
import java.util.Date
import java.util.Random
import java.util.concurrent.TimeUnit

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class FortressGB(private val context: Context) : TicketingMethod(context) {

    /**
     * Built once per instance from a string resource; the callbackExecutor posts every Retrofit
     * callback to the main Looper, so the onResponse and onFailure bodies below, and the callbacks
     * they invoke, run on the UI thread.
     */
    private val fortressTicketingApi: FortressTicketingApi = Retrofit.Builder()
        .baseUrl(context.getString(R.string.fortress_ticketing_api))
        .client(OkHttpClientProvider.getOkHttpClient())
        .addConverterFactory(GsonConverterFactory.create())
        .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
        .build().create(FortressTicketingApi::class.java)

    companion object {
        private const val TAG = "FortressGB"

        // Keys looked up in the details maps passed to the public methods; a missing key yields
        // null, which is then sent in a request body or, for PRODUCT_CODE, becomes part of a cache
        // key.
        const val CUST_NO = "Customer Number"
        const val BAR_CODE = "Bar Code"
        const val PRODUCT_CODE = "Product Code"

        // SharedPreferences key constants
        const val TICKETING_PREFS = "TICKETING_PREFS"
        const val TICKETING_LINKS_DATA = "TICKETING_LINKS_DATA"
        // Holds the matched-ticket JSON string written by getAggregatedProducts and returned
        // unchanged when offline.
        const val TICKET_LIST_DATA = "TICKET_LIST_DATA"
        // Used as a prefix with the product code appended, so each product gets its own cache
        // entry.
        const val MATCH_TICKET_DATA = "MATCH_TICKET_DATA"
        const val SEASON_PASS_DATA = "SEASON_PASS_DATA"

        @JvmStatic
        fun getSavedTicketData(context: Context, type: String?): String? {
            // Returns null when nothing has been saved under the key, which callers use to pick
            // the error callback when offline.
            val prefs = context.getSharedPreferences(TICKETING_PREFS, Context.MODE_PRIVATE)
            return prefs.getString(type, null)
        }

        // Converting a HEX string to a byte array, for later generation of the OTP barcode
        fun fromHexString(src: String): ByteArray {
            // The "10" prefix makes the first byte positive and non-zero, so BigInteger keeps
            // leading zero bytes of the input and adds no sign byte; that first byte is then
            // dropped. Example: "00 FF" becomes "1000FF", giving bytes 10 00 FF and then 00 FF
            // after the copy.
            val s = "10" + src.replace("\\s".toRegex(), "")
            val array = BigInteger(s, 16).toByteArray()
            return Arrays.copyOfRange(array, 1, array.size)
        }
    }

    override fun init() {
        super.init()
    }

    override fun getTicketingLinks(context: Context, callback: TicketingLinksCallback) {
        Log.d(TAG, "getTicketingLinks: HERE 1")
        try {
            Log.d(TAG, "getTicketingLinks: HERE 2")
            // check if data is available in the storage util
            val storageUtil = StorageUtil.getInstance(context)
            // Any null along this chain, or a null list at the callback call, throws
            // NullPointerException from the !! operator; the catch below turns that into
            // ticketingLinksError, so the callback gets exactly one of its two calls.
            val ticketingLinksFromUtil = storageUtil.config!!.core!!.ticketingLinks

            Log.d(TAG, "getTicketingLinks: HERE 3")
            callback.ticketingLinksData(ticketingLinksFromUtil!!)
        } catch (e: NullPointerException) {
            Log.d(TAG, "getTicketingLinks: HERE 4")
            callback.ticketingLinksError(e)
        }
    }

    private fun saveTicketingData(context: Context, KEY: String?, json: String) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a later getSavedTicketData call in the same process sees the new value.
        val editor = context.getSharedPreferences(TICKETING_PREFS, Context.MODE_PRIVATE).edit()
        editor.putString(KEY, json)
        editor.apply()
    }


    override fun getUserMatchTickets(
        mContext: Context,
        callback: UserMatchTicketsCallback,
        details: HashMap<String, String>
    ) {
        super.getUserMatchTickets(mContext, callback, details)

        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            // Offline: the cached string is returned in the same JSON form the online path
            // produces, and its absence is reported as an error rather than an empty list.
            if (getSavedTicketData(mContext, TICKET_LIST_DATA) != null) {
                callback.userMatchTicketsData(getSavedTicketData(mContext, TICKET_LIST_DATA))
            } else {
                callback.userMatchTicketsError()
            }
        } else {
            // Online: starts the chain getProductList, then getAggregateTicketInfo, then
            // getAggregatedProducts; the callback is invoked only at the end of it or on the first
            // failure.
            getProductList(mContext, callback, details)
        }
    }

    private fun getProductList(
        mContext: Context,
        callback: UserMatchTicketsCallback,
        requiredCredentials: HashMap<String, String>,
    ) {
        Log.d(TAG, "getProductList")
        val proxyURL = mContext.getString(R.string.fortress_get_product_list_proxy)
        // An empty proxy resource ends the chain with an error before any request is made.
        if (proxyURL.isEmpty()) {
            callback.userMatchTicketsError()
            return
        }

        // build URI
        val builder = Uri.Builder()
        // Only an already-encoded path is set, so the proxy value is used without re-encoding and
        // no query parameters are added.
        builder.encodedPath(proxyURL)
        val urlString = builder.build().toString()
        Log.d(TAG, urlString)

        val jsObjRequest: JsonObjectRequest = object : JsonObjectRequest(
            urlString,
            Request.Method.GET,
            Response.Listener<JSONObject> { response ->
                Log.d(TAG, "Product list$response")
                val gson = Gson()
                val dataJson: String
                try {
                    // A response without a "data" array throws JSONException, which is caught
                    // below and reported as an error.
                    dataJson = response.getJSONArray("data").toString()
                    val productsList: List<FortressProduct> =
                        gson.fromJson(dataJson, object : TypeToken<List<FortressProduct>>() {}.type)
                    // The next request is made only after the product list has parsed, because its
                    // result is matched against these products.
                    getAggregateTicketInfo(mContext, callback, requiredCredentials, productsList)
                } catch (e: JSONException) {
                    e.printStackTrace()
                    callback.userMatchTicketsError()
                }
            },
            Response.ErrorListener {
                callback.userMatchTicketsError()
            }
        ) {}

        OkHttpAdapter.enqueueRequest(jsObjRequest)
    }


    private fun getAggregateTicketInfo(
        mContext: Context,
        callback: UserMatchTicketsCallback,
        requiredCredentials: HashMap<String, String>,
        productsList: List<FortressProduct>
    ) {
        Log.d(TAG, "getAggregateTicketInfo")
        // Build a request here

        val customerNumber = requiredCredentials[CUST_NO]
        // The device's ANDROID_ID is sent as SourceDeviceID in the request header.
        val deviceId = Settings.Secure.getString(mContext.contentResolver, Settings.Secure.ANDROID_ID)

        // REQUEST BODY
        val reqJsonObj = JSONObject()
        val requestHeaderJsonObj = JSONObject()
        try {
            requestHeaderJsonObj.put("SourceSystemID", "VelbeTia")
            requestHeaderJsonObj.put("SourceDeviceID", deviceId)
            requestHeaderJsonObj.put("PlatformTypeID", 3)
            // A fresh UniqID is drawn for every request.
            requestHeaderJsonObj.put("UniqID", getUniqueId())
            reqJsonObj.put("RequestHeader", requestHeaderJsonObj)
            reqJsonObj.put("ExternalRefNumber", customerNumber)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val jsonMediaType = "application/json; charset=utf-8".toMediaTypeOrNull()
        val requestBody = reqJsonObj.toString().encodeToByteArray().toRequestBody(jsonMediaType)

        // AUTHORIZATION HEADER
        val basic = getAuthHeader(context)

        fortressTicketingApi.getAggregatedTicketInfo(requestBody, basic).enqueue(object : Callback<AggregatedTicketResponse> {
            override fun onResponse(call: Call<AggregatedTicketResponse>, response: retrofit2.Response<AggregatedTicketResponse>) {
                if (response.isSuccessful) {
                    val aggregatedTicketResponse = response.body()
                    // A null body gives a null list, which makes getAggregatedProducts report an
                    // error; null entries inside the list are dropped by filterNotNull.
                    val aggregatedTicketInfoList = aggregatedTicketResponse?.getAggregateTickets()
                    getAggregatedProducts(
                        productsList,
                        aggregatedTicketInfoList?.filterNotNull(),
                        callback
                    )
                } else {
                    // Non-2xx HTTP responses are reported as an error; transport failures go to
                    // onFailure instead.
                    callback.userMatchTicketsError()
                }
            }

            override fun onFailure(call: Call<AggregatedTicketResponse>, error: Throwable) {
                Log.e(TAG, "error making request ${call.request()} to ${call.request().url}", error)
                callback.userMatchTicketsError()
            }
        })
    }


    // Map the aggregated ticket list to the product list
    private fun getAggregatedProducts(
        productsList: List<FortressProduct>?,
        aggregatedTicketInfoList: List<AggregatedTicketInfo>?,
        callback: UserMatchTicketsCallback
    ) {
        // Both lists are needed to build the result; if either is null no cache is written and the
        // error callback fires.
        if (productsList != null && aggregatedTicketInfoList != null) {
            for (ticket in aggregatedTicketInfoList) {
                for (product in productsList) {
                    // Each ticket is compared with every product, so when several products share a
                    // code the last one in productsList wins; tickets with no match keep their
                    // existing matchedProduct.
                    if (ticket.productCode == product.prDCode) {
                        ticket.matchedProduct = product
                    }
                }
            }
            // Serialized after matching, so the cached and returned JSON include each ticket's
            // matched product.
            val ticketList = Gson().toJson(aggregatedTicketInfoList)

            // Save to Local sharedPrefStorage for OFFLINE ACCESS
            Log.d(TAG, "MATCHED TICKET: $ticketList")
            // The cache is written before the callback, so an offline call made right after reads
            // this result.
            saveTicketingData(context, TICKET_LIST_DATA, ticketList)

            // return the data to the calling function
            callback.userMatchTicketsData(ticketList)
        } else {
            callback.userMatchTicketsError()
        }
    }

    // HELPER METHOD - getUniqueId
    private fun getUniqueId(): Int {
        // Seconds since the epoch plus a random 0 to 9999, cast to Int. Example: 1,000,000 seconds
        // plus a draw of 42 gives 1,000,042. Two requests can draw the same value.
        return ((System.currentTimeMillis() / 1000) + Random().nextInt(10000)).toInt()
    }

    override fun addSeasonTicketToWallet(
        mContext: Context,
        callback: AddToWalletCallback,
        details: HashMap<String, String>
    ) {
        super.addSeasonTicketToWallet(context, callback, details)

            val customerNumber = details[CUST_NO]
            val barCode = details[BAR_CODE]
            val deviceId = Settings.Secure.getString(mContext.contentResolver, Settings.Secure.ANDROID_ID)
            Log.d(TAG, "addSeasonTicketToWallet: ")
            val reqJsonObj = JSONObject()
            val requestHeaderJsonObj = JSONObject()
            try {
                requestHeaderJsonObj.put("SourceSystemID", "VelbeTia")
                requestHeaderJsonObj.put("SourceDeviceID", deviceId)
                requestHeaderJsonObj.put("PlatformTypeID", 3)
                requestHeaderJsonObj.put("UniqID", getUniqueId())
                reqJsonObj.put("RequestHeader", requestHeaderJsonObj)
                // MemberID and TicketBarCodeText are added only when present in details, so a
                // missing value leaves the field out of the body.
                if (customerNumber != null) {
                    reqJsonObj.put("MemberID", customerNumber)
                }
                if (barCode != null) {
                    reqJsonObj.put("TicketBarCodeText", barCode)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            val jsonMediaType = "application/json; charset=utf-8".toMediaTypeOrNull()
            val requestBody = reqJsonObj.toString().encodeToByteArray().toRequestBody(jsonMediaType)

            // AUTHORIZATION HEADER
            val basic = getAuthHeader(context)

            val call = fortressTicketingApi.getPassHash(requestBody, basic)
            call.enqueue(object : Callback<PassHashResponse> {
                override fun onResponse(call: Call<PassHashResponse>, response: retrofit2.Response<PassHashResponse>) {
                    if (response.isSuccessful) {
                        val passHashResponse = response.body()
                        if (passHashResponse != null) {
                            // The customer number from details is passed along with the response
                            // and may be null.
                            callback.addToWalletData(passHashResponse, customerNumber)
                        } else callback.addToWalletError()
                    } else {
                        callback.addToWalletError()
                    }
                }

                override fun onFailure(call: Call<PassHashResponse>, error: Throwable) {
                    Log.e(TAG, "error making request ${call.request()} to ${call.request().url}", error)
                    callback.addToWalletError()
                }
            })

    }

    override fun getTicketsPerProduct(
        mContext: Context,
        callback: TicketsPerProductCallback,
        details: HashMap<String, String>
    ) {
        super.getTicketsPerProduct(context, callback, details)

        val customerNumber = details[CUST_NO]
        val productCode = details[PRODUCT_CODE]
        Log.d(TAG, "getTicketsPerProduct: $productCode")

        // check network availability
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            // The cache key is the prefix plus the product code, e.g. MATCH_TICKET_DATA plus "A1"
            // gives "MATCH_TICKET_DATAA1"; a missing code produces a key ending in "null".
            if (getSavedTicketData(mContext, MATCH_TICKET_DATA + productCode) != null) {
                // The cached JSON is parsed back into List<FortressTicket>, so offline and online
                // callers receive the same type.
                callback.ticketsPerProductData(
                    Gson().fromJson(
                        getSavedTicketData(mContext, MATCH_TICKET_DATA + productCode),
                        object : TypeToken<List<FortressTicket>>() {}.type
                    )
                )
            } else {
                callback.ticketsPerProductError()
            }
        } else {
            // REQUEST PARAMS
            val deviceId = Settings.Secure.getString(mContext.contentResolver, Settings.Secure.ANDROID_ID)

            // REQUEST BODY
            val reqJsonObj = JSONObject()
            val requestHeaderJsonObj = JSONObject()
            try {
                requestHeaderJsonObj.put("SourceSystemID", "VelbeTia")
                requestHeaderJsonObj.put("SourceDeviceID", deviceId)
                requestHeaderJsonObj.put("PlatformTypeID", 3)
                requestHeaderJsonObj.put("UniqID", getUniqueId())
                reqJsonObj.put("RequestHeader", requestHeaderJsonObj)
                reqJsonObj.put("ExternalRefNumber", customerNumber)
                reqJsonObj.put("ProductCode", productCode)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            val jsonMediaType = "application/json; charset=utf-8".toMediaTypeOrNull()
            val requestBody = reqJsonObj.toString().encodeToByteArray().toRequestBody(jsonMediaType)

            // AUTHORIZATION HEADER
            val basic = getAuthHeader(context)

            fortressTicketingApi.getTicketsPerProduct(requestBody, basic).enqueue(object : Callback<TicketsPerProdResponse> {
                override fun onResponse(call: Call<TicketsPerProdResponse>, response: retrofit2.Response<TicketsPerProdResponse>) {
                    if (response.isSuccessful) {
                        val ticketsPerProdResponse = response.body()
                        if (ticketsPerProdResponse != null) {

                            // save to local storage
                            val KEY = MATCH_TICKET_DATA + productCode
                            // Stored under the per-product key before the callback, so a later
                            // offline call for this product returns this list.
                            val tickets = Gson().toJson(ticketsPerProdResponse.tickets)
                            saveTicketingData(mContext, KEY, tickets)
                            callback.ticketsPerProductData(ticketsPerProdResponse.tickets)
                        } else callback.ticketsPerProductError()
                    } else {
                        callback.ticketsPerProductError()
                    }
                }

                override fun onFailure(call: Call<TicketsPerProdResponse>, error: Throwable) {
                    Log.e(TAG, "error making request ${call.request()} to ${call.request().url}", error)
                    callback.ticketsPerProductError()
                }
            })
        }
    }


    override fun generateOTPBarcode(activity: Activity, barcode: String, callback: OTPBarcodeCallback) {
        Log.d(TAG, "generateOTPBarcode")

        // Seed value for generating OTP barcode
        val seed = "01 23 45 67 89 AB CD EF"
        // Whitespace in the hex seed is removed by fromHexString before it is converted to key
        // bytes.
        val bytes = fromHexString(seed)
        // Codes change every 30 seconds, have 6 digits and use HMAC-SHA1, so every call within one
        // 30-second step returns the same code.
        val config = TimeBasedOneTimePasswordConfig(30, TimeUnit.SECONDS, 6, HmacAlgorithm.SHA1)
        val totpGenerator = TimeBasedOneTimePasswordGenerator(bytes, config)

        // Current time from TrueTime, falling back to the device clock
        val now = GamechangerApplication.trueTime?.now() ?: Date()

        // TrueTime is used when available, otherwise the device clock. The result is the barcode,
        // an underscore and the one-time code; for barcode "X123" and code "004217" the string is
        // "X123_004217".
        val code = "$barcode" + "_" + totpGenerator.generate(now)
        Log.d(TAG, "generateOTPBarcode: TrueTimeRx TIME = " + SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").format(now))
        Log.d(TAG, "generateOTPBarcode: $code")
        callback.generatedBarcode(code)
    }

    private fun getAuthHeader(context: Context): String {
        val fortressKey = SecureKeys.getSecureKey(SecureApiKey.FORTRESS_USER)
        val fortressPassword = SecureKeys.getSecureKey(SecureApiKey.FORTRESS_PASS)
        val credentials = "$fortressKey:$fortressPassword"
        // Standard Basic scheme: user and password joined by a colon and Base64-encoded. Example:
        // "u:p" becomes "Basic dTpw". The context parameter is not used.
        val basic = "Basic " + Base64.getEncoder().encodeToString(credentials.toByteArray())
        return basic
    }



}
