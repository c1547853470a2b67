/*
 * Holds a maximum and a minimum amount as a row that can be parcelled. writeToParcel and the
 * Parcel constructor must handle the two doubles in the same order, maximum then minimum, or the
 * values swap on restore.
 */
package nz.co.sytevio.mobile.ui.openproduct.common.viewmodeldata

import android.os.Parcel
import android.os.Parcelable
import app.base2.InstructionRow

data class AmountLimitsViewModelData (
    val maximum: Double,
    val minimum: Double
): InstructionRow, Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readDouble(),
        parcel.readDouble()
        ) 

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(maximum)
        parcel.writeDouble(minimum)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this companion by the name CREATOR when unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<AmountLimitsViewModelData> {
        override fun createFromParcel(parcel: Parcel): AmountLimitsViewModelData {
            return AmountLimitsViewModelData(parcel)
        }

        override fun newArray(size: Int): Array<AmountLimitsViewModelData?> {
            return arrayOfNulls(size)
        }
    }
}
