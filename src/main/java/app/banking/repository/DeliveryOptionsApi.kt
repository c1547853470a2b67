package app.banking.repository

import je.f_2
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
    fun getDeliveryOptions(request: DeliveryOptionsRequest): f_2<DeliveryOptionsDataModel>

    /**
     *  Updates the delivery method on the given account
     *
     *  @param request [DeliveryOptionsDataModel] request object to return the update delivery options
     */
    fun updateDeliveryMethod(request: DeliveryOptionsDataModel): f_2<UpdateDeliveryMethodResponse>
}
