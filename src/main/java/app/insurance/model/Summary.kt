/*
 * Holds the identifying and title fields of one policy together with its resolved insurance type.
 */
package app.insurance.model

import nz.co.sytevio.mobile.infrastructure.features.insurance.business.models.InsuranceType

data class Summary(
    val entityCovered: String,
    val policyIdentifier: String,
    val policyNumber: String,
    val policyTypeTitle: String,
    val policyType: InsuranceType
)
