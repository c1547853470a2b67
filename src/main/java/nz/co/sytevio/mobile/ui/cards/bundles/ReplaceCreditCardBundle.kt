/*
 * Holds the details for replacing a credit card as a Parcelable. createFromParcel in CREATOR reads
 * the eight values back in the order writeToParcel writes them.
 */
package nz.co.sytevio.mobile.ui.cards.bundles

import android.os.Parcel
import android.os.Parcelable

data class ReplaceCreditCardBundle(
    private val productIdentifier: String,
    val cardIdentifier: String,
    val creditLimit: String,
    val isBusinessAccount: Boolean,
    val cardDesignResID: Int,
    val name: String,
    private val cardDesign: String?,
    val replaceDetailsCMSKey: String
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(productIdentifier)
        out.writeString(cardIdentifier)
        out.writeString(creditLimit)
        // The Boolean is written as 1 or 0 and decoded with readInt() != 0, so any nonzero int
        // counts as true.
        out.writeInt(if (isBusinessAccount) 1 else 0)
        out.writeInt(cardDesignResID)
        out.writeString(name)
        out.writeString(cardDesign)
        out.writeString(replaceDetailsCMSKey)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ReplaceCreditCardBundle> {
        /**
         * Every string read except cardDesign uses !!, so a null in any of those slots throws.
         * Only cardDesign may come back null.
         */
        override fun createFromParcel(parcel: Parcel): ReplaceCreditCardBundle {
            return ReplaceCreditCardBundle(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ReplaceCreditCardBundle?> {
            return arrayOfNulls(size)
        }
    }
}
