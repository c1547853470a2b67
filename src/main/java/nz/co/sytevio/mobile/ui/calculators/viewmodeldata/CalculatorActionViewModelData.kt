/*
 * Pairs a CalculatorActionKey with a string value and makes the pair Parcelable. The key travels
 * as its enum name and the value as a string, and both are read back in the same order.
 */
package nz.co.sytevio.mobile.ui.calculators.viewmodeldata

import android.os.Parcel
import android.os.Parcelable
import nz.co.sytevio.mobile.infrastructure.features.calculators.business.models.CalculatorActionKey
import app.support.readNonNullString

data class CalculatorActionViewModelData(
    val key: CalculatorActionKey,
    val value: String,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The key is written first, so the parcel constructor must read the key before the value.
        parcel.writeString(key.name)
        parcel.writeString(value)
    }

    constructor(parcel: Parcel) : this(
        CalculatorActionKey.fromKeyOrNull(parcel.readString()) ?: CalculatorActionKey.Unknown,
        parcel.readNonNullString()
    )

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CalculatorActionViewModelData> {
        override fun createFromParcel(parcel: Parcel): CalculatorActionViewModelData {
            return CalculatorActionViewModelData(parcel)
        }

        override fun newArray(size: Int): Array<CalculatorActionViewModelData?> {
            return arrayOfNulls(size)
        }
    }
}
