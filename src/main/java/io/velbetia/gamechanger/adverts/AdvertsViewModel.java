/*
 * Holds the advert of one ad slot in LiveData and starts its request in the constructor, so each
 * new instance makes exactly one call. Factory carries the slot id in, since ViewModelProvider
 * builds view models that take arguments only through a factory.
 */
package io.velbetia.gamechanger.adverts;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import io.velbetia.gamechanger.apis.GcApiUrlsJvm;
import io.velbetia.gamechanger.models.DataWrapper;
import io.velbetia.gamechanger.models.adverts.AdvertResponse;
import io.velbetia.gamechanger.retrofit.RetrofitApiManager;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The advert of one ad slot, loaded when the view model is built; null when the call fails or the
 * slot has none.
 */
public class AdvertsViewModel extends ViewModel {

    private final MutableLiveData<AdvertResponse> advertsData = new MutableLiveData<>();

    /**
     * Until the call answers, advertsData has no value and observers receive nothing.
     */
    public AdvertsViewModel(String slotID) {
        RetrofitApiManager.INSTANCE.getGamechangerApi().getAdSlot(GcApiUrlsJvm.AD_SLOT_URL, slotID)
                .enqueue(new Callback<DataWrapper<AdvertResponse>>() {
                    @Override
                    public void onResponse(@NonNull Call<DataWrapper<AdvertResponse>> call, @NonNull Response<DataWrapper<AdvertResponse>> response) {
                        DataWrapper<AdvertResponse> body = response.body();
                        // postValue can be called from any thread; an unsuccessful HTTP status
                        // also gives a null body and so posts null.
                        advertsData.postValue(body != null ? body.getData() : null);
                    }

                    @Override
                    public void onFailure(@NonNull Call<DataWrapper<AdvertResponse>> call, @NonNull Throwable t) {
                        advertsData.postValue(null);
                    }
                });
    }

    public MutableLiveData<AdvertResponse> getAdvertsData() {
        return advertsData;
    }

    /** Builds the view model of the ad slot slotID. */
    public static class Factory implements ViewModelProvider.Factory {

        private final String slotID;

        public Factory(String slotID) {
            this.slotID = slotID;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // Every request builds an AdvertsViewModel whatever modelClass is, hence the unchecked
            // cast.
            return (T) new AdvertsViewModel(slotID);
        }
    }
}
