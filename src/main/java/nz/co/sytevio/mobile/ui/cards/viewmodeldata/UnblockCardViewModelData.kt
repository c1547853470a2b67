/*
 * Parcelable result of an unblock-card request carrying one success flag. The flag is written as a
 * single byte and read back through the Parcel constructor.
 */
package nz.co.sytevio.mobile.ui.cards.viewmodeldata

import android.os.Parcel
import android.os.Parcelable
import app.base2.InstructionRow as BaseViewModelData

data class UnblockCardViewModelData(val success: Boolean) : BaseViewModelData, Parcelable {

    /**
     * Any non-zero byte reads as success.
     */
    constructor(parcel: Parcel) : this(parcel.readByte() != 0.toByte())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Stores true as 1 and false as 0.
        parcel.writeByte((if (success) 1 else 0).toByte())
    }

    override fun describeContents(): Int {
        return 0
    }

    class UnblockCardCreator : Parcelable.Creator<UnblockCardViewModelData> {
        override fun createFromParcel(parcel: Parcel): UnblockCardViewModelData {
            return UnblockCardViewModelData(parcel)
        }

        override fun newArray(size: Int): Array<UnblockCardViewModelData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR = UnblockCardCreator()
    }
}
