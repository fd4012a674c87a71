/*
 * Declares the Retrofit call that posts a request body and returns a customer's loyalty accounts.
 */
package io.velbetia.gamechanger.rewards.fortress_loyalty

import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * The Fortress loyalty service (R.string.fortress_rewards_api).
 */
interface FortressLoyaltyApi {

    /**
     * A null auth makes Retrofit leave the Authorization header out.
     */
    @POST("member-digital-barcode")
    fun getMemberDigitalBarcodeForAccount(
        @Body body: RequestBody,
        @Header("Authorization") auth: String?
    ): Call<FortressLoyaltyUserDetails?>
}
