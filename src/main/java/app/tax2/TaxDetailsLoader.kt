/*
 * Fetches tax details from the repository and reports the outcome on the EventBus instead of
 * returning it. On success the result is mapped to view data and posted with the flag true.
 */
package app.tax2

import app.banking.repository.TaxDetailsApi
import app.network2.ResultCallback as ApiCallback
import nz.co.sytevio.mobile.infrastructure.data.model.settings.tax.TaxDetailsDataModel
import listeners.TaxDetailsLoaderListener
import app.contract.TaxDetailsEvent
import app.model2.ErrorDataModel
import org.greenrobot.eventbus.EventBus
import mappers.TaxDetailsMapper

class TaxDetailsLoader(private val taxDetailsRepository: TaxDetailsApi,
  private val eventBus: EventBus) : TaxDetailsLoaderListener {

  override fun loadTaxDetails() {
    taxDetailsRepository.getTaxDetails(object : ApiCallback<TaxDetailsDataModel> {
      override fun onSuccess(result: TaxDetailsDataModel) {
        val data = TaxDetailsMapper.toViewData(result)
        eventBus.post(TaxDetailsEvent(data, true))
      }

      // The error model is not passed on. Subscribers get a null payload with the flag false and
      // must check the flag before reading the data.
      override fun onError(errorDataModel: ErrorDataModel) {
        eventBus.post(TaxDetailsEvent(null, false))
      }
    })
  }
}
