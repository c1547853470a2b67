/*
 * Converts the view-model data gathered while opening a product into request models for three
 * products. The AlvaNia and online call requests are always built, with null fields passed
 * through, while the term investment request is built only when all of its required values are
 * present. Maturity instructions are converted by MaturityMapper.
 */
package termdeposit.mapping

import accounts.mapping.MaturityMapper
import app.openproduct.data.OpenOnlineCallViewModelData
import app.openproduct.alvania.OpenAlvaNiaViewModelData
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.MaturityDataModel
import nz.co.sytevio.mobile.infrastructure.data.model.openproduct.NominatedAccount
import nz.co.sytevio.mobile.infrastructure.data.model.openproduct.AlvaNiaRequest
import nz.co.sytevio.mobile.infrastructure.data.model.openproduct.OnlineCallRequest
import nz.co.sytevio.mobile.infrastructure.data.model.openproduct.TermInvestmentRequest
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.InstructionsViewModel
import nz.co.sytevio.mobile.ui.openproduct.alvania.viewmodels.InterestPaymentViewModel
import nz.co.sytevio.mobile.ui.openproduct.td.viewmodeldata.OpenTDViewModelData

object MaturityRequestMapper {
    fun toAlvaNiaRequest(openAlvaNiaViewModelData: OpenAlvaNiaViewModelData): AlvaNiaRequest {
        // Each value is read through safe calls, so a missing source object gives a null field
        // instead of an exception.
        val accountId = openAlvaNiaViewModelData.fundingAccount?.identifier
        val nominatedAccountId = openAlvaNiaViewModelData.nominatedAccount?.identifier
        // The nominated id comes from nominatedAccount, but the name and number come from
        // nominatedPayee, so the three fields can come from different objects.
        val nominatedAccountName = openAlvaNiaViewModelData.nominatedPayee?.accountName
        val nominatedAccountNumber = openAlvaNiaViewModelData.nominatedPayee?.accountNumber
        // True only when the chosen option equals the identifier of PAY_TO_MY_NOMINATED_ACCOUNT;
        // any other option, or null, gives false.
        val isPayToMyNominatedAccount = openAlvaNiaViewModelData.interestPaymentOption ==
            InterestPaymentViewModel.InterestPaymentOption.PAY_TO_MY_NOMINATED_ACCOUNT.identifier
        // Always built, even when all three values are null.
        val nominatedAccount = NominatedAccount(nominatedAccountId, nominatedAccountName, nominatedAccountNumber)

        return AlvaNiaRequest(nominatedAccount, accountId, openAlvaNiaViewModelData.amount, isPayToMyNominatedAccount)
    }

    fun toOnlineCallRequest(openOnlineCallViewModelData: OpenOnlineCallViewModelData): OnlineCallRequest {
        val accountId = openOnlineCallViewModelData.fundingAccount?.identifier
        val nominatedAccountId = openOnlineCallViewModelData.nominatedAccount?.identifier
        // Here the name and number come from nominatedExternalAccount, and there is no interest
        // payment flag.
        val nominatedAccountName = openOnlineCallViewModelData.nominatedExternalAccount?.accountName
        val nominatedAccountNumber = openOnlineCallViewModelData.nominatedExternalAccount?.accountNumber
        val nominatedAccount = NominatedAccount(nominatedAccountId, nominatedAccountName, nominatedAccountNumber)

        return OnlineCallRequest(nominatedAccount, accountId, openOnlineCallViewModelData.fundingAmount)
    }

    /**
     * Returns null unless the amount, term length, funding account id and converted maturity
     * instructions are all present; for example, an amount with no chosen interest rate gives a
     * null termLength and therefore a null request.
     */
    fun toTermInvestmentRequest(openTDViewModelData: OpenTDViewModelData): TermInvestmentRequest? {
        val amount = openTDViewModelData.investmentViewModelData?.amount
        // The key of the chosen interest rate is used as the term length in the request.
        val termLength = openTDViewModelData.investmentViewModelData?.chosenInterestRate?.key
        val fundingAccountId = openTDViewModelData.fundingAccount?.identifier
        val maturityInstructions = toMaturityInstructions(openTDViewModelData.maturityInstructions)
        return if (amount != null && termLength != null && fundingAccountId != null && maturityInstructions != null) {
            TermInvestmentRequest(fundingAccountId, amount, termLength, maturityInstructions)
        } else {
            null
        }
    }

    private fun toMaturityInstructions(maturityInstructionsViewModel: InstructionsViewModel?): MaturityDataModel.Instructions? {
        // A null view model stays null, so missing instructions make toTermInvestmentRequest
        // return null.
        return maturityInstructionsViewModel?.let { MaturityMapper.toInstructionsData(it) }
    }
}
