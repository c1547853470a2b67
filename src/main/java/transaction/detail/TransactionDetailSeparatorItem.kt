/*
 * A transaction detail row that carries only an optional title; rows with equal titles compare
 * equal and share a hash.
 */
package transaction.detail

class TransactionDetailSeparatorItem(val title: String?) : TransactionDetailRowBase() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as TransactionDetailSeparatorItem
        // Two null titles are equal, while a null title never equals a non-null one.
        return if (title != null) title == other.title else other.title == null
    }

    override fun hashCode(): Int {
        return title?.hashCode() ?: 0
    }

    override fun toString(): String {
        return String.format("<TransactionDetailSeparatorItem: title=%s>", this.title)
    }
}
