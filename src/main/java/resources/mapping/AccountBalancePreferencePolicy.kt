package resources.mapping

import nz.co.sytevio.mobile.infrastructure.data.model.base.BaseAccount

/**
 * Decides which balance an account screen leads with: the current balance, or the available funds.
 */
interface AccountBalancePreferencePolicy {
    fun shouldShowCurrentBalanceOnly(account: BaseAccount): Boolean
}
