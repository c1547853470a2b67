package app.model

/**
 * Raised when the user asks to try a failed step again.
 * Posted on the event bus; it carries no data.
 */
class TryAgainEvent
