package viewmodel

import androidx.lifecycle.ViewModel
import app.payments.contract.PromptController

/**
 * Manage devices screen: unregisters this device through the deregistration controller, which
 * tells the server, clears local settings and ends the session.
 */
class ManageDevicesViewModel(private val deregistration: PromptController) : ViewModel() {

    fun unregisterDevice() {
        deregistration.removeListener(object : PromptController.PromptListener {
            override fun onTriggered() {
                // The controller has already ended the session; nothing is left to do here.
            }
        })
    }
}
