/*
 * Fetches a team's fixtures through the shared Retrofit API and publishes the parsed body, or null
 * on failure, to a LiveData that observers read. Nothing is loaded until getFixtures is called.
 * Each call starts a new request, and whichever response arrives last is the value left.
 */
package io.velbetia.gamechanger.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import io.velbetia.gamechanger.apis.GcApiUrlsJvm;
import io.velbetia.gamechanger.models.match_centre.FixturesResponse;
import io.velbetia.gamechanger.retrofit.RetrofitApiManager;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A team's fixtures and results, as the fixtures list gives them; the response is null when the
 * call fails.
 */
public class FixturesViewModel extends AndroidViewModel {

    /**
     * Asks for up to 100 fixtures per request.
     */
    private static final int PAGE_SIZE = 100;

    private final String teamID;
    private final MutableLiveData<FixturesResponse> fixturesResponse = new MutableLiveData<>();

    public FixturesViewModel(@NonNull Application application, String teamID) {
        super(application);
        this.teamID = teamID;
    }

    /** Loads the team's club matches, of one season when seasonID is given. */
    public void getFixtures(String seasonID) {
        RetrofitApiManager.INSTANCE.getGamechangerApi()
                .getFixtures(GcApiUrlsJvm.FIXTURES_LIST_URL, true, teamID, seasonID, PAGE_SIZE)
                .enqueue(new Callback<FixturesResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<FixturesResponse> call, @NonNull Response<FixturesResponse> response) {
                        // Retrofit's body() is null for a non-success HTTP status, so an error
                        // reply also reaches observers as null.
                        fixturesResponse.postValue(response.body());
                    }

                    @Override
                    public void onFailure(@NonNull Call<FixturesResponse> call, @NonNull Throwable t) {
                        fixturesResponse.postValue(null);
                    }
                });
    }

    /**
     * Exposed as mutable, so callers can also post values into it.
     */
    public MutableLiveData<FixturesResponse> getFixturesResponse() {
        return fixturesResponse;
    }
}
