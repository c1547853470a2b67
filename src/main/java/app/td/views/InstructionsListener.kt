/*
 * Adds to AccountSelectorView a callback for chosen instructions, whose argument may be null.
 */
package app.td.views

import app.accounts.views.AccountSelectorView
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.InstructionsViewModel

interface InstructionsListener : AccountSelectorView {
    fun onInstructionsSelected(instructions: InstructionsViewModel?)
}
