package connectivity

import android.content.Context

/** Network access for the application context (provided by the core module; no screen uses it yet). */
class NetworkService(private val context: Context)
