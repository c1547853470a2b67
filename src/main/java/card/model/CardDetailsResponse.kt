/*
 * Card details response that bundles the summary, linked accounts, informational messages, allowed
 * actions and optional credit card data. Summary, allowedActions and productIdentifier are
 * non-nullable, and the other properties default to null.
 */
package card.model

import api.model.ApiName
import com.google.gson.annotations.SerializedName
import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase

/**
 * Equality and copy use only these constructor properties, so ResponseBase fields are ignored;
 * cardId is read from the CardManagementId key.
 */
@ApiName(name = "CardsResponse")
data class CardDetailsResponse(
    @SerializedName("LinkedAccounts")
    var linkedAccounts: LinkedAccounts? = null,
    @SerializedName("Summary")
    var summary: Summary,
    @SerializedName("InformationalMessages")
    var informationalMessages: InformationalMessages? = null,
    @SerializedName("AllowedActions")
    var allowedActions: List<AllowedActions>,
    @SerializedName("CardManagementId")
    var cardId: String? = null,
    @SerializedName("NameOnCard")
    var nameOnCard: String? = null,
    @SerializedName("ProductIdentifier")
    var productIdentifier: String,
    @SerializedName("CreditCard")
    var creditCard: CreditCard? = null
) : ResponseBase()
