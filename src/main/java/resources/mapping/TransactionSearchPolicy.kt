package resources.mapping

import nz.co.sytevio.mobile.infrastructure.data.repositories.TransactionsSearchRepository.Query

/**
 * Decides whether a transaction search query can be sent.
 */
interface TransactionSearchPolicy {
    fun isSearchAllowed(query: Query): Boolean
}
