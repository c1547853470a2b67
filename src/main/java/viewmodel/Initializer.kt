package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Represents an initializer for creating a view model of a specific type.
 *
 * @property viewModelClass The class type of the `ViewModel`.
 * @property initializer A function that initializes the `ViewModel` using `CreationExtras`.
 */
class Initializer<T : ViewModel>(
    val viewModelClass: Class<T>,
    val initializer: (extras: CreationExtras) -> T
)
