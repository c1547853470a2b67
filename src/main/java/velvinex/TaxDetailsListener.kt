/*
 * Callback pair through which a tax details editor reports a cancel, or a save with its
 * TaxDetailsViewData.
 */
package velvinex

import nz.co.sytevio.mobile.ui.settings.tax.viewdata.TaxDetailsViewData

interface TaxDetailsListener {
  fun onCancel()

  fun onSave(data: TaxDetailsViewData)
}
