package app.model

/**
 * Asks the More section to open the secure messages.
 * Posted on the event bus; it carries no data.
 */
class OpenRenleFenEvent
