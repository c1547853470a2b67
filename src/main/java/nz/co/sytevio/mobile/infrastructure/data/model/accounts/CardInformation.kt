/*
 * Describes a card attached to an account item, which Gson reads from PascalCase JSON keys.
 * Identifier, expiry date and status are required lateinit strings, while design, technology and
 * code may be null. equals and hashCode both span all six fields, so instances can be compared or
 * used as hash keys once every required field is set.
 */
package nz.co.sytevio.mobile.infrastructure.data.model.accounts

import com.google.gson.annotations.SerializedName

class CardInformation {
    @SerializedName("CardDesign")
    var cardDesign: String? = null
    @SerializedName("CardTechnology")
    var cardTechnology: String? = null
    @SerializedName("Code")
    var code: String? = null
    /**
     * These three lateinit fields must be present in the JSON. If any is missing, equals, hashCode
     * and toString throw on access.
     */
    @SerializedName("Identifier")
    lateinit var identifier: String
    @SerializedName("ExpiryDate")
    lateinit var expiryDate: String
    @SerializedName("Status")
    lateinit var status: String

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is CardInformation) {
            return false
        }
        if (this.cardDesign != other.cardDesign) {
            return false
        }
        if (this.cardTechnology != other.cardTechnology) {
            return false
        }
        if (this.code != other.code) {
            return false
        }
        if (this.identifier != other.identifier) {
            return false
        }
        if (this.expiryDate != other.expiryDate) {
            return false
        }
        if (this.status != other.status) {
            return false
        }
        return true
    }

    /**
     * The result equals cardDesign*31^5 + cardTechnology*31^4 + code*31^3 + identifier*31^2 +
     * expiryDate*31 + status, with nulls as 0 and Int overflow wrapping. Example: if only the
     * required fields are set and they hash to 1, 2 and 3, the result is 961 + 62 + 3 = 1026.
     */
    override fun hashCode(): Int {
        var result = 31 * (this.cardDesign?.hashCode() ?: 0)
        result = 31 * (result + (this.cardTechnology?.hashCode() ?: 0))
        result = 31 * (result + (this.code?.hashCode() ?: 0))
        result = 31 * (31 * (result + this.identifier.hashCode()) + this.expiryDate.hashCode()) + this.status.hashCode()
        return result
    }

    override fun toString(): String {
        return "CardInformation(cardDesign=" + this.cardDesign + ", cardTechnology=" + this.cardTechnology + ", code=" + this.code + ", identifier=" + this.identifier + ", expiryDate=" + this.expiryDate + ", status=" + this.status + ")"
    }
}
