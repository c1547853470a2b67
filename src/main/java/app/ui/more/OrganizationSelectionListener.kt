/*
 * Callback notified when an organization is chosen or the choice is cleared.
 */
package app.ui.more

import nz.co.sytevio.mobile.infrastructure.data.model.Organization

interface OrganizationSelectionListener {
  fun onOrganizationSelected(organization: Organization)

  fun onSelectionCleared()
}
