package io.velbetia.gamechanger.versions.gamechanger.squads

import android.util.Log

import io.velbetia.gamechanger.apis.GcApiUrls
import io.velbetia.gamechanger.models.Player
import io.velbetia.gamechanger.retrofit.RetrofitApiManager

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

private const val TAG = "LoadPlayer"

/**
 * Fetches one player (of team [teamID], any team when it is null) into the view model's
 * playerResponse: the player, or null when there is none or the call fails.
 */
fun loadPlayer(playerID: String, teamID: String?, viewModel: SquadActivityViewModel) {
    RetrofitApiManager.gamechangerApi.getPlayer(GcApiUrls.PLAYER_GET_SINGLE_URL, playerID, teamID ?: "")
        .enqueue(object : Callback<Player> {
            override fun onResponse(call: Call<Player>, response: Response<Player>) {
                viewModel.playerResponse.postValue(response.body())
            }

            override fun onFailure(call: Call<Player>, t: Throwable) {
                Log.e(TAG, t.message, t)
                viewModel.playerResponse.postValue(null)
            }
        })
}
