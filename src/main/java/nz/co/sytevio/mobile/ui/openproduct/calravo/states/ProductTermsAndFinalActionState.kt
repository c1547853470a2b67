/*
 * Holds whether the terms box is checked, stored in a Parcel as a single byte.
 */
package nz.co.sytevio.mobile.ui.openproduct.calravo.states

import android.os.Parcel
import android.os.Parcelable
import nz.co.sytevio.mobile.ui.base.BaseState

data class ProductTermsAndFinalActionState(
    val termsChecked: Boolean
) : BaseState {
    /**
     * Reads the one byte that writeToParcel wrote: 1 becomes true and 0 false. Any other non-zero
     * byte would also read as true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readByte() != 0.toByte()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (termsChecked) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProductTermsAndFinalActionState> {
        override fun createFromParcel(parcel: Parcel): ProductTermsAndFinalActionState {
            return ProductTermsAndFinalActionState(parcel)
        }

        override fun newArray(size: Int): Array<ProductTermsAndFinalActionState?> {
            return arrayOfNulls(size)
        }
    }
}
