package app.model

/**
 * Asks the host to open the device's wireless settings (the no-internet alert's settings button).
 * Posted on the event bus; it carries no data.
 */
class WirelessSettingsEvent
