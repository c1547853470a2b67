package resources.mapping

import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account

/**
 * Decides which balance an account screen leads with: the current balance, or the available funds.
 */
interface AccountBalancePreferencePolicy {
    fun shouldShowCurrentBalanceOnly(account: Account): Boolean
}
