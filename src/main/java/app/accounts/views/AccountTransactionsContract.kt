/*
 * Declares loading the transactions of an account as an RxJava Single, plus hiding them and
 * showing a text message.
 */
package app.accounts.views

import app.base2.InstructionRow
import io.reactivex.Single
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account

interface AccountTransactionsContract {
    fun loadTransactions(account: Account): Single<List<InstructionRow>>
    fun hideTransactions()
    fun showMessage(message: String)
}
