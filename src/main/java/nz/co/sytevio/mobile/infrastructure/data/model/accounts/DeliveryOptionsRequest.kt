package nz.co.sytevio.mobile.infrastructure.data.model.accounts

import nz.co.sytevio.mobile.infrastructure.data.model.base.AccountReference

/** Asks for the statement delivery options of one account (Statements/GetDeliveryOptions). */
class DeliveryOptionsRequest(accountIdentifier: String) : AccountReference() {
    init {
        this.accountIdentifier = accountIdentifier
    }
}
