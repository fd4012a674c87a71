/*
 * Holds one CMS page as LiveData. Each load first sets Loading, then launches a coroutine in
 * viewModelScope that sets whatever Resource the repository returns for the path. The Factory
 * supplies the path, which a constructor argument requires.
 */
package io.velbetia.gamechanger.screen_builder.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import io.velbetia.gamechanger.commons_move_me.Resource
import io.velbetia.gamechanger.screen_builder.data.models.ScreenBuilderAttributes
import io.velbetia.gamechanger.screen_builder.data.repository.ScreenBuilderRepository
import kotlinx.coroutines.launch

/**
 * The CMS page at one path, loaded when the view model is built and again on each loadScreenData.
 */
class ScreenBuilderViewModel(path: String) : ViewModel() {

    private val repository = ScreenBuilderRepository()

    val screenData = MutableLiveData<Resource<ScreenBuilderAttributes?>>()

    init {
        loadScreenData(path)
    }

    fun loadScreenData(path: String) {
        // The value is set directly, so loadScreenData must be called on the main thread.
        screenData.value = Resource.Loading()
        viewModelScope.launch {
            screenData.value = repository.getScreen(path)
        }
    }

    /**
     * Ignores modelClass and always builds a ScreenBuilderViewModel, so use it only for that
     * class.
     */
    class Factory(private val path: String) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = ScreenBuilderViewModel(path) as T
    }
}
