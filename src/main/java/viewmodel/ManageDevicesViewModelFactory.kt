/*
 * Hands the same injected controller to every view model it creates; the saved state handle is not
 * used.
 */
package viewmodel

import androidx.lifecycle.SavedStateHandle
import app.payments.contract.PromptController
import app.viewmodel.ViewModelFactory
import javax.inject.Inject

/**
 * Builds ManageDevicesViewModel with the injected deregistration controller.
 */
class ManageDevicesViewModelFactory @Inject constructor(
    private val deregistration: PromptController
) : ViewModelFactory<ManageDevicesViewModel> {

    override fun create(handle: SavedStateHandle): ManageDevicesViewModel = ManageDevicesViewModel(deregistration)
}
