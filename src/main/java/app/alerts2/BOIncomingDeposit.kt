/*
 * Holds an incoming deposit alert's amount, state, note and title, copied field by field from its
 * response data model by the secondary constructor.
 */
package app.alerts2

import braremex.IncomingDepositResponseDataModel

data class BOIncomingDeposit(
        val amount: Double,
        override val isActive: Boolean,
        val note: String,
        val title: String
) : Activatable {
    constructor(dataModel: IncomingDepositResponseDataModel) :
            this(dataModel.amount, dataModel.isActive, dataModel.note, dataModel.title)
}
