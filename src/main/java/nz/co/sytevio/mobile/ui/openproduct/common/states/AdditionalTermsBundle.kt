/*
 * Parcelable bundle that wraps an AdditionalTermsState together with an analytics screen name.
 */
package nz.co.sytevio.mobile.ui.openproduct.common.states

import android.os.Parcel
import android.os.Parcelable
import app.support.readNonNullParcelable
import app.support.readNonNullString

data class AdditionalTermsBundle(val additionalTermsState: AdditionalTermsState, val analyticsScreenName: String) : Parcelable {

    /**
     * Reads the state and then the string, matching the order in writeToParcel.
     */
    constructor(parcel: Parcel) : this(
            parcel.readNonNullParcelable(AdditionalTermsState::class.java.classLoader),
            parcel.readNonNullString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeParcelable(additionalTermsState, flags)
        writeString(analyticsScreenName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdditionalTermsBundle> = object : Parcelable.Creator<AdditionalTermsBundle> {
            override fun createFromParcel(source: Parcel): AdditionalTermsBundle = AdditionalTermsBundle(source)
            override fun newArray(size: Int): Array<AdditionalTermsBundle?> = arrayOfNulls(size)
        }
    }

}
