package transaction.detail

/**
 * Base type for row classes. Child classes must be used to create row data.
 */
sealed class TransactionDetailRowBase
