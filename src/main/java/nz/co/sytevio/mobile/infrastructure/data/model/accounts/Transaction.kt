/*
 * Models one account transaction: its processed and purchase dates, amount, description, status
 * flags, balance, target account, optional detail, currency conversion and a list of
 * per-transaction fees. @SerializedName maps most fields to JSON keys, and the object moves
 * between Android components as a Parcelable. writeToParcel writes every field in constructor
 * order, and CREATOR.createFromParcel reads them back in the same order. Nested TransactionDetail,
 * CurrencyConversionInformation and SingleTransactionFee values are written inline into the same
 * Parcel through their own writeToParcel and CREATOR pairs, so the stream stays aligned only if
 * both sides of every type agree. hasFeeCallFailed and transactionFee have no @SerializedName
 * annotation.
 */
package nz.co.sytevio.mobile.infrastructure.data.model.accounts

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date

class Transaction(

        @SerializedName("Date")
        @JvmField var processedDate: Date? = null,

        @SerializedName("EffectiveDate")
        var purchaseDate: Date? = null,

        @SerializedName("Amount")
        var amount: Double? = 0.0,

        @SerializedName("FormattedAmount")
        var formattedAmount: String? = null,

        @SerializedName("Description")
        @JvmField var description: String? = null,

        @SerializedName("IsFee")
        @JvmField var isFee: Boolean = false,

        @SerializedName("Detail")
        @JvmField var detail: TransactionDetail? = null,

        @SerializedName("ConversionInformation")
        @JvmField var conversionInformation: CurrencyConversionInformation? = null,

        @SerializedName("IsStatemented")
        var isStatemented: Boolean? = false,

        @SerializedName("IsHoldingTransaction")
        var isHoldingTransaction: Boolean = false,

        @SerializedName("IsPending")
        @JvmField var isPending: Boolean = false,

        @SerializedName("Balance")
        private var balance: String? = null,

        @SerializedName("FormattedBalance")
        var formattedBalance: String? = null,

        @SerializedName("TargetAccount")
        private var targetAccount: String? = null,

        @JvmField var hasFeeCallFailed: Boolean? = false,

        var transactionFee: Array<SingleTransactionFee>? = null

) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Date is Serializable, so writeSerializable handles both null and a value, and the reader
        // casts readSerializable back to Date?.
        dest.writeSerializable(this.processedDate)
        dest.writeSerializable(this.purchaseDate)
        // Nullable values are preceded by a 0/1 presence flag
        if (amount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(this.amount!!)
        }
        dest.writeString(this.formattedAmount)
        dest.writeString(this.description)
        // A non-null Boolean is written as a bare 0/1 int with no presence flag, so an isFee of
        // true writes 1.
        dest.writeInt(if (this.isFee) 1 else 0)
        if (detail == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The detail is written inline, so the reader must call TransactionDetail.CREATOR at
            // exactly this position. Adding a field to TransactionDetail shifts every value read
            // after it.
            this.detail?.writeToParcel(dest, flags)
        }
        if (conversionInformation == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.conversionInformation?.writeToParcel(dest, flags)
        }
        if (isStatemented == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // A nullable Boolean takes two ints, a presence flag and then the value. So null
            // writes 0, false writes 1,0 and true writes 1,1.
            dest.writeInt(if (this.isStatemented!!) 1 else 0)
        }
        dest.writeInt(if (this.isHoldingTransaction) 1 else 0)
        dest.writeInt(if (this.isPending) 1 else 0)
        dest.writeString(this.balance)
        dest.writeString(this.formattedBalance)
        dest.writeString(this.targetAccount)
        if (hasFeeCallFailed == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (this.hasFeeCallFailed!!) 1 else 0)
        }
        if (transactionFee == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The fee list is written as the flag, then the size, then each fee inline. An empty
            // array writes 1,0 and reads back as an empty array, not null.
            dest.writeInt(this.transactionFee!!.size)
            for (fee in transactionFee!!) {
                fee.writeToParcel(dest, flags)
            }
        }
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<Transaction> = object : Parcelable.Creator<Transaction> {
            override fun createFromParcel(source: Parcel): Transaction {
                // Constructor arguments are evaluated left to right, so each read consumes the
                // Parcel in writeToParcel's order. Swapping two arguments here, or two writes
                // above, misreads every field that follows.
                return Transaction(
                        source.readSerializable() as Date?,
                        source.readSerializable() as Date?,
                        if (source.readInt() == 0) null else source.readDouble(),
                        source.readString(),
                        source.readString(),
                        source.readInt() != 0,
                        if (source.readInt() == 0) null else TransactionDetail.CREATOR.createFromParcel(source),
                        if (source.readInt() == 0) null else CurrencyConversionInformation.CREATOR.createFromParcel(source),
                        if (source.readInt() == 0) null else source.readInt() != 0,
                        source.readInt() != 0,
                        source.readInt() != 0,
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        if (source.readInt() == 0) null else source.readInt() != 0,
                        if (source.readInt() == 0) null else Array(source.readInt()) {
                            // The Array init lambda runs once per index, in order, and each call
                            // reads one fee from the current Parcel position after the size has
                            // been read.
                            SingleTransactionFee.CREATOR.createFromParcel(source)
                        }
                )
            }

            override fun newArray(size: Int): Array<Transaction?> {
                return arrayOfNulls(size)
            }
        }
    }
}
