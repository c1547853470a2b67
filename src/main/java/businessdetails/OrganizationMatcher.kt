/*
 * Contract for picking, from a list of organization data models, the one matching a given
 * organization view model; it returns null when none matches.
 */
package businessdetails

import nz.co.sytevio.mobile.infrastructure.data.model.settings.businessdetails.OrganizationsDataModel
import nz.co.sytevio.mobile.ui.settings.businessdetails.viewmodels.OrganizationsViewModel

interface OrganizationMatcher {
    fun findMatchingOrganization(dataModels: ArrayList<OrganizationsDataModel>, businessViewModel: OrganizationsViewModel): OrganizationsDataModel?
}
