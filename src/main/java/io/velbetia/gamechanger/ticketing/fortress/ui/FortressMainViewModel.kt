/*
 * Holds a member's season passes in LiveData for the UI to observe. fetchUserData starts a
 * coroutine in the view model's scope that suspends on the repository and then stores the result.
 * Factory supplies the repository, which the default provider cannot construct.
 */
package io.velbetia.gamechanger.ticketing.fortress.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import io.velbetia.gamechanger.ticketing.fortress.data.FortressRepository
import io.velbetia.gamechanger.ticketing.fortress.models.SeasonPasses

import kotlinx.coroutines.launch

/**
 * Holds the signed-in member's season passes for the ticketing tab.
 */
class FortressMainViewModel(private val repository: FortressRepository) : ViewModel() {

    /** The member's passes; null when none could be had. */
    val userData = MutableLiveData<SeasonPasses?>()

    fun fetchUserData(details: HashMap<String, String>) {
        viewModelScope.launch {
            // viewModelScope runs on the main thread, so setting value directly is allowed. Each
            // call overwrites the value, and the last call to finish wins.
            userData.value = repository.getSeasonPasses(details)
        }
    }

    /**
     * Returns a FortressMainViewModel whatever class is asked for, so it should only be used for
     * this view model.
     */
    class Factory(private val repository: FortressRepository) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return FortressMainViewModel(repository) as T
        }
    }
}
