/*
 * Declares a FingerprintContract extension that supplies the user's ContactDetails.
 */
package app.ui.settings

import app.base2.FingerprintContract
import nz.co.sytevio.mobile.infrastructure.data.model.settings.contactdetails.ContactDetails

interface ContactDetailsProvider : FingerprintContract {
    fun getContactDetails(): ContactDetails
}
