/*
 * Parcelable argument bundle carrying an optional payee, an integer screenName and an analytics
 * screen name; unlike the state classes it is not a BaseState.
 */
package nz.co.sytevio.mobile.ui.openproduct.common.states

import android.os.Parcel
import android.os.Parcelable
import nz.co.sytevio.mobile.ui.openproduct.common.viewmodeldata.PayeeViewModelData
import app.support.readNonNullString

data class AddExternalAccountBundle(
        val payeeViewModelData: PayeeViewModelData?,
        val screenName: Int,
        val analyticsScreenName: String
) : Parcelable {

    /**
     * Fields are read in the order writeToParcel writes them: parcelable, int, string. A null
     * payee written by writeParcelable reads back as null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readParcelable(PayeeViewModelData::class.java.classLoader),
            parcel.readInt(),
            parcel.readNonNullString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeParcelable(payeeViewModelData, flags)
        writeInt(screenName)
        writeString(analyticsScreenName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AddExternalAccountBundle> {
        override fun createFromParcel(parcel: Parcel): AddExternalAccountBundle = AddExternalAccountBundle(parcel)
        override fun newArray(size: Int): Array<AddExternalAccountBundle?> = arrayOfNulls(size)
    }
}
