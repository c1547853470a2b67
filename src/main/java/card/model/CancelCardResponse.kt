/*
 * CancelCard response with only the fields inherited from ResponseBase.
 */
package card.model

import api.model.ApiName
import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase

@ApiName(name = "CancelCard")
class CancelCardResponse : ResponseBase()
