/*
 * A contact details list view that is also told when a save finishes, with the saved details, an
 * optional organisation name and a company name.
 */
package businessdetails

import app.contactdetails.ContactDetailsListView
import nz.co.sytevio.mobile.infrastructure.data.model.settings.contactdetails.ContactDetails

interface ContactDetailsEditView : ContactDetailsListView {
    fun onContactDetailsSaved(contactDetails: ContactDetails, orgName: String?, companyName: String)
}
