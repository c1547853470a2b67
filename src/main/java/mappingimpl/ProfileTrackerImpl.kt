package mappingimpl

import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account
import resources.mapping.ProfileTracker

/**
 * An account can be shared once it has an account number to share.
 */
class ProfileTrackerImpl : ProfileTracker {
    override fun isShareable(account: Account): Boolean = !account.number.isNullOrEmpty()
}
