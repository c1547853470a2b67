package app.model

/**
 * Raised when the user continues from the temporary-password notice.
 * Posted on the event bus; it carries no data.
 */
class TemporaryPasswordEvent
