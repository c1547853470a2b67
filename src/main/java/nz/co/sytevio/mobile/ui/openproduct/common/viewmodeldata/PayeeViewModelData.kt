/*
 * Holds an optional payee account name and number as a parcelable row; either string may be null
 * and comes back as null.
 */
package nz.co.sytevio.mobile.ui.openproduct.common.viewmodeldata

import android.os.Parcel
import android.os.Parcelable
import app.base2.InstructionRow

data class PayeeViewModelData (
    val accountName: String? = null,
    val accountNumber: String? = null
): InstructionRow, Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()) 

    /**
     * Written in the order the Parcel constructor reads them, name first; swapping either side
     * exchanges the two values.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(accountName)
        parcel.writeString(accountNumber)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PayeeViewModelData> {
        override fun createFromParcel(parcel: Parcel): PayeeViewModelData {
            return PayeeViewModelData(parcel)
        }

        override fun newArray(size: Int): Array<PayeeViewModelData?> {
            return arrayOfNulls(size)
        }
    }
}
