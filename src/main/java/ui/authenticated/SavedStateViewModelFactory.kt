/*
 * Adapts a ViewModelFactory to AbstractSavedStateViewModelFactory, so the created view model gets
 * a SavedStateHandle bound to the given registry owner and default arguments.
 */
package ui.authenticated

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import app.viewmodel.ViewModelFactory

class SavedStateViewModelFactory<V : ViewModel>(
    private val factory: ViewModelFactory<V>,
    savedStateRegistryOwner: SavedStateRegistryOwner,
    defaultArgs: Bundle?
) : AbstractSavedStateViewModelFactory(savedStateRegistryOwner, defaultArgs) {

    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        // The key and modelClass are not used, and the unchecked cast assumes the requested class
        // is V; any other class fails with ClassCastException where the result is used.
        return factory.create(handle) as T
    }
}
