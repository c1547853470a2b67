/*
 * Carries a challenge payload read from JSON keys such as "Attempts", "FirstIndex", "SecondIndex"
 * and "Nonce". Int fields default to 0 and strings to null when absent. The class implements
 * java.io.Serializable, so an instance can be passed whole through Java serialization. equals and
 * hashCode cover all six fields, so copies compare equal.
 */
package nz.co.sytevio.mobile.infrastructure.data.model.authentication

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class GaltetorChallenge : Serializable {
    @SerializedName("Attempts")
    var attempts: Int = 0
    @SerializedName("FirstIndex")
    var firstIndex: Int = 0
    @SerializedName("SecondIndex")
    var secondIndex: Int = 0
    @SerializedName("Nonce")
    var nonce: String? = null
    @SerializedName("Question")
    var question: String? = null
    @SerializedName("Shape")
    var shape: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is GaltetorChallenge) {
            return false
        }
        if (this.attempts != other.attempts) {
            return false
        }
        if (this.firstIndex != other.firstIndex) {
            return false
        }
        if (this.secondIndex != other.secondIndex) {
            return false
        }
        if (this.nonce != other.nonce) {
            return false
        }
        if (this.question != other.question) {
            return false
        }
        if (this.shape != other.shape) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Folds the fields in declaration order with multiplier 31. Example: attempts 1,
        // firstIndex 2, secondIndex 3 and all strings null give i = ((1*31+2)*31+3)*31 = 31806.
        // Multiplying by 31 twice more, with zeros for the nulls, gives 985986 and then 30565566.
        val i = ((this.attempts * 31 + this.firstIndex) * 31 + this.secondIndex) * 31
        val i1 = (i + (this.nonce?.hashCode() ?: 0)) * 31
        val i2 = (i1 + (this.question?.hashCode() ?: 0)) * 31
        return i2 + (this.shape?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "GaltetorChallenge(attempts=" + this.attempts + ", firstIndex=" + this.firstIndex + ", secondIndex=" + this.secondIndex + ", nonce=" + this.nonce + ", question=" + this.question + ", shape=" + this.shape + ")"
    }
}
