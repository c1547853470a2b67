/*
 * Parcelable result of a cancel-card request holding one success flag. It is written to the parcel
 * as a byte and rebuilt by the Parcel constructor.
 */
package nz.co.sytevio.mobile.ui.cards.viewmodels

import android.os.Parcel
import android.os.Parcelable
import app.base2.InstructionRow as BaseViewModelData

data class CancelCardViewModelData(val success: Boolean) : BaseViewModelData, Parcelable {

    /**
     * A byte other than 0 means success.
     */
    constructor(parcel: Parcel) : this(parcel.readByte() != 0.toByte())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Encodes true as 1 and false as 0.
        parcel.writeByte((if (success) 1 else 0).toByte())
    }

    override fun describeContents(): Int {
        return 0
    }

    class CancelCardCreator : Parcelable.Creator<CancelCardViewModelData> {
        override fun createFromParcel(parcel: Parcel): CancelCardViewModelData {
            return CancelCardViewModelData(parcel)
        }

        override fun newArray(size: Int): Array<CancelCardViewModelData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR = CancelCardCreator()
    }
}
