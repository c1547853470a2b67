package network

import android.app.Application

/** The application's network status monitor. */
class NetworkStatusMonitorImpl(private val application: Application) : NetworkStatusMonitor
