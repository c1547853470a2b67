/*
 * Converts an order-card response into the view-model data for the card order result. A response
 * that reports an ordered card with no message is rejected.
 */
package app.cardorder

import nz.co.sytevio.mobile.ui.openproduct.calravo.viewmodeldata.CalraVoViewModelData
import openproduct.model.OrderCardResponse

class CalraVoMapper {

    fun toCalraVoData(dataModel: OrderCardResponse): CalraVoViewModelData {
        val message: String

        // A missing message is allowed only when isCardOrdered is false, and then becomes an empty
        // string.
        if (dataModel.isCardOrdered && dataModel.message == null) {
            throw RuntimeException("message cannot be null when cardOrdered is true")
        } else {
            message = dataModel.message ?: ""
        }

        // The ordered flag passed on is true only when cardOrdered and isCardOrdered are both
        // true.
        return CalraVoViewModelData(
                dataModel.cardOrdered && dataModel.isCardOrdered,
                message,
                dataModel.cardIdentifier,
                dataModel.cardManagementId)
    }
}
