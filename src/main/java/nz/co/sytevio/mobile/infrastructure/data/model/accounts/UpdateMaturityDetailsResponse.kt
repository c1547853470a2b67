/*
 * Response that has no fields of its own beyond ResponseBase, tagged with the API name
 * UpdateMaturityDetails.
 */
package nz.co.sytevio.mobile.infrastructure.data.model.accounts

import api.model.ApiName
import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase

@ApiName(name = "UpdateMaturityDetails")
class UpdateMaturityDetailsResponse : ResponseBase()
