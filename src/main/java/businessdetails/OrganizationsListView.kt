/*
 * A base view that shows organizations as a list of view models and shows one organization's
 * details from its data model.
 */
package businessdetails

import app.base2.BaseView
import java.util.ArrayList
import nz.co.sytevio.mobile.infrastructure.data.model.settings.businessdetails.OrganizationsDataModel
import nz.co.sytevio.mobile.ui.settings.businessdetails.viewmodels.OrganizationsViewModel

interface OrganizationsListView : BaseView {
    fun showOrganizationList(orgs: ArrayList<OrganizationsViewModel>)
    fun showOrganizationDetails(org: OrganizationsDataModel)
}
