package mappingimpl

import nz.co.sytevio.mobile.infrastructure.data.repositories.TransactionsSearchRepository.Query
import resources.mapping.TransactionSearchPolicy

/**
 * A query is refused when its ranges can match nothing: a from-date after the to-date, or a
 * minimum amount above the maximum.
 */
class TransactionSearchPolicyImpl : TransactionSearchPolicy {
    override fun isSearchAllowed(query: Query): Boolean {
        val from = query.fromDate
        val to = query.toDate
        val min = query.minAmount
        val max = query.maxAmount
        return !(from != null && to != null && from.after(to)) && !(min != null && max != null && min > max)
    }
}
