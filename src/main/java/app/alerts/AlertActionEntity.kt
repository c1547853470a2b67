/*
 * Response type with no fields of its own beyond ResponseBase.
 */
package app.alerts

import api.model.ApiName
import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase

@ApiName(name = "AlertAction")
class AlertActionEntity : ResponseBase()
