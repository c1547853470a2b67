package app.contactdetails

import nz.co.sytevio.mobile.ui.base.BaseState

/**
 * An editable contact-details screen's presenter, as the edit screen uses it: its address line
 * (null when the screen has none) and its state to save and restore.
 */
interface EditContactView : ContactDetailsPresenter {
    override fun getAddressLine(): String?

    override fun restoreState(state: BaseState?)
}
