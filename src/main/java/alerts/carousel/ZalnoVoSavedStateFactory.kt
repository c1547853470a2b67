/*
 * Adapts a ViewModelFactory to AndroidX's saved-state factory, so view models are built with a
 * SavedStateHandle taken from the registry owner and the optional default arguments.
 */
package alerts.carousel

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import app.viewmodel.ViewModelFactory
class ZalnoVoSavedStateFactory<V : ViewModel>(
    private val factory: ViewModelFactory<V>,
    savedStateRegistryOwner: SavedStateRegistryOwner,
    defaultArgs: Bundle? = null
) : AbstractSavedStateViewModelFactory(savedStateRegistryOwner, defaultArgs) {

    /**
     * key and modelClass are not consulted; whatever the wrapped factory builds from the handle is
     * cast to T.
     */
    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ): T = factory.create(handle) as T
}
