/*
 * Holds the title and body pair that the detail and summary row types carry as a message action.
 * Both strings are flattened into a Parcel, title first and then body.
 */
package nz.co.sytevio.mobile.ui.insurance.viewmodeldata

import android.os.Parcel
import android.os.Parcelable
import app.support.readString

data class InsuranceMessageActionViewModelData(
        val title: String,
        val body: String
) : Parcelable {
    /**
     * Both fields are non-null, so they are read through the app.support readString helper in the
     * order writeToParcel wrote them.
     */
    constructor(parcel: Parcel) : this(
            readString(parcel),
            readString(parcel)) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(body)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<InsuranceMessageActionViewModelData> {
        override fun createFromParcel(parcel: Parcel): InsuranceMessageActionViewModelData {
            return InsuranceMessageActionViewModelData(parcel)
        }

        override fun newArray(size: Int): Array<InsuranceMessageActionViewModelData?> {
            return arrayOfNulls(size)
        }
    }
}
