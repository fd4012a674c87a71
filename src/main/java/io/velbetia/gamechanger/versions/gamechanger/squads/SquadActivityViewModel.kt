/*
 * Holds the player fetch for SquadActivity. getPlayer runs loadPlayer in viewModelScope, and
 * SquadActivity reads the outcome from playerResponse.
 */
package io.velbetia.gamechanger.versions.gamechanger.squads

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

import io.velbetia.gamechanger.models.Player

import kotlinx.coroutines.launch

class SquadActivityViewModel(application: Application) : AndroidViewModel(application) {

    val playerResponse = MutableLiveData<Player>()

    fun getPlayer(playerID: String, teamID: String? = null) {
        // Work in viewModelScope is cancelled when the view model is cleared; the view model
        // itself is passed as the third argument.
        viewModelScope.launch {
            loadPlayer(playerID, teamID, this@SquadActivityViewModel)
        }
    }

    companion object {
        private const val TAG = "SquadActivityViewModel"

        val factory: ViewModelProvider.Factory = viewModelFactory {
            // The Application comes from the creation extras, and the !! throws if it is absent.
            initializer { SquadActivityViewModel(this[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY]!!) }
        }
    }
}
