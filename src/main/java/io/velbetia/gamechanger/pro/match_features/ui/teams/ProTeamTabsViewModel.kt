package io.velbetia.gamechanger.pro.match_features.ui.teams

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.velbetia.gamechanger.GamechangerApplication
import io.velbetia.gamechanger.models.retrofitresponses.Team
import io.velbetia.gamechanger.utils.StorageUtil

/** The saved teams of the team hub and the one picked in its spinner; kept across view re-creation. */
class ProTeamTabsViewModel : ViewModel() {

    val teamsList = MutableLiveData<List<Team>>(StorageUtil.getInstance(GamechangerApplication.appContext).savedTeamsListDataV2)

    val selectedTeamIndex = MutableLiveData(0)

    class Factory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return ProTeamTabsViewModel() as T
        }
    }
}
