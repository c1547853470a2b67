/*
 * Maps an insurance policy type to its icon drawable, one fixed drawable per enum constant.
 */
package welrenex

import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.features.insurance.business.models.InsuranceType
import resources.mapping.InsuranceTypeMapper

class InsuranceIconResolver : InsuranceTypeMapper {

    override fun getInsuranceIconRes(insurancePolicyType: InsuranceType): Int {
        // The when covers every InsuranceType without an else, so a new constant must be handled
        // here for this to compile.
        return when (insurancePolicyType) {
            InsuranceType.CAR -> R.drawable.ic_insurance_car
            InsuranceType.CONTENTS -> R.drawable.ic_insurance_contents
            InsuranceType.CREDIT_CARD_REPAYMENT -> R.drawable.ic_card
            InsuranceType.HOME_LOAN -> R.drawable.ic_insurance_home_loan
            InsuranceType.HOUSE -> R.drawable.ic_insurance_house
            InsuranceType.LIFE_LIVING -> R.drawable.ic_insurance_life_living
            InsuranceType.TERM_LIFE -> R.drawable.ic_insurance_term_life
            // UNKNOWN gets -1 rather than a drawable, so callers must check for it before loading.
            InsuranceType.UNKNOWN -> -1
        }
    }
}
