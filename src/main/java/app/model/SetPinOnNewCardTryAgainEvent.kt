package app.model

/**
 * Raised when the user asks to set the PIN of a new card again.
 * Posted on the event bus; it carries no data.
 */
class SetPinOnNewCardTryAgainEvent
