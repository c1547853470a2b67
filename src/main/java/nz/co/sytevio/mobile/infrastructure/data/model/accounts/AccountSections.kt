/*
 * Groups account section items under an optional title, which Gson parses from "Title" and
 * "Items". Equality compares the list element by element through AccountSectionItem.equals.
 */
package nz.co.sytevio.mobile.infrastructure.data.model.accounts

import com.google.gson.annotations.SerializedName

class AccountSections {
    @SerializedName("Title")
    var title: String? = null
    @SerializedName("Items")
    lateinit var items: List<AccountSectionItem>

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is AccountSections) {
            return false
        }
        if (this.title != other.title) {
            return false
        }
        if (this.items != other.items) {
            return false
        }
        return true
    }

    /**
     * A null title contributes 0, so the hash is just items.hashCode(). If items was never set,
     * this throws instead.
     */
    override fun hashCode(): Int {
        return (this.title?.hashCode() ?: 0) * 31 + this.items.hashCode()
    }

    override fun toString(): String {
        return "AccountSections(title=" + this.title + ", items=" + this.items + ")"
    }
}
