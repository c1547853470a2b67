/*
 * Carries one final-step agreement row whose checked, warning and enabled flags are mutable, and
 * parcels it field by field. The Parcel constructor reads in exactly the order writeToParcel
 * writes, so a new field must go into both at the same position.
 */
package nz.co.sytevio.mobile.ui.openproduct.common.viewmodeldata

import android.os.Parcel
import android.os.Parcelable
import app.base2.InstructionRow

data class FinalItemViewModelData (
    val displayOrder: Int,
    val displayText: String,
    val additionalBlurb: String? = null,
    val url: String? = null,
    var checked: Boolean = false,
    var showWarning: Boolean = false,
    var isEnabled: Boolean = false
): InstructionRow, Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(displayOrder)
        parcel.writeString(displayText)
        parcel.writeString(additionalBlurb)
        parcel.writeString(url)
        // Booleans go out as 1 or 0 and come back through != 0.
        parcel.writeInt(if (checked) 1 else 0)
        parcel.writeInt(if (showWarning) 1 else 0)
        parcel.writeInt(if (isEnabled) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FinalItemViewModelData> {
        override fun createFromParcel(parcel: Parcel): FinalItemViewModelData {
            return FinalItemViewModelData(parcel)
        }

        override fun newArray(size: Int): Array<FinalItemViewModelData?> {
            return arrayOfNulls(size)
        }
    }
}
