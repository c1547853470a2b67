package transactions

import java.util.Date
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Transaction

/**
 * The latestDate helper of LatestTransactionDate.kt, callable as LatestTransactionDate.latestDate(list).
 */
object LatestTransactionDate {
    @JvmStatic
    fun latestDate(transactions: List<Transaction>): Date? = transactions.latestDate()
}
