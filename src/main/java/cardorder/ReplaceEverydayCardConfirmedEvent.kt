package cardorder

/**
 * Posted when the user chooses to set the PIN of a newly ordered card; carries no data.
 */
class ReplaceEverydayCardConfirmedEvent
