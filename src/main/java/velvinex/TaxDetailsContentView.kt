/*
 * View contract for displaying tax details, extending FingerprintContract. It covers showing or
 * hiding a date picker, showing details or an empty state, per-field errors keyed by a string, and
 * clearing those errors.
 */
package velvinex

import app.base2.FingerprintContract
import nz.co.sytevio.mobile.ui.settings.tax.viewdata.TaxDetailsViewData

interface TaxDetailsContentView : FingerprintContract {
  fun showDatePicker()

  fun showDetailsData(data: TaxDetailsViewData?)

  fun showNoDetails()

  fun hideDatePicker()

  fun onBack()

  fun showSavedMessage()

  fun onDetailsActionClicked()

  fun onStart()

  fun showFieldError(
    viewKey: String,
    value: Any?
  )

  fun clearErrors()
}
