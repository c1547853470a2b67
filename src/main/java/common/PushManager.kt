package common

import android.app.Application
import app.payments.contract.TransferView
import com.urbanairship.AirshipConfigOptions

/** Push set-up for the application and session with the push SDK's options (provided by the core module; the application sets push up itself). */
class PushManager(
    private val application: Application,
    private val sessionManager: TransferView,
    private val airshipConfigOptions: AirshipConfigOptions
)
