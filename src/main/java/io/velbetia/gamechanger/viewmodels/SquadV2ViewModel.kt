/*
 * Loads one team's squad when the view model is created and publishes the position groups through
 * LiveData. The team id and grouped flag from the constructor go into a single request that starts
 * in init. The response is unwrapped from data to attributes. squads changes only when a body
 * arrives with all three levels present, so observers see nothing until then.
 */
package io.velbetia.gamechanger.viewmodels

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import io.velbetia.gamechanger.models.PlayerNew
import io.velbetia.gamechanger.retrofit.PathParameterEndpointConverter

import kotlinx.coroutines.launch

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SquadV2ViewModel(application: Application, private val teamsID: String, private val grouped: Boolean) : AndroidViewModel(application) {

    data class SquadsResponse(
        val data: SquadsData
    )

    data class SquadsData(
        val type: String,
        val id: String,
        val attributes: SquadsGroups
    )

    data class SquadsGroups(
        val Players: List<PlayerNew>,
        val Goalkeepers: List<PlayerNew>,
        val Defenders: List<PlayerNew>,
        val Midfielders: List<PlayerNew>,
        val Forwards: List<PlayerNew>,
        val Staff: List<PlayerNew>
    )

    val squads = MutableLiveData<SquadsGroups>()

    init {
        getSquad()
    }

    private fun getSquad() {
        viewModelScope.launch {
            val call = PathParameterEndpointConverter.getSquadV2(teamsID, grouped)
            call.enqueue(object : Callback<SquadsResponse> {
                override fun onResponse(call: Call<SquadsResponse>, response: Response<SquadsResponse>) {
                    // If body, data or attributes is null, the update is skipped and any earlier
                    // value stays. Retrofit's Android callbacks run on the main thread, where
                    // assigning value is allowed.
                    response.body()?.data?.attributes?.let { squads.value = it }
                }

                override fun onFailure(call: Call<SquadsResponse>, t: Throwable) {
                }
            })
        }
    }
}
