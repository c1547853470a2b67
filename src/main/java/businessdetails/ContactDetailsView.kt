/*
 * Adds one display call to the contact details list view, taking the contact details, the
 * organization data and a company name that may be null.
 */
package businessdetails

import app.contactdetails.ContactDetailsListView
import nz.co.sytevio.mobile.infrastructure.data.model.settings.businessdetails.OrganizationsDataModel
import nz.co.sytevio.mobile.infrastructure.data.model.settings.contactdetails.ContactDetails

interface ContactDetailsView : ContactDetailsListView {
    fun showContactDetails(contactType: ContactDetails, organizationDetails: OrganizationsDataModel, companyName: String?)
}
