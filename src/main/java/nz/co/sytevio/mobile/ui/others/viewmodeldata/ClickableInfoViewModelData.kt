/*
 * Wraps one line of clickable info text as a list row that can be parcelled as a single string.
 */
package nz.co.sytevio.mobile.ui.others.viewmodeldata

import android.os.Parcel
import android.os.Parcelable
import app.base2.InstructionRow

data class ClickableInfoViewModelData(val info: String) : InstructionRow, Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(info)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ClickableInfoViewModelData> {
        override fun createFromParcel(parcel: Parcel): ClickableInfoViewModelData {
            // The non-null assertion throws if null was read; writeToParcel always writes a
            // non-null info.
            return ClickableInfoViewModelData(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ClickableInfoViewModelData?> {
            return arrayOfNulls(size)
        }
    }
}
