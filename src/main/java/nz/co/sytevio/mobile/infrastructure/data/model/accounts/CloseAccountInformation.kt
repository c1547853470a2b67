/*
 * Tells whether account closing is offered. "IsAvailable" defaults to false when absent from the
 * JSON, and the optional ClosingMessage is compared through its own equals.
 */
package nz.co.sytevio.mobile.infrastructure.data.model.accounts

import app.closeaccount.ClosingMessage
import com.google.gson.annotations.SerializedName

class CloseAccountInformation {
    @SerializedName("IsAvailable")
    var isAvailable: Boolean = false
    @SerializedName("Message")
    var message: ClosingMessage? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is CloseAccountInformation) {
            return false
        }
        if (this.isAvailable != other.isAvailable) {
            return false
        }
        if (this.message != other.message) {
            return false
        }
        return true
    }

    /**
     * The boolean folds to 1 or 0 before mixing. Example: available with no message hashes to 31*1
     * + 0 = 31, and unavailable with no message hashes to 0.
     */
    override fun hashCode(): Int {
        var result = if (this.isAvailable) 1 else 0
        result = 31 * result + (this.message?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CloseAccountInformation(isAvailable=" + this.isAvailable + ", message=" + this.message + ")"
    }
}
