package mappingimpl

import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account
import resources.mapping.AccountBalancePreferencePolicy

/**
 * Home loans and term investments have no funds to draw on, and an account without an
 * available-funds figure has nothing else to show, so these lead with the current balance.
 */
class AccountBalanceConfigImpl : AccountBalancePreferencePolicy {
    override fun shouldShowCurrentBalanceOnly(account: Account): Boolean =
        account.isHomeLoan || account.isTermInvestment || account.formattedAvailableFunds.isNullOrEmpty()
}
