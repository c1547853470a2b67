package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.ViewModelProvider

/**
 * A custom factory for creating `ViewModel` instances using initializers.
 *
 * @param initializers A vararg of `Initializer` objects used to create specific `ViewModel` instances.
 */
class ViewModelFactory(
    private vararg val initializers: Initializer<*>
) : ViewModelProvider.Factory {

    /**
     * Creates a new instance of a `ViewModel` of the given class type and extras.
     *
     * @param modelClass The class type of the `ViewModel`.
     * @param extras Additional information needed for the `ViewModel` creation.
     * @return The created `ViewModel`.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {

        // Every initializer whose class matches is invoked, and the last match wins. Class
        // equality is exact, so superclasses don't match. No match throws.
        return initializers.fold<Initializer<*>, ViewModel?>(null) { viewModel, entry ->
            if (entry.viewModelClass == modelClass) {
                entry.initializer(extras) as? ViewModel
            } else {
                viewModel
            }
        } as? T ?: throw IllegalArgumentException("No initializer set for given class ${modelClass.name}")
    }
}
