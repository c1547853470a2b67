/*
 * A contact details navigation view that also displays a single organization's data model.
 */
package businessdetails

import app.contactdetails.ContactDetailsNavigationView
import nz.co.sytevio.mobile.infrastructure.data.model.settings.businessdetails.OrganizationsDataModel

interface OrganizationDetailsView : ContactDetailsNavigationView {
    fun showDetails(organizationDetails: OrganizationsDataModel)
}
