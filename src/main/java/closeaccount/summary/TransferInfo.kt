/*
 * Contract for transfer details: an account identifier plus its selector purpose.
 */
package closeaccount.summary

import nz.co.sytevio.mobile.ui.others.states.AccountSelectorPurpose

interface TransferInfo {
    val accountIdentifier: String
    val purpose: AccountSelectorPurpose
}
