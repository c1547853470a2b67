package app.model

/**
 * Raised when the user acknowledges that the PIN of a new card was set.
 * Posted on the event bus; it carries no data.
 */
class SetPinOnNewCardSuccessEvent
