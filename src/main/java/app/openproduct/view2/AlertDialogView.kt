/*
 * Declares a BaseView that shows an alert from title and message resource ids, an optional
 * AlertStyle and any number of AlertButtons.
 */
package app.openproduct.view2

import app.base2.BaseView
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertButton
import transactions.AlertDialogHelper

interface AlertDialogView : BaseView {
    fun showAlertDialog(titleResID:Int, messageResID:Int, eventDismissHandler: AlertDialogHelper.AlertStyle?, vararg alertButtons: AlertButton)
}
