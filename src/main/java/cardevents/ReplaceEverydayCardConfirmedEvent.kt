package cardevents

/**
 * Raised when the user taps "set card PIN" on the alert that a new everyday card was ordered.
 * Posted on the event bus; it carries no data.
 */
class ReplaceEverydayCardConfirmedEvent
