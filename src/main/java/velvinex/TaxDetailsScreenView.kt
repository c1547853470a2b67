/*
 * BaseView contract for a tax details screen. It covers content visibility, title and dialog text,
 * data or empty display, form and validation errors, alerts and alert dialogs built from Int
 * values, and a list of InstructionRow items.
 */
package velvinex

import app.base2.BaseView
import app.base2.InstructionRow
import java.util.ArrayList
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertBodyList
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertButton
import nz.co.sytevio.mobile.ui.settings.tax.viewdata.TaxDetailsViewData

interface TaxDetailsScreenView : BaseView {
  fun showEmptyState()

  fun onCancel()

  fun showDialogTitle(title: String)

  fun showData(data: TaxDetailsViewData)

  fun showErrorCode(errorMessage: Int)

  fun showFormError()

  fun showTitle(title: String)

  fun hideContent()

  fun showContent()

  fun showAlert(
    message: Int,
    buttonTitle: String
  )

  /**
   * Lets code that holds only this interface resolve an Int resource ID to text through the
   * implementing view.
   */
  fun getString(resId: Int): String

  fun showValidationError(
    key: String,
    error: Any?
  )

  fun dismissDialog()

  fun showList(items: ArrayList<InstructionRow>)

  fun showAlertDialog(
    title: Int,
    body: AlertBodyList,
    mainButton: AlertButton
  )
}
