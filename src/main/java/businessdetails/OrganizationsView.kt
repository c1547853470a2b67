/*
 * Extends FingerprintContract with two calls: one shows a list of organization data models and the
 * other shows a single organization as a view model.
 */
package businessdetails

import app.base2.FingerprintContract
import java.util.ArrayList
import nz.co.sytevio.mobile.infrastructure.data.model.settings.businessdetails.OrganizationsDataModel
import nz.co.sytevio.mobile.ui.settings.businessdetails.viewmodels.OrganizationsViewModel

interface OrganizationsView : FingerprintContract {
    fun showOrganizations(organizations: ArrayList<OrganizationsDataModel>)
    fun showOrganization(organization: OrganizationsViewModel)
}
