/*
 * Bridges the network DeliveryOptionsApi to the repository interface of the same simple name. That
 * interface is imported under the alias DeliveryOptionsRepository to avoid the clash.
 */
package app.data

import app.banking.repository.DeliveryOptionsApi as DeliveryOptionsRepository
import app.network.api.DeliveryOptionsApi
import io.reactivex.Maybe
import app.rx.RxErrorTransformer
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.DeliveryOptionsDataModel
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.DeliveryOptionsRequest
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.UpdateDeliveryMethodResponse

/**
 * Each call returns the API's Maybe with the shared error transformer applied. No caching
 * happens here.
 */
class DefaultDeliveryOptionsRepository(
    private val statementsService: DeliveryOptionsApi,
    private val authenticatedResponseTransformer: RxErrorTransformer
) : DeliveryOptionsRepository {

    /**
     * Takes the same model type that getDeliveryOptions() emits, so fetched options can be edited
     * and sent back.
     */
    override fun updateDeliveryMethod(request: DeliveryOptionsDataModel): Maybe<UpdateDeliveryMethodResponse> {
        return statementsService.updateDeliveryMethod(request)
            .compose(authenticatedResponseTransformer.errorTransformer())
    }

    /**
     * Both methods build the same chain. A Maybe can complete with no value, and callers must
     * handle that case.
     */
    override fun getDeliveryOptions(request: DeliveryOptionsRequest): Maybe<DeliveryOptionsDataModel> {
        return statementsService.getDeliveryOptions(request)
            .compose(authenticatedResponseTransformer.errorTransformer())
    }
}
