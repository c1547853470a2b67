/*
 * Holds a parcelable row with a card identifier and two linked account identifiers, and any of the
 * three may be null. writeToParcel and the Parcel constructor handle the strings in one shared
 * order. A new field must go at the same position in both, or later values shift into the wrong
 * properties.
 */
package nz.co.sytevio.mobile.ui.cards.viewmodeldata

import android.os.Parcel
import android.os.Parcelable
import app.base2.InstructionRow

data class CardAccountOptionsViewModelData(
    val cardIdentifier: String?,
    val linkedCHQAccountIdentifier: String?,
    val linkedSAVAccountIdentifier: String?
) : InstructionRow, Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cardIdentifier)
        parcel.writeString(linkedCHQAccountIdentifier)
        parcel.writeString(linkedSAVAccountIdentifier)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CardAccountOptionsViewModelData> {
            override fun createFromParcel(parcel: Parcel): CardAccountOptionsViewModelData {
                return CardAccountOptionsViewModelData(parcel)
            }

            override fun newArray(size: Int): Array<CardAccountOptionsViewModelData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Reads the three strings back in the written order. A null that was written reads back as
     * null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )
}
