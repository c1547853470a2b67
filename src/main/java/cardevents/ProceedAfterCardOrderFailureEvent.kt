package cardevents

/**
 * Raised when the user dismisses the alert that a card order (or replacement) failed, so the flow
 * can start again. Posted on the event bus; it carries no data.
 */
class ProceedAfterCardOrderFailureEvent
