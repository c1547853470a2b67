/*
 * Holds whether an alert update succeeded and the incoming deposit it returned.
 */
package app.alerts2

import braremex.AccountNotificationUpdateResponse

data class BOIncomingDepositNotification(
        override val success: Boolean,
        override val incomingDeposit: BOIncomingDeposit?
) : IncomingDepositResult {
    /**
     * A null response gives success false and no deposit, and a missing deposit stays null.
     */
    constructor(dataModel: AccountNotificationUpdateResponse?) :
            this(dataModel?.success ?: false, dataModel?.incomingDeposit?.let { BOIncomingDeposit(it) })
}
