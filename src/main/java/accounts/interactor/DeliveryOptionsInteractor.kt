/*
 * Loads and updates an account's delivery options through DeliveryOptionsApi, converting between
 * data models and view models with DeliveryOptionsMapper. Each public request subscribes to the
 * API's Maybe immediately and relays the outcome into a SingleSubject that it returns, so the work
 * starts on the call rather than on the caller's subscription, and a late subscriber still
 * receives the cached result. Change detection maps both view models back to data models and
 * compares only the selected delivery method.
 */
package accounts.interactor

import accounts.mapping.DeliveryOptionsMapper
import accounts.maturity.UpdateDeliveryViewModel
import app.accounts.views.DeliveryOptionsRepository
import app.banking.repository.DeliveryOptionsApi
import io.reactivex.subjects.SingleSubject
import io.reactivex.Maybe
import io.reactivex.Single
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.DeliveryOptionsDataModel
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.DeliveryOptionsRequest
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.UpdateDeliveryMethodResponse
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.DeliveryOptionsViewModel

class DeliveryOptionsInteractor (
        private val statementsRepository: DeliveryOptionsApi
) : DeliveryOptionsRepository {

    /**
     * The returned subject succeeds with the mapped view model or fails with the API's error; if
     * the Maybe completes empty, neither handler runs and the subject never emits.
     */
    override fun getDeliveryOptions(accountId: String): Single<DeliveryOptionsViewModel> {
        val subject = SingleSubject.create<DeliveryOptionsViewModel>()
        requestDeliveryOptions(accountId)
                .subscribe(
                        { data -> onDeliveryOptionsLoaded(subject, data) },
                        { error -> onDeliveryOptionsError(subject, error) }
                )

        return subject
    }

    /**
     * Returns true only when the selected delivery method differs; other mapped fields are
     * ignored, so two view models with the same method but different other data count as
     * unchanged.
     */
    override fun hasChanges(originalViewModel: DeliveryOptionsViewModel, viewModel: DeliveryOptionsViewModel): Boolean {
        val originalData = DeliveryOptionsMapper.toDataModel(originalViewModel)
        val newData = DeliveryOptionsMapper.toDataModel(viewModel)

        return newData.selectedDeliveryMethod != originalData.selectedDeliveryMethod
    }

    /**
     * The method travels to the API inside a DeliveryOptionsDataModel together with the account
     * ID, and the response is mapped to UpdateDeliveryViewModel before it reaches the subject.
     */
    override fun updateDeliveryMethod(accountId: String, deliveryMethod: String): Single<UpdateDeliveryViewModel> {
        val subject = SingleSubject.create<UpdateDeliveryViewModel>()
        requestDeliveryUpdate(accountId, deliveryMethod)
                .subscribe(
                        { response -> onDeliveryUpdated(subject, response) },
                        { error -> onDeliveryUpdateError(subject, error) }
                )

        return subject
    }


    private fun toViewModel(dataModel: DeliveryOptionsDataModel)
            = DeliveryOptionsMapper.toViewModel(dataModel)

    private fun onDeliveryUpdated(subject: SingleSubject<UpdateDeliveryViewModel>,
                                  response: UpdateDeliveryViewModel) = subject.onSuccess(response)

    private fun onDeliveryUpdateError(subject: SingleSubject<UpdateDeliveryViewModel>,
                                      error: Throwable) = subject.onError(error)

    private fun toUpdateResult(dataModel: UpdateDeliveryMethodResponse)
            = DeliveryOptionsMapper.toResponseModel(dataModel)

    /**
     * Wraps the ID in a DeliveryOptionsRequest and maps the returned data model, so the subject
     * only ever sees view models.
     */
    private fun requestDeliveryOptions(accountId: String): Maybe<DeliveryOptionsViewModel> {
        return statementsRepository.getDeliveryOptions(DeliveryOptionsRequest(accountId))
                .map { dataModel -> toViewModel(dataModel) }
    }

    private fun requestDeliveryUpdate(accountId: String, deliveryMethod: String)
            : Maybe<UpdateDeliveryViewModel> {
        return statementsRepository.updateDeliveryMethod(DeliveryOptionsDataModel(accountId, deliveryMethod))
                .map { dataModel -> toUpdateResult(dataModel) }
    }

    private fun onDeliveryOptionsLoaded(subject: SingleSubject<DeliveryOptionsViewModel>,
                                        dataModel: DeliveryOptionsViewModel)
            = subject.onSuccess(dataModel)

    private fun onDeliveryOptionsError(subject: SingleSubject<DeliveryOptionsViewModel>, error: Throwable)
            = subject.onError(error)
}
