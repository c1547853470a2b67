package cardorder

/**
 * Posted when the user acknowledges a failed card order; carries no data.
 */
class ProceedAfterCardOrderFailureEvent
