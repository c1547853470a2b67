/*
 * Holds the title and action of a main calculator row, serving both as an InstructionRow list item
 * and as a Parcelable. The title string is written before the nested action parcelable, and the
 * parcel constructor reads them back in that same order.
 */
package nz.co.sytevio.mobile.ui.calculators.viewmodeldata

import android.os.Parcel
import android.os.Parcelable
import app.base2.InstructionRow
import app.support.readNonNullParcelable
import app.support.readNonNullString

data class CalculatorsMainViewModelData(
    val title: String,
    val action: CalculatorActionViewModelData,
) : InstructionRow, Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readNonNullString(),
        parcel.readNonNullParcelable<CalculatorActionViewModelData>(CalculatorActionViewModelData::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        // The flags are forwarded so the nested action is written under the same write flags.
        parcel.writeParcelable(action, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CalculatorsMainViewModelData> {
        override fun createFromParcel(parcel: Parcel): CalculatorsMainViewModelData {
            return CalculatorsMainViewModelData(parcel)
        }

        override fun newArray(size: Int): Array<CalculatorsMainViewModelData?> {
            return arrayOfNulls(size)
        }
    }
}
