package resources.mapping

import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account

/**
 * Decides whether an account's details may be shared (copied or sent) from the details screen.
 */
interface ProfileTracker {
    fun isShareable(account: Account): Boolean
}
