/*
 * BaseView contract for a tax details form. It covers date, address and summary display, option
 * choices with a default index, two spinners, enabling input, and a list of InstructionRow items.
 */
package velvinex

import app.base2.BaseView
import app.base2.InstructionRow
import java.util.ArrayList
import nz.co.sytevio.mobile.ui.settings.tax.viewdata.TaxDetailsViewData

interface VelviNexView : BaseView {
  /**
   * Calling showError() with no argument passes true. Overrides cannot declare a different
   * default, because Kotlin takes defaults from the interface.
   */
  fun showError(isApiError: Boolean = true)

  fun showEmpty()

  fun showDate(
    day: Int,
    month: Int,
    year: Int
  )

  fun showAddress(
    addressLine1: String,
    addressLine2: String,
    countryId: Int
  )

  fun showSpinner(isVisible: Boolean)

  fun showOptions(
    title: Int,
    defaultOption: Int,
    options: List<String>
  )

  fun setEnabled(isEnabled: Boolean)

  fun showItems(items: ArrayList<InstructionRow>)

  fun showSummary(
    taxId: String,
    taxIdLabel: String,
    streetAddress: Int,
    etaDate: Int
  )

  fun showTitle(title: String)

  fun showProgressSpinner(isVisible: Boolean = true)

  /**
   * With no argument, returnToInvoker passes null, so callers can return without any view data.
   */
  fun returnToInvoker(viewData: TaxDetailsViewData? = null)
}
