package monitoring

import android.app.Application

/** Device security checks for the application (provided by the core module; no screen uses it yet). */
class DeviceSecurityHelper(private val application: Application)
