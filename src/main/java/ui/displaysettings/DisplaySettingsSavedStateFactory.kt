/*
 * Adapts a ViewModelFactory to the saved-state ViewModel factory API, so the created view model
 * can be given the SavedStateHandle.
 */
package ui.displaysettings

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import app.viewmodel.ViewModelFactory

class DisplaySettingsSavedStateFactory<V : ViewModel>(private val factory: ViewModelFactory<V>,
                                               savedStateRegistryOwner: SavedStateRegistryOwner,
                                               bundle: Bundle? = null)
    : AbstractSavedStateViewModelFactory(savedStateRegistryOwner, bundle) {
    /**
     * key and modelClass are ignored. Whatever class is requested, the wrapped factory's V is
     * returned, cast unchecked to T.
     */
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        @Suppress("UNCHECKED_CAST")
        return factory.create(handle) as T
    }
}
