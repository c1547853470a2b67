package app.network.api

import je.f_2
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.DeliveryOptionsDataModel
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.DeliveryOptionsRequest
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.UpdateDeliveryMethodResponse

interface DeliveryOptionsApi {
    /**
     * The update takes a DeliveryOptionsDataModel, the same type this call emits.
     */
    fun getDeliveryOptions(requestModel: DeliveryOptionsRequest): f_2<DeliveryOptionsDataModel>

    fun updateDeliveryMethod(requestModel: DeliveryOptionsDataModel): f_2<UpdateDeliveryMethodResponse>
}
