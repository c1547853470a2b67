/*
 * Holds the title, optional body, action and optional icon key of a calculator link row, serving
 * both as an InstructionRow list item and as a Parcelable. Fields are written in the order title,
 * body, action, iconKey, and the parcel constructor reads them in that order. A change to one side
 * therefore needs the same change to the other.
 */
package nz.co.sytevio.mobile.ui.calculators.viewmodeldata

import android.os.Parcel
import android.os.Parcelable
import app.base2.InstructionRow
import app.support.readNonNullParcelable
import app.support.readNonNullString

data class CalculatorsViewModelData(
    val title: String,
    val body: String?,
    val action: CalculatorActionViewModelData,
    val iconKey: Int? = null,
) : InstructionRow, Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readNonNullString(),
        parcel.readString(),
        parcel.readNonNullParcelable<CalculatorActionViewModelData>(CalculatorActionViewModelData::class.java.classLoader),
        parcel.readValue(Int::class.java.classLoader) as? Int,
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        // A null body is written as a null string, which readString returns as null.
        parcel.writeString(body)
        parcel.writeParcelable(action, flags)
        // writeValue records the value's type alongside it, so a null iconKey comes back as null.
        parcel.writeValue(iconKey)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CalculatorsViewModelData> {
        override fun createFromParcel(parcel: Parcel): CalculatorsViewModelData {
            return CalculatorsViewModelData(parcel)
        }

        override fun newArray(size: Int): Array<CalculatorsViewModelData?> {
            return arrayOfNulls(size)
        }
    }
}
