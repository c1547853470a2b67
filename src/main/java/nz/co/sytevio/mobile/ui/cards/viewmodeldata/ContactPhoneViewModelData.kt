/*
 * Holds a parcelable row with an int title, an int phone number value and a ContactUsPhoneType,
 * all parcelled as three ints in that order. Data class equality compares all three.
 */
package nz.co.sytevio.mobile.ui.cards.viewmodeldata

import android.os.Parcel
import android.os.Parcelable
import app.base2.InstructionRow

data class ContactPhoneViewModelData(
    val title: Int,
    val phoneNumber: Int,
    val type: ContactUsPhoneType
) : InstructionRow, Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(title)
        parcel.writeInt(phoneNumber)
        // The type is stored by ordinal, so reading relies on ContactUsPhoneType keeping its
        // constants in the same order.
        parcel.writeInt(type.ordinal)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ContactPhoneViewModelData> {
            override fun createFromParcel(parcel: Parcel): ContactPhoneViewModelData {
                return ContactPhoneViewModelData(parcel)
            }

            override fun newArray(size: Int): Array<ContactPhoneViewModelData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * values() is indexed by the stored ordinal. An index at or past the number of constants
     * throws ArrayIndexOutOfBoundsException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        ContactUsPhoneType.values()[parcel.readInt()]
    )
}
