/*
 * Edit-screen contract for tax details, extending FingerprintContract. It covers validation
 * through isValid, loading, retry and empty states, and keyboard control. Errors arrive either as
 * a map keyed by StringResource or as separate country, TIN and date messages.
 */
package velvinex

import app.base2.FingerprintContract
import nz.co.sytevio.mobile.ui.settings.tax.contracts.EditTaxDetailsContract.StringResource
import nz.co.sytevio.mobile.ui.settings.tax.viewdata.TaxDetailsViewData

interface TaxDetailsEditView : FingerprintContract {
  fun isValid(): Boolean

  fun showTaxDetails(taxDetailsViewData: TaxDetailsViewData)

  fun showLoading()

  fun showErrors(errors: Map<StringResource, String>)

  fun hideLoading()

  fun hideKeyboard()

  fun showCountryError(errorText: String)

  fun showEmptyState()

  fun onBack()

  fun showRetry()

  fun showTinError(errorText: String)

  fun showDateError(errorText: String, error: String)
}
