package app.model

/**
 * Raised by the alert button that opens the settings.
 * Posted on the event bus; it carries no data.
 */
class SettingsEvent
