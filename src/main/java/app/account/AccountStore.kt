package app.account

import android.os.Parcelable
import app.alerts2.AccountAlertDetails
import app.alerts2.IncomingDepositResult
import je.a_2
import je.o_2

/**
 * Account alert details are keyed by accountIdentifier; both loads may yield null.
 */
interface AccountStore {

    fun saveAccount(data: AccountAlertDetails): a_2
    fun loadAccount(accountIdentifier: String): o_2<AccountAlertDetails?>
    fun loadAccountDetails(accountIdentifier: String): o_2<IncomingDepositResult?>
    fun renameAccount(accountIdentifier: String, accountName: String): a_2

    fun getSavedState(): Parcelable
    fun restoreState(state: Parcelable): a_2
}
