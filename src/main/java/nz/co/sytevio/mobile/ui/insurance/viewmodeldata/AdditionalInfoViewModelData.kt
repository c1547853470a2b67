/*
 * Wraps an optional description so it can travel inside a Parcel, as a single nullable string
 * written and read back in the same position.
 */
package nz.co.sytevio.mobile.ui.insurance.viewmodeldata

import android.os.Parcel
import android.os.Parcelable

data class AdditionalInfoViewModelData(val description: String? = null) : Parcelable {
    /**
     * Uses the platform readString, so a null description written by writeToParcel comes back as
     * null.
     */
    constructor(parcel: Parcel) : this(parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(description)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AdditionalInfoViewModelData> {
        override fun createFromParcel(parcel: Parcel): AdditionalInfoViewModelData {
            return AdditionalInfoViewModelData(parcel)
        }

        override fun newArray(size: Int): Array<AdditionalInfoViewModelData?> {
            return arrayOfNulls(size)
        }
    }
}
