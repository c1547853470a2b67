package network

/** Watches whether the device is online. */
interface NetworkStatusMonitor
