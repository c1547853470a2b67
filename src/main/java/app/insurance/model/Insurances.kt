/*
 * Turns an insurance list response into app models, keeping the response's order and its optional
 * note.
 */
package app.insurance.model

import insurances.InsurancesListResponseDataModel as InsurancesListResponse
import nz.co.sytevio.mobile.infrastructure.features.insurance.business.models.InsuranceType

data class Insurances(
    val insurances: List<InsuranceItem>,
    val note: String?
) {
    /**
     * Each response entry becomes one InsuranceItem. The details message is built only when
     * present, so a null stays null, and the type string is resolved through
     * InsuranceType.findByIdentifier.
     */
    constructor(response: InsurancesListResponse) : this(
        insurances = response.insurances.map {
            InsuranceItem(
                detailsAreAvailable = it.detailsAreAvailable,
                detailsMessageAction = it.detailsMessageAction?.let {
                    InsuranceDetailsMessageAction(
                        title = it.title,
                        body = it.body
                    )
                },
                entityCovered = it.entityCovered,
                policyIdentifier = it.policyIdentifier,
                policyNumber = it.policyNumber,
                policyTypeTitle = it.policyTypeTitle,
                insuranceType = InsuranceType.findByIdentifier(it.type)
            )
        },
        note = response.note
    )
}
