/*
 * Declares the statement delivery options screen on top of FingerprintContract. It takes state and
 * options, toggles loading, reports validity, shows messages, and is told when a save completes.
 */
package app.accounts.views

import app.base2.FingerprintContract
import nz.co.sytevio.mobile.ui.accounts.states.StatementDeliveryOptionsState
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.DeliveryOptionsViewModel

interface StatementDeliveryOptionsView: FingerprintContract {

    fun showMessage(message: String)

    fun setState(state: StatementDeliveryOptionsState)

    fun showLoading()

    fun isValid(): Boolean

    fun hideLoading()

    fun onSaveComplete()

    fun showOption(option: DeliveryOptionsViewModel.Option)
}
