/*
 * Exports either a single transaction or a whole on-screen list view as a PNG in the app cache,
 * and returns a Uri for it. For one transaction, buildTransactionItems puts the rows in order:
 * description, amount and dates first, then fee rows (only for fee transactions), then detail
 * rows, then statement rows. It passes them to ReceiptGenerator.renderItems. The list path renders
 * the ViewGroup directly with renderView. Both paths call ensureStorageReady when choosing the
 * cache file and again for the needsContentUri flag passed to AppFileManager.getUri.
 */
package app.support

import android.net.Uri
import android.view.ViewGroup
import java.io.File
import java.io.IOException
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Transaction
import nz.co.sytevio.mobile.infrastructure.utils.DateFormat
import receipt.ReceiptGenerator
import transaction.detail.TransactionDetailItem
import transaction.detail.TransactionDetailRowBase
import transaction.detail.TransactionDetailSeparatorItem

class TransactionImageExporter(
    private val transactionPNGRenderer: ReceiptGenerator,
    private val fileUtils: AppFileManager
) {
    /**
     * The fee section appears only when the fee list is non-null and non-empty. Each row's value
     * is the formatted amount followed by the count in parentheses, so an amount text A with count
     * 3 reads "A (3)".
     */
    private fun buildFeeItems(transaction: Transaction): List<TransactionDetailRowBase> = mutableListOf<TransactionDetailRowBase>().apply {
        transaction.transactionFee?.let { values ->
            if (values.isNotEmpty()) {
                this += TransactionDetailSeparatorItem("Fee Transaction Detail")
                values.forEach { fee ->
                    this += TransactionDetailItem(fee.description, fee.formattedAmount + " (" + fee.count + ")")
                }
            }
        }
    }

    /**
     * This builds up to two sections, the customer's statement and then the other party's. Each
     * section is added only when its details object is non-null and reports itself non-empty.
     */
    private fun buildStatementItems(transaction: Transaction): List<TransactionDetailRowBase> = mutableListOf<TransactionDetailRowBase>().apply {
        // Statement Details
        transaction.detail?.statementDetails?.let { details ->
            if (!details.isEmpty()) {
                this += TransactionDetailSeparatorItem("Your Statement")
                // A null field adds no row, while an empty string still adds a row, passed through
                // StringUtils.defaultIfEmpty with an en dash as the fallback.
                details.particulars?.let {
                    this += TransactionDetailItem("Particulars", StringUtils.defaultIfEmpty(it, "–"))
                }
                details.code?.let {
                    this += TransactionDetailItem("Code", StringUtils.defaultIfEmpty(it, "–"))
                }
                details.reference?.let {
                    this += TransactionDetailItem("Reference", StringUtils.defaultIfEmpty(it, "–"))
                }
            }
        }

        // Other Account Statement Details
        transaction.detail?.otherAccountStatementDetails?.let { details ->
            if (!details.isEmpty()) {
                this += TransactionDetailSeparatorItem("Their Statement")
                details.particulars?.let {
                    this += TransactionDetailItem("Particulars", StringUtils.defaultIfEmpty(it, "–"))
                }
                details.code?.let {
                    this += TransactionDetailItem("Code", StringUtils.defaultIfEmpty(it, "–"))
                }
                details.reference?.let {
                    this += TransactionDetailItem("Reference", StringUtils.defaultIfEmpty(it, "–"))
                }
            }
        }
    }

    /**
     * This yields up to three sections in a fixed order: transaction detail, paid-to account, then
     * cheque deposits.
     */
    private fun buildDetailItems(transaction: Transaction): List<TransactionDetailRowBase> = mutableListOf<TransactionDetailRowBase>().apply {
        val details = transaction.detail
        // The header is added only if at least one of the four text fields is non-empty.
        // authorisedDate is not part of this test, so a date alone adds no section. Inside the
        // section, a field that is an empty string still gets a row, because the let calls below
        // only skip null.
        if (details != null && !(details.cardNumber.isNullOrEmpty() && details.reference.isNullOrEmpty() && details.status.isNullOrEmpty() && details.authorisedBy.isNullOrEmpty())) {
            this += TransactionDetailSeparatorItem("Transaction Detail")
            details.cardNumber?.let { cardNumber ->
                this += TransactionDetailItem("Card", cardNumber)
            }
            details.reference?.let { value ->
                this += TransactionDetailItem("Ref.", value)
            }
            details.status?.let { value ->
                this += TransactionDetailItem("Status", value)
            }
            details.authorisedBy?.let { value ->
                this += TransactionDetailItem("Auth. By", value)
            }
            details.authorisedDate?.let { value ->
                this += TransactionDetailItem("Auth. Date", DateFormat.EEE_d_MMM_YY.format(value))
            }
        }
        val otherAccount = transaction.detail?.otherAccount
        // This follows the same rule as above: the header appears only when the name or the number
        // is non-empty.
        if (otherAccount != null && !(otherAccount.name.isNullOrEmpty() && otherAccount.number.isNullOrEmpty())) {
            this += TransactionDetailSeparatorItem("Paid To")
            otherAccount.name?.let { value ->
                this += TransactionDetailItem("Account Name", value)
            }
            otherAccount.number?.let { value ->
                this += TransactionDetailItem("Account Number", value)
            }
        }
        transaction.detail?.chequeDeposits?.let { values ->
            if (values.isNotEmpty()) {
                this += TransactionDetailSeparatorItem("Cheque Deposits")
                // Each deposit adds an account-number row holding the amount, followed by an
                // optional CLEARS row directly under it.
                values.forEach { deposit ->
                    this += TransactionDetailItem(deposit.accountNumber, deposit.formattedAmount.orEmpty())
                    deposit.clearanceDate?.let { value ->
                        this += TransactionDetailItem("CLEARS", DateFormat.d_MMMM.format(value))
                    }
                }
            }
        }
    }

    /**
     * The row order here is the order in which the renderer draws them.
     */
    private fun buildTransactionItems(transaction: Transaction): Array<TransactionDetailRowBase> {
        val transactionDetailItems = mutableListOf<TransactionDetailRowBase>()
        transactionDetailItems += TransactionDetailItem("Description", transaction.description.orEmpty())
        transactionDetailItems += TransactionDetailItem("Amount", transaction.formattedAmount.orEmpty())
        // The date row is added only when the formatter returns a non-null string.
        DateFormat.EEE_d_MMM_YY.format(transaction.purchaseDate)?.let { dateStr ->
            transactionDetailItems += TransactionDetailItem("Purchased Date", dateStr)
        }
        DateFormat.EEE_d_MMM_YY.format(transaction.processedDate)?.let { dateStr ->
            transactionDetailItems += TransactionDetailItem("Processed Date", dateStr)
        }
        // Fee rows come before all detail rows, and only for transactions flagged as fees.
        if (transaction.isFee) {
            transactionDetailItems += buildFeeItems(transaction)
        }
        transactionDetailItems += buildDetailItems(transaction)
        transactionDetailItems += buildStatementItems(transaction)
        return transactionDetailItems.toTypedArray()
    }

    @Throws(IOException::class, OutOfMemoryError::class)
    private fun renderTransactionFile(transactionItems: Array<TransactionDetailRowBase>): File {
        // The subfolder and file name are fixed, so every single-transaction export uses the same
        // path.
        val transactionDetailFile = fileUtils.getCacheFile("transactionDetail", "transaction_detail.png", ensureStorageReady())
        return transactionPNGRenderer.renderItems(transactionItems, transactionDetailFile.toString())
    }

    @Throws(IOException::class, OutOfMemoryError::class)
    private fun renderListFile(view: ViewGroup): File {
        // The list export has its own fixed folder and name, separate from the single-transaction
        // file.
        val transactionListFile = fileUtils.getCacheFile("transactionsList", "transactions.png", ensureStorageReady())
        return transactionPNGRenderer.renderView(view, transactionListFile.toString())
    }

    // Runs the storage checks but always reports false.
    private fun ensureStorageReady(): Boolean {
        // The result of hasExternalFilesDirs is discarded, so the checks run only for their calls.
        if (fileUtils.isExternalStorageMounted()) {
            fileUtils.hasExternalFilesDirs()
        }
        return false
    }

    @Throws(IOException::class)
    fun getTransactionUri(transaction: Transaction): Uri {
        // With ensureStorageReady returning false, this flag is true, and it is computed before
        // the rendering starts.
        val needsContentUri = !ensureStorageReady()
        val transactionDetailItems = buildTransactionItems(transaction)
        val transactionFile = renderTransactionFile(transactionDetailItems)
        // The Uri is built from the file that the renderer returns, not from the requested path.
        return fileUtils.getUri(transactionFile, needsContentUri)
    }

    @Throws(IOException::class)
    fun getTransactionsListUri(view: ViewGroup): Uri {
        // This uses the same flag logic as getTransactionUri but skips building rows, because the
        // view is drawn as it is shown.
        val needsContentUri = !ensureStorageReady()
        val transactionFile = renderListFile(view)
        return fileUtils.getUri(transactionFile, needsContentUri)
    }
}
