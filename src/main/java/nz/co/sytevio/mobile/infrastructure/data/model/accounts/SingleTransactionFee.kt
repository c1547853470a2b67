/*
 * Carries one fee line (description, count, raw amount and its formatted text), whose fields
 * @SerializedName maps to capitalised JSON keys, and passes it between Android components as a
 * Parcelable. A Parcel stores no field names, so writeToParcel and CREATOR.createFromParcel must
 * handle the four values in the same order: string, int, double, string. Transaction writes each
 * fee inline in its own Parcel, so any change here also shifts what Transaction reads after its
 * fee list.
 */
package nz.co.sytevio.mobile.infrastructure.data.model.accounts

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SingleTransactionFee(

        @SerializedName("Description")
        @JvmField val description: String?,

        @SerializedName("Count")
        @JvmField val count: Int,

        @SerializedName("Amount")
        private val amount: Double,

        @SerializedName("FormattedAmount")
        @JvmField val formattedAmount: String?

) : Parcelable {

        override fun describeContents(): Int {
                return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
                // A null description or formattedAmount is written as a null string and comes back
                // as null from readString.
                dest.writeString(this.description)
                dest.writeInt(this.count)
                dest.writeDouble(this.amount)
                dest.writeString(this.formattedAmount)
        }

        companion object {

                @JvmField val CREATOR: Parcelable.Creator<SingleTransactionFee> = object : Parcelable.Creator<SingleTransactionFee> {
                        override fun createFromParcel(source: Parcel): SingleTransactionFee {
                                // Kotlin evaluates constructor arguments left to right, so these
                                // reads consume the Parcel in the order writeToParcel wrote it.
                                return SingleTransactionFee(
                                        source.readString(),
                                        source.readInt(),
                                        source.readDouble(),
                                        source.readString()
                                )
                        }

                        override fun newArray(size: Int): Array<SingleTransactionFee?> {
                                return arrayOfNulls(size)
                        }
                }
        }

}
