/*
 * Holds the detail identifier so it can be saved and restored through a Parcel. The parcel layout
 * is a single string: writeToParcel writes it, and the Parcel constructor reads it back.
 */
package nz.co.sytevio.mobile.ui.calculators.viewmodels

import android.os.Parcel
import android.os.Parcelable
import app.support.readNonNullString
import nz.co.sytevio.mobile.ui.base.BaseState

data class CalculatorsDetailViewModelState(val identifier: String) : BaseState, Parcelable {
    constructor(parcel: Parcel) : this(parcel.readNonNullString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(identifier)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds a static member named CREATOR to rebuild instances, and this companion's name
     * provides it.
     */
    companion object CREATOR : Parcelable.Creator<CalculatorsDetailViewModelState> {
        override fun createFromParcel(parcel: Parcel): CalculatorsDetailViewModelState {
            return CalculatorsDetailViewModelState(parcel)
        }

        override fun newArray(size: Int): Array<CalculatorsDetailViewModelState?> {
            return arrayOfNulls(size)
        }
    }
}
