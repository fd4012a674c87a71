package io.velbetia.gamechanger.pro.match_features.ui.match_centre

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import io.velbetia.gamechanger.commons_move_me.Resource
import io.velbetia.gamechanger.models.Player
import io.velbetia.gamechanger.models.TableResponse
import io.velbetia.gamechanger.models.match_centre.CommentaryFeed
import io.velbetia.gamechanger.models.match_centre.Fixture
import io.velbetia.gamechanger.models.match_centre.FixturesResponse
import io.velbetia.gamechanger.pro.match_features.data.ProMatchCentreRepository
import io.velbetia.gamechanger.pro.match_features.data.ProMatchesRepository
import io.velbetia.gamechanger.pro.match_features.data.ProTableRepository
import kotlinx.coroutines.launch

/**
 * The match centre's state, shared by ProMatchCentreActivity and its tabs (activity-scoped): the
 * fixture, and what each tab loads for it. Each load sets Loading at once, then the repository's
 * Success or Error.
 */
class ProMatchCentreViewModel(
    private val matchCentreRepository: ProMatchCentreRepository,
    private val tableRepository: ProTableRepository,
    private val matchesRepository: ProMatchesRepository
) : ViewModel() {

    val fixture = MutableLiveData<Resource<Fixture?>>()
    val table = MutableLiveData<Resource<TableResponse?>>()
    val previousResult = MutableLiveData<Resource<FixturesResponse?>>()
    val formFixtures = MutableLiveData<Resource<List<Fixture>?>>()
    val commentary = MutableLiveData<Resource<CommentaryFeed?>>()
    val todaysGames = MutableLiveData<Resource<List<Fixture>?>>()

    /** The active team's squad, for finding the players commentary events name. */
    val squad = MutableLiveData<List<Player>>()

    /**
     * A refresh of a fixture already shown emits only a fetched fixture: the tabs reload once per
     * refresh, and a failed refresh leaves the shown fixture in place.
     */
    fun loadFixture(matchID: String?, season: String?, teamID: String?) {
        val shown = fixture.value?.data
        if (shown == null) fixture.value = Resource.Loading(null)
        viewModelScope.launch {
            val result = matchCentreRepository.getFixture(matchID, season, teamID)
            if (result.data != null || shown == null) fixture.value = result
        }
    }

    fun loadTable(teamID: String, competitionID: Int?) {
        table.value = Resource.Loading(null)
        viewModelScope.launch {
            table.value = tableRepository.getTable(teamID, competitionID)
        }
    }

    fun loadPreviousResult(opponentTeamID: String?) {
        previousResult.value = Resource.Loading(null)
        viewModelScope.launch {
            previousResult.value = matchCentreRepository.getPreviousResult(opponentTeamID)
        }
    }

    fun getLastResults(teamID: String?, seasonID: Int?, numberOfMatches: Int?) {
        formFixtures.value = Resource.Loading(null)
        viewModelScope.launch {
            formFixtures.value = matchCentreRepository.getLastResults(teamID, seasonID, numberOfMatches)
        }
    }

    fun loadCommentary(matchID: String, season: String, teamID: String) {
        commentary.value = Resource.Loading(null)
        viewModelScope.launch {
            commentary.value = matchCentreRepository.getMinByMin(matchID, season, teamID)
        }
    }

    fun loadTodaysGames(matchID: String, season: String, teamID: String, competitionID: Int?) {
        todaysGames.value = Resource.Loading(null)
        viewModelScope.launch {
            todaysGames.value = matchCentreRepository.getTodaysGames(matchID, season, teamID, competitionID)
        }
    }

    /** Ignores modelClass and always builds a ProMatchCentreViewModel. */
    class Factory(
        private val matchCentreRepository: ProMatchCentreRepository,
        private val tableRepository: ProTableRepository,
        private val matchesRepository: ProMatchesRepository
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return ProMatchCentreViewModel(matchCentreRepository, tableRepository, matchesRepository) as T
        }
    }
}
