/*
 * Pairs an account identifier with the selector purpose that TransferInfo requires.
 */
package closeaccount.summary

import nz.co.sytevio.mobile.ui.others.states.AccountSelectorPurpose

data class BOTransferInfo(
    override val accountIdentifier: String,
    override val purpose: AccountSelectorPurpose
) : TransferInfo
