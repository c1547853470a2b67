/*
 * Builds the account-closing summary from a server response. It copies the account fields, wraps
 * the optional closing message and converts each response section into a summary section. The two
 * closure flags start false and can be changed after construction.
 */
package closeaccount.summary

import app.closeaccount.AccountClosingSummaryResponse
import app.closeaccount.ClosingMessage
import nz.co.sytevio.mobile.R

data class CloseAccountSummary(
    val name: String,
    val isNominatedAccount: Boolean,
    val hasCard: Boolean,
    val cardTechnology: String?,
    val cardDesign: String?,
    val code: String?,
    val type: String?,
    var isAccountEligibleForClosure: Boolean,
    var areConditionsSatisfiedToCloseAccount: Boolean,
    var closeAccountActionName: Int = R.string.kb_transfer_and_close,
    var transferAndCloseAnalytics: TransferAndCloseAnalytics?,
    val message: CloseAccountSummaryConfirmationMessage?,
    val sections: List<CloseAccountSummarySection>
) {
    companion object SummaryFactory {
        /**
         * A missing closing message gives null rather than an empty confirmation message.
         */
        private fun create(message: ClosingMessage?): CloseAccountSummaryConfirmationMessage? {
            return message?.let { CloseAccountSummaryConfirmationMessage(it) }
        }
    }

    /**
     * Requires response.account to be non-null, since each !! throws NullPointerException
     * otherwise. A null sections list becomes an empty list.
     */
    constructor(response: AccountClosingSummaryResponse) : this(
        name = response.account!!.name,
        isNominatedAccount = response.account!!.isNominatedAccount,
        hasCard = response.account!!.hasCard,
        cardTechnology = response.account!!.cardTechnology,
        cardDesign = response.account!!.cardDesign,
        code = response.account!!.code,
        type = response.account!!.type,
        isAccountEligibleForClosure = false,
        areConditionsSatisfiedToCloseAccount = false,
        transferAndCloseAnalytics = TransferAndCloseAnalytics(response.account!!.type),
        message = SummaryFactory.create(response.message),
        sections = response.sections.orEmpty().map { CloseAccountSummarySection(it) }
    )
}
