/*
 * Carries two flags and writes each one to an Android Parcel as a single byte, 1 for true and 0
 * for false, so the pair can be put in a Bundle.
 */
package nz.co.sytevio.mobile.ui.unauthenticated

import android.os.Parcel
import android.os.Parcelable

data class CalculatorDrawerViewModelData(

    val display: Boolean,

    val isLink: Boolean

) : Parcelable {

    /**
     * Reads in the same order that writeToParcel writes, display first and then isLink. Any
     * nonzero byte reads as true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (display) 1 else 0)
        parcel.writeByte(if (isLink) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CalculatorDrawerViewModelData> {
        override fun createFromParcel(parcel: Parcel): CalculatorDrawerViewModelData {
            return CalculatorDrawerViewModelData(parcel)
        }

        override fun newArray(size: Int): Array<CalculatorDrawerViewModelData?> {
            return arrayOfNulls(size)
        }
    }
}
