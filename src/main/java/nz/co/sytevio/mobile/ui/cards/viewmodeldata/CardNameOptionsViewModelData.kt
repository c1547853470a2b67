/*
 * Holds a parcelable row with a list of names, written and read as a single string list. It is a
 * plain class, not a data class. Two instances with the same names are equal only if they are the
 * same object.
 */
package nz.co.sytevio.mobile.ui.cards.viewmodeldata

import android.os.Parcel
import android.os.Parcelable
import app.base2.InstructionRow
import app.support.readStringArrayList

class CardNameOptionsViewModelData(val names: List<String>) : InstructionRow, Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(names)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CardNameOptionsViewModelData> {
            override fun createFromParcel(parcel: Parcel): CardNameOptionsViewModelData {
                return CardNameOptionsViewModelData(parcel)
            }

            override fun newArray(size: Int): Array<CardNameOptionsViewModelData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Reads back the list that writeToParcel stored with writeStringList, from the same position
     * in the parcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readStringArrayList()
    )
}
