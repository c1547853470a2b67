/*
 * A transaction detail row with an optional title and any number of value strings, including none;
 * two rows are equal when both the title and the value list match.
 */
package transaction.detail

class TransactionDetailItem(val title: String?,
                            vararg values: String) : TransactionDetailRowBase() {

    val values: List<String> = listOf(*values)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as TransactionDetailItem
        if (title != other.title) return false
        return values == other.values
    }

    override fun hashCode(): Int {
        // A null title contributes 0; the title hash is multiplied by 31 before the hash of the
        // list is added.
        return (title?.hashCode() ?: 0) * 31 + values.hashCode()
    }

    override fun toString(): String {
        return String.format("<TransactionDetailItem: title=%s, value=%s>", this.title, this.values)
    }
}
