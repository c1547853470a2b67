/*
 * Holds the string resource id for an add-section footer row, so that the row can sit in a list of
 * InstructionRow items and pass through a Parcel as a single int.
 */
package nz.co.sytevio.mobile.ui.settings.zenvedor.travelnotices

import android.os.Parcel
import android.os.Parcelable
import app.base2.InstructionRow

data class AddSectionFooterViewModelData(
    val titleResID: Int
) : InstructionRow, Parcelable {

    /**
     * Reads back the one int that writeToParcel writes. The read order must match the write order.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(titleResID)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AddSectionFooterViewModelData> {
        override fun createFromParcel(parcel: Parcel): AddSectionFooterViewModelData {
            return AddSectionFooterViewModelData(parcel)
        }

        override fun newArray(size: Int): Array<AddSectionFooterViewModelData?> {
            return arrayOfNulls(size)
        }
    }
}
