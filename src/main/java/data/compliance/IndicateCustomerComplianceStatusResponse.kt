/*
 * Reply type for IndicateCustomerComplianceStatus, adding no fields to ResponseBase.
 */
package data.compliance

import api.model.ApiName
import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase

@ApiName(name = "IndicateCustomerComplianceStatus")
class IndicateCustomerComplianceStatusResponse : ResponseBase()
