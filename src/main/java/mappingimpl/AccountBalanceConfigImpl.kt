package mappingimpl

import nz.co.sytevio.mobile.infrastructure.data.model.base.BaseAccount
import resources.mapping.AccountBalancePreferencePolicy

/**
 * Home loans and term investments have no funds to draw on, and an account without an
 * available-funds figure has nothing else to show, so these lead with the current balance.
 */
class AccountBalanceConfigImpl : AccountBalancePreferencePolicy {
    override fun shouldShowCurrentBalanceOnly(account: BaseAccount): Boolean =
        account.isHomeLoan || account.type == BaseAccount.TERM_INVESTEMENT_TYPE || account.formattedAvailableFunds.isNullOrEmpty()
}
