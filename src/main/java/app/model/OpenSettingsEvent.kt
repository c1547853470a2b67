package app.model

/**
 * Asks the More section to open the settings.
 * Posted on the event bus; it carries no data.
 */
class OpenSettingsEvent
