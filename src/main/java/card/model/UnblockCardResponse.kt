/*
 * UnblockCard response with only the fields inherited from ResponseBase.
 */
package card.model

import api.model.ApiName
import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase

@ApiName(name = "UnblockCard")
class UnblockCardResponse : ResponseBase()
