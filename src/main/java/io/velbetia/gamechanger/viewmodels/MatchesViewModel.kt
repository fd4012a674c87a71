package io.velbetia.gamechanger.viewmodels

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import io.velbetia.gamechanger.apis.GcApiUrls
import io.velbetia.gamechanger.retrofit.RetrofitApiManager

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * A team's matches of one season, of one competition when competitionID is given; loaded as soon
 * as the view model is built. A failed call gives a response without data.
 */
class MatchesViewModel(
    application: Application,
    teamID: String,
    seasonID: String,
    competitionID: String?
) : AndroidViewModel(application) {

    val matchesResponse = MutableLiveData<MatchesResponse>()

    init {
        RetrofitApiManager.gamechangerApi.getMatches(GcApiUrls.MATCHES_URL, teamID, seasonID, competitionID)
            .enqueue(object : Callback<MatchesResponse> {
                override fun onResponse(call: Call<MatchesResponse>, response: Response<MatchesResponse>) {
                    matchesResponse.postValue(response.body() ?: MatchesResponse())
                }

                override fun onFailure(call: Call<MatchesResponse>, t: Throwable) {
                    matchesResponse.postValue(MatchesResponse())
                }
            })
    }
}
