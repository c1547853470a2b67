package app.auth.verification

import androidx.lifecycle.SavedStateHandle
import viewmodel.ViewModelFactory
import javax.inject.Inject
import unauthenticated.toolbar.UnauthenticatedViewModel
import xw.c_2

class GaltetorViewModelFactory @Inject constructor(private val eventBus: c_2) :
        ViewModelFactory<UnauthenticatedViewModel> {
    /**
     * Each call builds a new view model bound to the given handle and the injected event bus.
     */
    override fun create(handle: SavedStateHandle): UnauthenticatedViewModel {
        return UnauthenticatedViewModel(
            handle,
            eventBus
        )
    }
}
