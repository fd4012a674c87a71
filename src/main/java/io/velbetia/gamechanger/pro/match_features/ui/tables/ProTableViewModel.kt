/*
 * Holds the table load state as LiveData for the fragment and fetches the table from
 * ProTableRepository inside viewModelScope, which stops the work when the ViewModel is cleared.
 */
package io.velbetia.gamechanger.pro.match_features.ui.tables

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import io.velbetia.gamechanger.commons_move_me.Resource
import io.velbetia.gamechanger.models.TableResponse
import io.velbetia.gamechanger.pro.match_features.data.ProTableRepository
import kotlinx.coroutines.launch

class ProTableViewModel(private val repository: ProTableRepository) : ViewModel() {

    val screenData = MutableLiveData<Resource<TableResponse?>>()

    fun loadTable(teamID: String, competitionID: Int? = null) {
        // Loading is set right away on the calling thread, before the coroutine runs; the
        // repository's Resource then replaces it.
        screenData.value = Resource.Loading(null)
        viewModelScope.launch {
            screenData.value = repository.getTable(teamID, competitionID)
        }
    }

    /**
     * Ignores modelClass and always builds a ProTableViewModel, hence the unchecked cast.
     */
    class Factory(private var proTablesRepository: ProTableRepository) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return ProTableViewModel(proTablesRepository) as T
        }
    }
}
