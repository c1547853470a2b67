/*
 * Bridges a ViewModelFactory into the AndroidX saved-state factory, so that each created ViewModel
 * receives the SavedStateHandle that AbstractSavedStateViewModelFactory prepares for it.
 */
package app.auth.verification

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import app.viewmodel.ViewModelFactory

@Suppress("UNCHECKED_CAST")
class UnauthenticatedSavedStateViewModelFactory<V: ViewModel>(
        private val factory: ViewModelFactory<V>,
        savedStateRegistryOwner: SavedStateRegistryOwner,
        defaultArgs: Bundle? = null,
) : AbstractSavedStateViewModelFactory(savedStateRegistryOwner, defaultArgs) {
    /**
     * The key and modelClass are ignored; whatever the wrapped factory returns is cast to T
     * unchecked.
     */
    override fun <T : ViewModel> create(
            key: String,
            modelClass: Class<T>,
            handle: SavedStateHandle
    ): T = factory.create(handle) as T
}
