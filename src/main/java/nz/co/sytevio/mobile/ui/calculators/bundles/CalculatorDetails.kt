/*
 * Wraps a calculator identifier so it can be passed between Android components as a Parcelable.
 * writeToParcel writes the single string, and the parcel constructor reads it back through
 * CREATOR.
 */
package nz.co.sytevio.mobile.ui.calculators.bundles

import android.os.Parcel
import android.os.Parcelable
import app.support.readNonNullString

data class CalculatorDetails(
    val identifier: String,
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readNonNullString(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(identifier)
    }

    override fun describeContents(): Int {
        // Zero signals that the parcelled contents hold no file descriptors.
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CalculatorDetails> {
        override fun createFromParcel(parcel: Parcel): CalculatorDetails {
            return CalculatorDetails(parcel)
        }

        override fun newArray(size: Int): Array<CalculatorDetails?> {
            return arrayOfNulls(size)
        }
    }
}
