/*
 * Extends the contact details presenter contract with the display of one organisation's details.
 */
package app.contactdetails

import nz.co.sytevio.mobile.infrastructure.data.model.settings.businessdetails.OrganizationsDataModel

interface OrganizationDetailsView : ContactDetailsPresenter {
    fun showOrganization(organisation: OrganizationsDataModel)
}
