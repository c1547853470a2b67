/*
 * Declares a BaseView for closing and going back, keyboard and spinner control, and messages and
 * errors. It offers two alert forms that differ in how the message and the style are passed.
 */
package app.openproduct.view2

import app.base2.BaseView
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertButton
import transactions.AlertDialogHelper

interface AlertView: BaseView {
    fun close()
    fun goBack()

    fun hideKeyboard()
    fun showErrorRes(textResId: Int)

    fun showMessageText(message: String)

    fun clearMessage()

    fun showAlertDialog(
        titleResID: Int,
        messageResID: Int,
        eventDismissHandler: AlertDialogHelper.AlertStyle?,
        vararg alertButtons: AlertButton
    )

    fun hideSpinner()
    fun onDismiss4()
    fun showSpinner()

    /**
     * Unlike showAlertDialog, this takes the message as a ready String rather than a resource id,
     * and its AlertStyle cannot be null.
     */
    fun showDismissableAlert(
        titleResID: Int,
        message: String,
        eventDismissHandler: AlertDialogHelper.AlertStyle,
        vararg alertButton: AlertButton
    )

}
