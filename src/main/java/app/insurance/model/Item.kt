/*
 * Models one row of a details section: a recognised action or null, an optional message and extra
 * info, a name, a type and an optional value.
 */
package app.insurance.model

import nz.co.sytevio.mobile.infrastructure.features.insurance.business.models.ItemType
import nz.co.sytevio.mobile.infrastructure.features.insurance.business.models.KnownInsuranceActionIdentifier

data class Item(
    val actionIdentifier: KnownInsuranceActionIdentifier?,
    val messageAction: MessageAction?,
    val additionalInfo: AdditionalInfo?,
    val name: String,
    val type: ItemType,
    val value: String?
)
