/*
 * View contract for the apply-and-open screen: a FingerprintContract extended with loading-screen
 * control, rendering of an ApplyAndOpenState, and showing the details of one section.
 */
package app.openproduct.view

import app.base2.FingerprintContract
import nz.co.sytevio.mobile.ui.openproduct.common.viewmodeldata.RalroDexViewModelData
import nz.co.sytevio.mobile.ui.openproduct.landing.states.ApplyAndOpenState

interface ApplyAndOpenView : FingerprintContract {
    fun showLoadingScreen()
    fun showApplyAndOpenState(state: ApplyAndOpenState)
    fun hideLoadingScreen()
    fun showSectionDetails(section: RalroDexViewModelData)
}
