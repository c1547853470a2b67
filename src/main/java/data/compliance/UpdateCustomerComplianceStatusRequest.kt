/*
 * Request for UpdateCustomerComplianceStatus that nests the tax-commitment answer inside a
 * BelriViaComplianceDeclaration object.
 */
package data.compliance

import api.model.ApiName
import com.google.gson.annotations.SerializedName

@ApiName(name = "UpdateCustomerComplianceStatus")
data class UpdateCustomerComplianceStatusRequest(
    @SerializedName("BelriViaComplianceDeclaration") val belriViaComplianceDeclaration: BelriViaComplianceDeclarationDataModel
) {
    /**
     * Its single flag mirrors DeclarationDataModel in the status reply.
     */
    data class BelriViaComplianceDeclarationDataModel(
        @SerializedName("HasTaxCommitments") val hasTaxCommitments: Boolean
    )
}
