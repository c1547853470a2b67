/*
 * Declares a dialog-style view over BaseView that shows transactions or an empty state. It also
 * shows alerts with a nullable title and any number of buttons, progress, and a generic error.
 */
package app.accounts.views

import app.base2.BaseView
import app.base2.InstructionRow
import java.util.ArrayList
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertButton

interface DialogView: BaseView {

    fun showEmptyState()

    fun showTransactions(transactions: ArrayList<InstructionRow>)

    fun hideEmptyState()

    fun showAlert(title: String?, message: String, vararg alertButtons: AlertButton)

    fun showTitleResource(resource: Int)

    fun hideLoading()

    fun showProgress()

    fun hideProgress()

    fun showErrorMessage()

    /**
     * Lets callers turn an Int string resource ID into text through the view.
     */
    fun getString(stringResID: Int): String

}
