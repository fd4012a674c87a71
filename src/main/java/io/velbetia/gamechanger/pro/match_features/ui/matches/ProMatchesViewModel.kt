/*
 * Loads one team's fixtures through ProMatchesRepository and publishes the state in screenData.
 * loadFixtures sets Loading at once, then replaces it with whatever the repository's suspending
 * getFixtures returns. The Factory hands the repository to the view model, since the default
 * provider can only build view models with no constructor arguments.
 */
package io.velbetia.gamechanger.pro.match_features.ui.matches

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import io.velbetia.gamechanger.commons_move_me.Resource
import io.velbetia.gamechanger.models.match_centre.FixturesResponse
import io.velbetia.gamechanger.pro.match_features.data.ProMatchesRepository
import kotlinx.coroutines.launch

/** One team's fixtures list for ProMatchesFragment, as Loading then Success or Error. */
class ProMatchesViewModel(private val repository: ProMatchesRepository) : ViewModel() {

    val screenData = MutableLiveData<Resource<FixturesResponse?>>()

    fun loadFixtures(teamID: String, seasonID: String?) {
        // Set before the coroutine starts, so observers see Loading immediately; setting value
        // this way must happen on the main thread.
        screenData.value = Resource.Loading(null)
        viewModelScope.launch {
            // viewModelScope runs on the main dispatcher, so value can be set directly. A second
            // call doesn't cancel the first, so whichever reply finishes last wins.
            screenData.value = repository.getFixtures(teamID, seasonID)
        }
    }

    class Factory(private val repository: ProMatchesRepository) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The cast is unchecked: a ProMatchesViewModel is returned whatever modelClass asks
            // for.
            return ProMatchesViewModel(repository) as T
        }
    }
}
