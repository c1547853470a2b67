/*
 * Maps compliance status responses to view models: mapComplianceStatus builds the screen model
 * from the fetched status, and mapUpdateComplianceStatus wraps the flags returned after an update.
 * The fetched status has two sections, and each goes to its own private helper. Nested
 * declarations and prompts pass through further helpers that turn an absent data model into a null
 * view model. The mapper keeps no state, so its public methods can be called in any order.
 */
package app.compliance

import data.compliance.CustomerComplianceStatusResponse
import javax.inject.Inject
import nz.co.sytevio.mobile.infrastructure.data.model.compliance.UpdateCustomerComplianceStatusResponse
import nz.co.sytevio.mobile.ui.compliance.viewmodels.ComplianceStatusViewModel
import nz.co.sytevio.mobile.ui.compliance.viewmodels.ComplianceStatusViewModel.BelriViaExtendedViewModel
import nz.co.sytevio.mobile.ui.compliance.viewmodels.ComplianceStatusViewModel.BelriViaExtendedViewModel.PromptViewModel
import nz.co.sytevio.mobile.ui.compliance.viewmodels.ComplianceStatusViewModel.BelriViaExtendedViewModel.PromptViewModel.ActionViewModel
import nz.co.sytevio.mobile.ui.compliance.viewmodels.ComplianceStatusViewModel.BelriViaViewModel
import nz.co.sytevio.mobile.ui.compliance.viewmodels.ComplianceStatusViewModel.BelriViaViewModel.DeclarationViewModel
import nz.co.sytevio.mobile.ui.compliance.viewmodels.BelriViaExtendedPromptActionType
import nz.co.sytevio.mobile.ui.compliance.viewmodels.BelriViaResidentStatus
import nz.co.sytevio.mobile.ui.compliance.viewmodels.UpdateCustomerComplianceStatusViewModel

class ComplianceStatusMapper @Inject constructor() {

    fun mapComplianceStatus(dataModel: CustomerComplianceStatusResponse): ComplianceStatusViewModel =
        ComplianceStatusViewModel(
            belriViaViewModel = mapBelriVia(dataModel.belriVia),
            belriViaExtendedViewModel = mapBelriViaExtended(dataModel.belriViaExtended)
        )

    private fun mapBelriVia(dataModel: CustomerComplianceStatusResponse.BelriViaDataModel): BelriViaViewModel =
        BelriViaViewModel(
            declaration = mapDeclaration(dataModel.declaration),
            promptRequired = dataModel.promptRequired,
            belriViaResidentStatus = when {
                dataModel.promptRequired -> BelriViaResidentStatus.NOT_SET
                dataModel.declaration == null -> BelriViaResidentStatus.NOT_SET
                // The null check on the line above lets this branch read hasTaxCommitments without
                // a safe call.
                dataModel.declaration.hasTaxCommitments -> BelriViaResidentStatus.YES
                else -> BelriViaResidentStatus.NO
            }
        )

    /**
     * A null declaration gives a null view model; otherwise only hasTaxCommitments is carried
     * over.
     */
    private fun mapDeclaration(dataModel: CustomerComplianceStatusResponse.DeclarationDataModel?): DeclarationViewModel? {
        return dataModel?.let {
            DeclarationViewModel(it.hasTaxCommitments)
        }
    }

    /**
     * Both prompts go through the same helper, so either can be null on its own. They are passed
     * by position: the open-account prompt first, then settings.
     */
    private fun mapBelriViaExtended(
        dataModel: CustomerComplianceStatusResponse.BelriViaExtendedDataModel
    ): BelriViaExtendedViewModel =
        BelriViaExtendedViewModel(
            mapBelriViaExtendedPrompt(dataModel.promptOpenAccount),
            mapBelriViaExtendedPrompt(dataModel.promptSettings)
        )

    private fun mapBelriViaExtendedPrompt(
        dataModel: CustomerComplianceStatusResponse.PromptDataModel?
    ): PromptViewModel? {
        return dataModel?.let {
            // The action type match is exact and case-sensitive, so "phone" becomes UNKNOWN, as
            // does any value other than "Phone" or "Link". Actions keep their order.
            PromptViewModel(
                it.title,
                it.message,
                it.actions.map { action ->
                    ActionViewModel(
                        when (action.type) {
                            "Phone" -> BelriViaExtendedPromptActionType.PHONE
                            "Link" -> BelriViaExtendedPromptActionType.LINK
                            else -> BelriViaExtendedPromptActionType.UNKNOWN
                        },
                        action.title,
                        action.value
                    )
                }
            )
        }
    }

    fun mapUpdateComplianceStatus(dataModel: UpdateCustomerComplianceStatusResponse) =
        UpdateCustomerComplianceStatusViewModel(
            mapBelriViaResult(dataModel.belriViaResult)
        )
    /**
     * Copies the two flags by position, declarationCompleted then declarationUpdated, without
     * changing them.
     */
    private fun mapBelriViaResult(
        dataModel: UpdateCustomerComplianceStatusResponse.BelriViaResultDataModel
    ) = UpdateCustomerComplianceStatusViewModel.BelriViaResultViewModel(
        dataModel.declarationCompleted, dataModel.declarationUpdated
    )

}
