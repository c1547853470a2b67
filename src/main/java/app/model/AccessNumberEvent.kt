package app.model

/**
 * Sticky event-bus event carrying the customer's access number, which the card PIN flow sends
 * with the encrypted PIN.
 */
class AccessNumberEvent(val accessNumber: String)
