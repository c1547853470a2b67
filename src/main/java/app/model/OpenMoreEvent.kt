package app.model

/**
 * Asks the authenticated screen to open the More section.
 * Posted on the event bus; it carries no data.
 */
class OpenMoreEvent
