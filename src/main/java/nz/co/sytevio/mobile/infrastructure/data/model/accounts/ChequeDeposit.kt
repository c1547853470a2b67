/*
 * Holds a cheque deposit: Gson maps it from JSON, and it is parcelled to pass between Android
 * components. writeToParcel and ChequeDepositCreator must handle the fields in the same order.
 * Nullable Int and Double values are written as a 0/1 presence flag followed by the value. The
 * Date is written as a Serializable. equals, hashCode and toString all use the six fields.
 */
package nz.co.sytevio.mobile.infrastructure.data.model.accounts

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date

class ChequeDeposit
(@SerializedName("ChequeNumber") @JvmField val chequeNumber: Int = 0,
 @SerializedName("AccountNumber") @JvmField val accountNumber: String? = null,
 @SerializedName("ClearanceDays") val clearanceDays: Int? = null,
 @SerializedName("ClearanceDate") @JvmField val clearanceDate: Date? = null,
 @SerializedName("Amount") val amount: Double? = 0.0,
 @SerializedName("FormattedAmount") @JvmField val formattedAmount: String? = null
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(chequeNumber)
        out.writeString(accountNumber)

        // A presence flag keeps null apart from a real 0. For example, 5 is written as 1 then 5,
        // while null is written as 0 alone.
        when (clearanceDays) {
            null -> out.writeInt(0)
            else -> {
                out.writeInt(1)
                out.writeInt(clearanceDays)
            }
        }

        // The Date goes through writeSerializable, so a null clearanceDate is carried without its
        // own flag.
        out.writeSerializable(clearanceDate)

        when (amount) {
            null -> out.writeInt(0)
            else -> {
                out.writeInt(1)
                out.writeDouble(amount)
            }
        }

        out.writeString(formattedAmount)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChequeDeposit> = ChequeDepositCreator()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChequeDeposit) return false
        if (chequeNumber != other.chequeNumber) return false
        if (accountNumber != other.accountNumber) return false
        if (clearanceDays != other.clearanceDays) return false
        if (clearanceDate != other.clearanceDate) return false
        if (amount != other.amount) return false
        if (formattedAmount != other.formattedAmount) return false

        return true
    }

    // The fields are combined in the same order as in equals, each step multiplying by 31, with
    // null fields counted as 0. Objects that are equal therefore hash alike.
    override fun hashCode(): Int {
        var result = chequeNumber
        result = 31 * result + (accountNumber?.hashCode() ?: 0)
        result = 31 * result + (clearanceDays?.hashCode() ?: 0)
        result = 31 * result + (clearanceDate?.hashCode() ?: 0)
        result = 31 * result + (amount?.hashCode() ?: 0)
        result = 31 * result + (formattedAmount?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ChequeDeposit(chequeNumber=$chequeNumber, " +
                "accountNumber=$accountNumber, " +
                "clearanceDays=$clearanceDays, " +
                "clearanceDate=$clearanceDate, " +
                "amount=$amount, " +
                "formattedAmount=$formattedAmount)"
    }

    class ChequeDepositCreator : Parcelable.Creator<ChequeDeposit> {
        override fun createFromParcel(parcel: Parcel) : ChequeDeposit {
            return ChequeDeposit(
                    parcel.readInt(), parcel.readString(),
                    when (parcel.readInt()) {
                        0 -> null
                        else -> parcel.readInt()
                    },
                    parcel.readSerializable() as Date?,
                    when (parcel.readInt()) {
                        0 -> null
                        else -> parcel.readDouble()
                    },
                    parcel.readString())
        }

        override fun newArray(size: Int) : Array<ChequeDeposit?> = arrayOfNulls(size)
    }
}
