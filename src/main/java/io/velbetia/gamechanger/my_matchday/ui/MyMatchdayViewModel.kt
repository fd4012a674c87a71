/*
 * Holds the My Matchday screen's LiveData: a user segment fetched through a queued Retrofit call,
 * and today's fixtures loaded through the repository. A null segment means either a missing body
 * or a failed call, and Resource.Loading marks a fixtures load in progress. The nested Factory
 * builds the view model around a given repository.
 */
package io.velbetia.gamechanger.my_matchday.ui

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import io.velbetia.gamechanger.apis.GcApiUrls
import io.velbetia.gamechanger.commons_move_me.Resource
import io.velbetia.gamechanger.models.match_centre.Fixture
import io.velbetia.gamechanger.models.user_segments.UserSegmentData
import io.velbetia.gamechanger.pro.match_features.data.ProMatchCentreRepository
import io.velbetia.gamechanger.retrofit.RetrofitApiManager
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MyMatchdayViewModel constructor(
    private val repository: ProMatchCentreRepository
) : ViewModel() {

    private val TAG = this::class.simpleName

    val userSegmentData = MutableLiveData<UserSegmentData>()
    val todaysGames = MutableLiveData<Resource<List<Fixture>?>>()

    fun getUserSegmentByID(ssoID: String) {
        viewModelScope.launch {
            // Every "{ssoID}" in the USER_SEGMENT template is replaced by the ID, so "42" turns
            // "{ssoID}" into "42". The coroutine only queues the call, and the result arrives
            // later in the callback.
            val call = RetrofitApiManager
                .gamechangerApi
                .getUserSegment(
                    GcApiUrls.USER_SEGMENT.replace(
                        oldValue = "{ssoID}",
                        newValue = ssoID
                    )
                )

            call.enqueue(object : Callback<UserSegmentData> {
                override fun onResponse(
                    call: Call<UserSegmentData>,
                    response: Response<UserSegmentData>
                ) {
                    // Retrofit gives no body for non-2xx codes, so those post null just as a
                    // network failure does.
                    response.body()?.let { userSegmentData.postValue(it) } ?: run {
                        userSegmentData.postValue(null)
                    }
                }

                override fun onFailure(call: Call<UserSegmentData>, t: Throwable) {
                    Log.d(TAG, "onFailure: ")
                    userSegmentData.postValue(null)
                }
            })
        }
    }

    fun loadTodaysGames(
        matchID: String,
        teamID: String,
        season: String,
        competitionID: Int?
    ) {
        // Loading is set synchronously before the coroutine starts, so observers see it at once.
        // Because this uses setValue, the method must be called on the main thread.
        todaysGames.value = Resource.Loading(null)

        viewModelScope.launch {
            todaysGames.value = repository.getTodaysGames(
                matchID,
                teamID,
                season,
                competitionID
            )
        }
    }

    class Factory(
        private var proMatchCentreRepository: ProMatchCentreRepository
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return MyMatchdayViewModel(proMatchCentreRepository) as T
        }
    }
}
