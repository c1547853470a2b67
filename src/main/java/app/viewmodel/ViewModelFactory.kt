package app.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

/**
 * Builds one kind of view model from the saved state of its owner (see SavedStateViewModelFactory).
 */
interface ViewModelFactory<V : ViewModel> {
    fun create(handle: SavedStateHandle): V
}
