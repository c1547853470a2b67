/*
 * Holds a parcelable row with one success flag. Data class equality compares that flag.
 */
package nz.co.sytevio.mobile.ui.cards.viewmodeldata

import android.os.Parcel
import android.os.Parcelable
import app.base2.InstructionRow

data class BlockCardViewModelData(
    val success: Boolean
) : InstructionRow, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The flag is stored as one byte: 1 for true, 0 for false.
        parcel.writeByte(if (success) 1 else 0)
    }

    override fun describeContents(): Int = 0

    /**
     * Any nonzero byte reads back as true, so a written 1 restores true and a written 0 restores
     * false.
     */
    constructor(parcel: Parcel) : this(
        parcel.readByte() != 0.toByte()
    )

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<BlockCardViewModelData> {
            override fun createFromParcel(parcel: Parcel): BlockCardViewModelData {
                return BlockCardViewModelData(parcel)
            }

            override fun newArray(size: Int): Array<BlockCardViewModelData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
