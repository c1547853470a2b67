/*
 * Maps an insurance policy type to its Int icon resource id.
 */
package resources.mapping

import nz.co.sytevio.mobile.infrastructure.features.insurance.business.models.InsuranceType

interface InsuranceTypeMapper {
    fun getInsuranceIconRes(insurancePolicyType: InsuranceType): Int
}
