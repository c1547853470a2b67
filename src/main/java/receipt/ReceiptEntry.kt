package receipt

/**
 * One line of a payment receipt, on screen and in the exported image: a labelled detail row or a
 * centred heading.
 */
interface ReceiptEntry

/** A label with one or more values, each value on its own line (e.g. "To": name, account number). */
class ReceiptDetailItem(val title: String, vararg values: String) : ReceiptEntry {
    val values: List<String> = values.toList()
}

/** A centred heading that starts a group of rows (e.g. "Their statement"). */
class ReceiptHeaderItem(val title: String) : ReceiptEntry
