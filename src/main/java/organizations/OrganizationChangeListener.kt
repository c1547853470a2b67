package organizations

import nz.co.sytevio.mobile.infrastructure.data.model.Organization

/**
 * Told when the selected organisation changes or is cleared.
 */
interface OrganizationChangeListener {
    fun onOrganizationChanged(organization: Organization)

    fun onOrganizationCleared()
}
