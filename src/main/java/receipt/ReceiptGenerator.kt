/*
 * Declares the two ways a receipt can be produced, either as a PNG of transaction rows or as a PNG
 * of a drawn view group. Each is saved to the given path and returned as a File.
 */
package receipt

import android.view.ViewGroup
import java.io.File
import java.io.IOException
import transaction.detail.TransactionDetailRowBase

interface ReceiptGenerator {
    @Throws(IOException::class)
    fun renderItems(transactionItems: Array<TransactionDetailRowBase>, filePathToSave: String): File

    @Throws(IOException::class, OutOfMemoryError::class)
    fun renderView(view: ViewGroup, filePathToSave: String): File
}
