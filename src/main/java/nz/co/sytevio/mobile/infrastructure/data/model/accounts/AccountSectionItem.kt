/*
 * Holds one item of an account section as Gson reads it from PascalCase JSON keys such as "Label"
 * and "Url", with nested card and close-account details. Equality, hashing and toString cover all
 * eight fields. Nested objects are compared through their own equals, so two items parsed from the
 * same JSON compare equal and hash alike.
 */
package nz.co.sytevio.mobile.infrastructure.data.model.accounts

import com.google.gson.annotations.SerializedName

class AccountSectionItem {
    @SerializedName("AdditionalInformation")
    var additionalInformation: String? = null
    @SerializedName("Label")
    lateinit var label: String
    @SerializedName("BodyText")
    var bodyText: String? = null
    @SerializedName("Url")
    var url: String? = null
    @SerializedName("ActionIdentifier")
    var actionIdentifier: String? = null
    @SerializedName("SecondaryText")
    var secondaryText: String? = null
    @SerializedName("CardInformation")
    var cardInformation: CardInformation? = null
    @SerializedName("CloseAccountInformation")
    var closeAccountInformation: CloseAccountInformation? = null

    /**
     * Compares field by field and returns false at the first mismatch. Nullable fields use ==, so
     * two nulls count as equal and a null never equals a non-null value.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is AccountSectionItem) {
            return false
        }
        if (this.additionalInformation != other.additionalInformation) {
            return false
        }
        if (this.label != other.label) {
            return false
        }
        if (this.bodyText != other.bodyText) {
            return false
        }
        if (this.url != other.url) {
            return false
        }
        if (this.actionIdentifier != other.actionIdentifier) {
            return false
        }
        if (this.secondaryText != other.secondaryText) {
            return false
        }
        if (this.cardInformation != other.cardInformation) {
            return false
        }
        if (this.closeAccountInformation != other.closeAccountInformation) {
            return false
        }
        return true
    }

    /**
     * Folds the fields in the same order as equals, using multiplier 31 and 0 for each null, so
     * equal items always give equal hashes.
     */
    override fun hashCode(): Int {
        var result = this.additionalInformation?.hashCode() ?: 0
        result = 31 * result + this.label.hashCode()
        result = 31 * result + (this.bodyText?.hashCode() ?: 0)
        result = 31 * result + (this.url?.hashCode() ?: 0)
        result = 31 * result + (this.actionIdentifier?.hashCode() ?: 0)
        result = 31 * result + (this.secondaryText?.hashCode() ?: 0)
        result = 31 * result + (this.cardInformation?.hashCode() ?: 0)
        result = 31 * result + (this.closeAccountInformation?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AccountSectionItem(additionalInformation=" + this.additionalInformation + ", label=" + this.label + ", bodyText=" + this.bodyText + ", url=" + this.url + ", actionIdentifier=" + this.actionIdentifier + ", secondaryText=" + this.secondaryText + ", cardInformation=" + this.cardInformation + ", closeAccountInformation=" + this.closeAccountInformation + ")"
    }
}
