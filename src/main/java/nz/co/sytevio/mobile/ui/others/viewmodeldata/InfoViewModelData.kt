/*
 * Holds info text for a list row as a string resource id, literal text, or both, defaulting to -1
 * and null.
 */
package nz.co.sytevio.mobile.ui.others.viewmodeldata

import android.os.Parcel
import android.os.Parcelable
import app.base2.InstructionRow

data class InfoViewModelData(val resID: Int = -1, val info: String? = null) : InstructionRow, Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeInt(resID)
        writeString(info)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<InfoViewModelData> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            // Reads the int before the string, mirroring writeToParcel.
            InfoViewModelData(readInt(), readString())
        }

        override fun newArray(size: Int): Array<InfoViewModelData?> = arrayOfNulls(size)
    }
}
