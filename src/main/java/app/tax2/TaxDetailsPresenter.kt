/*
 * Handles the save and cancel actions for tax details. Save maps the view data to a data model and
 * sends it to the repository, while cancel fetches the details again. Each outcome is posted on
 * the EventBus with a success flag, and with a null payload on failure.
 */
package app.tax2

import alerts4.AlertsProvider
import app.banking.repository.ResultCallback
import app.banking.repository.TaxDetailsApi
import app.network2.ResultCallback as ApiCallback
import nz.co.sytevio.mobile.infrastructure.data.model.settings.tax.TaxDetailsDataModel
import nz.co.sytevio.mobile.infrastructure.data.model.settings.tax.UpdateTaxResponseDataModel
import nz.co.sytevio.mobile.ui.settings.tax.viewdata.TaxDetailsViewData
import velvinex.TaxDetailsListener
import app.contract.TaxDetailsEvent
import app.contract.UpdateTaxEvent
import app.model2.ErrorDataModel
import org.greenrobot.eventbus.EventBus
import mappers.TaxDetailsMapper

class TaxDetailsPresenter(private val taxDetailsRepository: TaxDetailsApi,
  private val eventBus: EventBus,
  val alertsInteractor: AlertsProvider) : TaxDetailsListener {

  override fun onSave(taxDetailsViewData: TaxDetailsViewData) {
    val model = TaxDetailsMapper.toDataModel(taxDetailsViewData)

    taxDetailsRepository.updateTaxDetails(model, object : ResultCallback<UpdateTaxResponseDataModel> {
      override fun onSuccess(result: UpdateTaxResponseDataModel) {
        val data = TaxDetailsMapper.toUpdateViewData(result)
        // Alerts are refreshed before the event is posted, so a successful tax update also asks
        // the alerts provider to refresh.
        alertsInteractor.refreshAlerts()
        eventBus.post(UpdateTaxEvent(data, true))
      }

      override fun onFailure() {
        eventBus.post(UpdateTaxEvent(null, false))
      }
    })
  }

  /**
   * Fetches the stored details again and posts a TaxDetailsEvent exactly as TaxDetailsLoader does.
   * No update is sent to the repository here.
   */
  override fun onCancel() {
    taxDetailsRepository.getTaxDetails(object : ApiCallback<TaxDetailsDataModel> {
      override fun onSuccess(result: TaxDetailsDataModel) {
        val data = TaxDetailsMapper.toViewData(result)
        eventBus.post(TaxDetailsEvent(data, true))
      }

      override fun onError(errorDataModel: ErrorDataModel) {
        eventBus.post(TaxDetailsEvent(null, false))
      }
    })
  }
}
