package app.banking.repository

import io.reactivex.Maybe
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.DeliveryOptionsDataModel
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.DeliveryOptionsRequest
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.UpdateDeliveryMethodResponse

/**
 * updateDeliveryMethod takes the same DeliveryOptionsDataModel type that getDeliveryOptions
 * returns, so a fetched model can be edited and sent back.
 */
interface DeliveryOptionsApi {
    /**
     *  Gets delivery options for the given account
     *
     *  @param request [DeliveryOptionsRequest] request object to return the delivery options
     */
    fun getDeliveryOptions(request: DeliveryOptionsRequest): Maybe<DeliveryOptionsDataModel>

    /**
     *  Updates the delivery method on the given account
     *
     *  @param request [DeliveryOptionsDataModel] request object to return the update delivery options
     */
    fun updateDeliveryMethod(request: DeliveryOptionsDataModel): Maybe<UpdateDeliveryMethodResponse>
}
