/*
 * Reads delivery options for a request model. To update the delivery method, the caller sends back
 * a DeliveryOptionsDataModel, the same type the read emits. Both calls return Maybe.
 */
package app.network.api

import io.reactivex.Maybe
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.DeliveryOptionsDataModel
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.DeliveryOptionsRequest
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.UpdateDeliveryMethodResponse

interface DeliveryOptionsApi {
    fun getDeliveryOptions(requestModel: DeliveryOptionsRequest): Maybe<DeliveryOptionsDataModel>

    fun updateDeliveryMethod(requestModel: DeliveryOptionsDataModel): Maybe<UpdateDeliveryMethodResponse>
}
