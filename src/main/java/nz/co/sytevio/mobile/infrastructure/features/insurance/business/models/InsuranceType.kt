/*
 * Each insurance type carries its string identifier. Unknown identifiers fall back to UNKNOWN
 * instead of failing.
 */
package nz.co.sytevio.mobile.infrastructure.features.insurance.business.models

enum class InsuranceType(val identifier: String) {
    CAR("CarInsurance"),
    LIFE_LIVING("LifeAndLivingInsurance"),
    HOUSE("HouseInsurance"),
    CONTENTS("ContentsInsurance"),
    HOME_LOAN("HomeLoanInsurance"),
    CREDIT_CARD_REPAYMENT("CreditCardRepaymentInsurance"),
    TERM_LIFE("TermLifeInsurance"),
    //We do not know the insurance type...
    UNKNOWN("Unknown");

    companion object {
        /**
         * The match is exact and case-sensitive. For example, "CarInsurance" gives CAR, while
         * "carinsurance" or "BoatInsurance" gives UNKNOWN, and no exception is thrown.
         */
        fun findByIdentifier(identifier: String): InsuranceType {
            return values().find { it.identifier == identifier } ?: UNKNOWN
        }
    }
}
