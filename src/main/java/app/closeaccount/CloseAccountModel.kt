/*
 * Response type for the Close call, with nothing beyond ResponseBase.
 */
package app.closeaccount

import api.model.ApiName
import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase

@ApiName(name = "Close")
class CloseAccountModel : ResponseBase()
