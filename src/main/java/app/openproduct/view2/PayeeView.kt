/*
 * Declares a view that shows a PayeeViewModelData.
 */
package app.openproduct.view2

import nz.co.sytevio.mobile.ui.openproduct.common.viewmodeldata.PayeeViewModelData

interface PayeeView {

    fun showPayee(payee: PayeeViewModelData)

}
