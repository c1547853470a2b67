/*
 * Models the reply to the GetCustomerComplianceStatus call, which Gson fills from the JSON keys
 * named in each SerializedName. The top level holds a declaration block with a prompt flag, and an
 * extended block of optional prompts. Each prompt carries a title, a message and a list of
 * actions.
 */
package data.compliance

import api.model.ApiName
import com.google.gson.annotations.SerializedName
import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase

@ApiName(name = "GetCustomerComplianceStatus")
data class CustomerComplianceStatusResponse(
    @SerializedName("BelriVia") val belriVia: BelriViaDataModel,
    @SerializedName("BelriViaExtended") val belriViaExtended: BelriViaExtendedDataModel
) : ResponseBase() {
    /**
     * Declaration is nullable, so it may be missing while PromptRequired still has a value.
     */
    data class BelriViaDataModel(
        @SerializedName("Declaration") val declaration: DeclarationDataModel?,
        @SerializedName("PromptRequired") val promptRequired: Boolean
    )

    data class DeclarationDataModel(
        @SerializedName("HasTaxCommitments") val hasTaxCommitments: Boolean
    )

    /**
     * Either prompt may be absent, so both are nullable and default to null.
     */
    data class BelriViaExtendedDataModel(
        @SerializedName("PromptOpenAccount") val promptOpenAccount: PromptDataModel? = null,
        @SerializedName("PromptSettings") val promptSettings: PromptDataModel? = null
    )

    data class PromptDataModel(
        @SerializedName("Title") val title: String,
        @SerializedName("Message") val message: String,
        @SerializedName("Actions") val actions: List<ActionDataModel>
    )

    /**
     * Each action is three plain strings, and nothing here checks them.
     */
    data class ActionDataModel(
        @SerializedName("Type") val type: String,
        @SerializedName("Title") val title: String,
        @SerializedName("Value") val value: String
    )
}
