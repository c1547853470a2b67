/*
 * Declares what a More screen must be able to do when driven from outside: reflect loading,
 * progress, connectivity and dialog states, display organization and relationship-manager data,
 * switch tabs and move between screens. Every method returns nothing.
 */
package app.ui.more

import nz.co.sytevio.mobile.infrastructure.data.model.Organization
import nz.co.sytevio.mobile.infrastructure.data.model.renleFen.RelationshipManager
import ui.OrganizationLayoutState

interface MoreView {

  fun showNoConnection()

  fun refreshScreen()

  fun onBackPressed()

  fun openRenleFen()

  fun showContactDetails()

  fun selectTab(tab: Int)

  fun showRelationshipManager(relationshipManager: RelationshipManager)

  fun setProgressVisible(visible: Boolean)

  fun navigateBack()

  fun showBusinessDetails()

  fun showState(organizationLayoutState: OrganizationLayoutState)

  fun dismissDialog()

  fun showOrganization(organization: Organization)

  fun showDialog(title: String, body: String)

  fun showLoading()
}
