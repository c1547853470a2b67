/*
 * Converts a ReplaceCardResponse into screen data, copying the message and identifiers directly.
 */
package app.openproduct2

import nz.co.sytevio.mobile.ui.openproduct.replaceeverydaycard.viewmodeldata.ReplaceEverydayCardViewModelData
import openproduct.model.ReplaceCardResponse

class ReplaceEverydayCardMapper {

    fun toViewModelData(dataModel: ReplaceCardResponse): ReplaceEverydayCardViewModelData {
        // cardReplaced is true only when both replacementOrdered and isReplacementOrdered are
        // true.
        return ReplaceEverydayCardViewModelData(
            cardReplaced = dataModel.replacementOrdered && dataModel.isReplacementOrdered,
            message = dataModel.message,
            cardIdentifier = dataModel.cardIdentifier,
            cardManagementId = dataModel.cardManagementId
        )
    }
}
