/*
 * Carries the outcome of a card replacement, made up of a success flag, an optional message and
 * two optional card identifiers. It is usable as an InstructionRow and can be passed through a
 * Parcel.
 */
package nz.co.sytevio.mobile.ui.openproduct.replaceeverydaycard.viewmodeldata

import android.os.Parcel
import android.os.Parcelable
import app.base2.InstructionRow

data class ReplaceEverydayCardViewModelData(
    val cardReplaced: Boolean,
    val message: String?,
    val cardIdentifier: String?,
    val cardManagementId: String?
) : InstructionRow, Parcelable {

    /**
     * Reads the flag byte first and then the three strings, in the same order that writeToParcel
     * uses. A string written as null reads back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Any nonzero byte is read back as true.
        parcel.writeByte(if (cardReplaced) 1 else 0)
        parcel.writeString(message)
        parcel.writeString(cardIdentifier)
        parcel.writeString(cardManagementId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ReplaceEverydayCardViewModelData> {

            override fun createFromParcel(parcel: Parcel): ReplaceEverydayCardViewModelData {
                return ReplaceEverydayCardViewModelData(parcel)
            }

            override fun newArray(size: Int): Array<ReplaceEverydayCardViewModelData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
