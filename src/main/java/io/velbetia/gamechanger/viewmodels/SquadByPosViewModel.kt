package io.velbetia.gamechanger.viewmodels

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import io.velbetia.gamechanger.models.PlayerGroup

/**
 * A team's squad in position groups, in the order the positions first come in the squad list;
 * null when the call fails.
 */
class SquadByPosViewModel(application: Application, teamID: String) : AndroidViewModel(application) {

    val squads = MutableLiveData<List<PlayerGroup>?>()

    init {
        loadSquad(teamID) { players ->
            squads.postValue(players?.groupBy { it.position }?.map { (position, group) -> PlayerGroup(position, group) })
        }
    }
}
