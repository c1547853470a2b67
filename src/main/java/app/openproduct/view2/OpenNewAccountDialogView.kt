/*
 * Declares the BaseView for the open-account dialog. It shows progress, an empty state, errors and
 * the product list, alerts through resource ids or a String message, and handles retry, back and
 * close.
 */
package app.openproduct.view2

import app.base2.BaseView
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertButton
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.ProductViewModel
import transactions.AlertDialogHelper

interface OpenNewAccountDialogView: BaseView {

    /**
     * The parent is the same interface type and may be null. getProductView gives the
     * OpenNewAccountView hosted inside, also possibly null.
     */
    fun getParentView(): OpenNewAccountDialogView?

    fun getProductView(): OpenNewAccountView?

    fun showNetworkError()

    fun hideProgress()

    fun dismissDialog()

    /**
     * Accepts nullable AlertButton values in its vararg, unlike showAlert, whose buttons cannot be
     * null.
     */
    fun showAlertDialogRes(titleResID: Int, messageResID: Int, vararg alertButtons: AlertButton?)

    fun showEmptyState()

    fun retry()

    fun showErrorResId(resId: Int)

    fun showProductList(products: List<ProductViewModel>)

    fun showMessageText(stringResponse: String)

    fun hideEmptyState()

    fun showProgress()

    fun navigateBack()

    fun showAlert(
        titleResID: Int, message: String, eventDismissHandler: AlertDialogHelper.AlertClickAction,
        vararg alertButton: AlertButton
    )

    fun close()
}
