package viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import app.payments.contract.PromptController
import nz.co.sytevio.mobile.ui.others.activities.RestartAppActivity

/**
 * Manage devices screen: unregisters this device through the deregistration controller, which
 * tells the server, clears local settings and ends the session; then the app starts again from its launcher.
 */
class ManageDevicesViewModel(private val deregistration: PromptController) : ViewModel() {

    fun unregisterDevice(context: Context) {
        deregistration.removeListener(object : PromptController.PromptListener {
            override fun onTriggered() {
                RestartAppActivity.start(context)
            }
        })
    }
}
