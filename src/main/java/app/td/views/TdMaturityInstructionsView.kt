/*
 * Extends MaturityInstructionsView with a display driven by AddMaturityInstructionsState, plus
 * retry and close actions.
 */
package app.td.views

import app.accounts.views.MaturityInstructionsView
import nz.co.sytevio.mobile.ui.openproduct.td.states.AddMaturityInstructionsState

interface TdMaturityInstructionsView : MaturityInstructionsView {
    fun showMaturityInstructions(state: AddMaturityInstructionsState)
    fun onRetry()
    fun onClose()
}
