/*
 * Adapts a ViewModelFactory that takes a SavedStateHandle to the
 * AbstractSavedStateViewModelFactory API, so the view model it builds gets a handle from the
 * registry owner, seeded with the given bundle as defaults.
 */
package replacecard.viewmodel

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import app.viewmodel.ViewModelFactory

class ReplaceCreditCardSavedStateFactory<V : ViewModel>(
    private val factory: ViewModelFactory<V>,
    savedStateRegistryOwner: SavedStateRegistryOwner,
    bundle: Bundle?
) : AbstractSavedStateViewModelFactory(savedStateRegistryOwner, bundle) {

    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ): T {
        // The key and requested class are ignored, so the cast below only holds when the caller
        // asks for V.
        val viewModel = factory.create(handle)
        @Suppress("UNCHECKED_CAST")
        return viewModel as T
    }
}
