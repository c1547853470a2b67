/*
 * Builds each UnauthenticatedViewModel from the given SavedStateHandle and the injected EventBus,
 * and can serve as the inner factory for UnauthenticatedSavedStateViewModelFactory.
 */
package app.auth.verification

import androidx.lifecycle.SavedStateHandle
import app.viewmodel.ViewModelFactory
import javax.inject.Inject
import unauthenticated.toolbar.UnauthenticatedViewModel
import org.greenrobot.eventbus.EventBus

class GaltetorViewModelFactory @Inject constructor(private val eventBus: EventBus) :
        ViewModelFactory<UnauthenticatedViewModel> {
    override fun create(handle: SavedStateHandle): UnauthenticatedViewModel {
        return UnauthenticatedViewModel(
            handle,
            eventBus
        )
    }
}
