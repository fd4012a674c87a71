package io.velbetia.gamechanger.viewmodels

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import io.velbetia.gamechanger.apis.GcApiUrls
import io.velbetia.gamechanger.models.BodyWrapper
import io.velbetia.gamechanger.models.Player
import io.velbetia.gamechanger.retrofit.RetrofitApiManager

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * A team's squad as one list of players, loaded as soon as the view model is built; null when the
 * call fails.
 */
class SquadBasicViewModel(application: Application, teamID: String) : AndroidViewModel(application) {

    val squads = MutableLiveData<List<Player>?>()

    init {
        loadSquad(teamID) { squads.postValue(it) }
    }
}

/** Calls onResult with the team's players, or null when the call fails. */
internal fun loadSquad(teamID: String, onResult: (List<Player>?) -> Unit) {
    RetrofitApiManager.gamechangerApi.getSquad(GcApiUrls.SQUAD_URL, teamID)
        .enqueue(object : Callback<BodyWrapper<List<Player>>> {
            override fun onResponse(call: Call<BodyWrapper<List<Player>>>, response: Response<BodyWrapper<List<Player>>>) {
                onResult(response.body()?.body)
            }

            override fun onFailure(call: Call<BodyWrapper<List<Player>>>, t: Throwable) {
                onResult(null)
            }
        })
}
