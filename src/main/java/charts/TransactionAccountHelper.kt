/*
 * Answers yes/no questions about a transaction's other account, treating a null detail or
 * otherAccount as absent, so each check returns false in that case.
 */
package charts

import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Transaction

object TransactionAccountHelper {
    
    fun hasOtherAccountName(transaction: Transaction): Boolean {
        return transaction.detail?.otherAccount?.identifier != null
    }
    
    fun hasOtherAccountReference(transaction: Transaction): Boolean {
        return transaction.detail?.otherAccount?.number != null
    }

    fun isOtherAccountFlagged(transaction: Transaction): Boolean = transaction.detail?.otherAccount?.isTaxAccount ?: false
    
}
