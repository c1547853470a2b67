/*
 * Converts a details response into a tree of pages, sections and items plus a policy summary. The
 * secondary constructor walks the response level by level and maps each list element in order. It
 * copies nullable parts only when they are present and resolves the enum-like fields from their
 * raw strings.
 */
package app.insurance.model

import insurances.InsurancesDetailsResponseDataModel as InsurancesDetailsResponse
import nz.co.sytevio.mobile.infrastructure.features.insurance.business.models.InsuranceType
import nz.co.sytevio.mobile.infrastructure.features.insurance.business.models.ItemType
import nz.co.sytevio.mobile.infrastructure.features.insurance.business.models.KnownInsuranceActionIdentifier

data class InsuranceDetails(
    val pages: List<Page>,
    val summary: Summary
)  {
    /**
     * Each nested lambda shadows it, so at every level it means that level's response element;
     * moving a line to another level silently reads a different object.
     */
    constructor(response: InsurancesDetailsResponse) : this(
        pages = response.pages.map {
            Page(
                name =  it.name,
                sections = it.sections.map {
                    Section(
                        note = it.note,
                        title = it.title,
                        items = it.items.map {
                            // The action identifier must match a KnownInsuranceActionIdentifier
                            // name exactly, case included, so a missing or unknown string such as
                            // a lowercase name becomes null. The item type goes through valueOf
                            // and has no such fallback.
                            Item(
                                actionIdentifier =  it.actionIdentifier?.let { id -> KnownInsuranceActionIdentifier.values().firstOrNull { known -> known.name == id } },
                                messageAction = it.messageAction?.let {
                                    MessageAction(
                                        title = it.title,
                                        body = it.body
                                    )
                                },
                                additionalInfo = it.additionalInfo?.let {
                                    AdditionalInfo(
                                        description = it.description
                                    )
                                },
                                name = it.name,
                                type = ItemType.valueOf(it.type),
                                value = it.value
                            )
                        }
                    )
                }
            )
        },
        summary = Summary(
            entityCovered = response.summary.entityCovered,
            policyIdentifier = response.summary.policyIdentifier,
            policyNumber = response.summary.policyNumber,
            policyTypeTitle = response.summary.policyTypeTitle,
            policyType = InsuranceType.findByIdentifier(response.summary.type)
        )
    )
}
