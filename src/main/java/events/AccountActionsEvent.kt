package events

/**
 * Asks the accounts screen to open the actions of one account. Posted sticky; the screen removes
 * it once handled.
 */
class AccountActionsEvent(val accountId: String, val showExtendedOptions: Boolean)
