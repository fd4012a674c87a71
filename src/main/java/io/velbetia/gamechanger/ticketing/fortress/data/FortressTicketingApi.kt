/*
 * Retrofit definition of four POST endpoints, each relative to the base URL that
 * FortressRepository builds with. Callers build the JSON body and the complete Authorization
 * header value themselves. The converter parses each answer into the model named in its return
 * type.
 */
package io.velbetia.gamechanger.ticketing.fortress.data

import io.velbetia.gamechanger.ticketing.fortress.models.AggregatedTicketResponse
import io.velbetia.gamechanger.ticketing.fortress.models.PassHashResponse
import io.velbetia.gamechanger.ticketing.fortress.models.SeasonPasses
import io.velbetia.gamechanger.ticketing.fortress.models.TicketsPerProdResponse

import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * The Fortress ticketing service (R.string.fortress_ticketing_api); each call takes the JSON request
 * body and the Basic authorization header.
 */
interface FortressTicketingApi {

    @POST("aggregated-tickets")
    fun getAggregatedTicketInfo(@Body body: RequestBody, @Header("Authorization") auth: String): Call<AggregatedTicketResponse>

    @POST("pass-hash")
    fun getPassHash(@Body body: RequestBody, @Header("Authorization") auth: String): Call<PassHashResponse>

    @POST("tickets-per-product")
    fun getTicketsPerProduct(@Body body: RequestBody, @Header("Authorization") auth: String): Call<TicketsPerProdResponse>

    /**
     * Used by FortressRepository.getSeasonPasses.
     */
    @POST("season-passes")
    fun getSeasonPasses(@Body body: RequestBody, @Header("Authorization") auth: String): Call<SeasonPasses>
}
