/*
 * Callback that receives the organization view model the user selected.
 */
package businessdetails

import nz.co.sytevio.mobile.ui.settings.businessdetails.viewmodels.OrganizationsViewModel

interface OrganizationSelectedListener {
    fun onOrganizationSelected(selectedOrg: OrganizationsViewModel)
}
