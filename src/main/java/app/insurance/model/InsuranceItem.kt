/*
 * Describes one policy in the insurance list: whether its details can be opened, an optional
 * message for them, and its identifying and display fields.
 */
package app.insurance.model

import nz.co.sytevio.mobile.infrastructure.features.insurance.business.models.InsuranceType

data class InsuranceItem(
    val detailsAreAvailable: Boolean,
    val detailsMessageAction: InsuranceDetailsMessageAction?,
    val entityCovered: String,
    val policyIdentifier: String,
    val policyNumber: String,
    val policyTypeTitle: String,
    val insuranceType: InsuranceType
)
