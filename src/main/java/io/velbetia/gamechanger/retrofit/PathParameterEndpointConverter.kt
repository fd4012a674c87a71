package io.velbetia.gamechanger.retrofit

import io.velbetia.gamechanger.apis.GcApiUrls
import io.velbetia.gamechanger.viewmodels.SquadV2ViewModel
import retrofit2.Call

/**
 * Fills the path placeholders of GcApiUrls' endpoint templates and makes the call.
 */
object PathParameterEndpointConverter {

    fun getSquadV2(teamID: String, grouped: Boolean): Call<SquadV2ViewModel.SquadsResponse> =
        RetrofitApiManager.gamechangerApi.getSquadV2(GcApiUrls.SQUAD_V2.replace("{teamID}", teamID), grouped)
}
