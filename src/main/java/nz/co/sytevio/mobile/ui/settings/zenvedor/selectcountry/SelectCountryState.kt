/*
 * Parcelable snapshot of the country list and search text, saved by the fragment and used to
 * restore its view model.
 */
package nz.co.sytevio.mobile.ui.settings.zenvedor.selectcountry

import android.os.Parcel
import android.os.Parcelable
import app.support.readNonNullString
import app.support.readTypedArrayList
import nz.co.sytevio.mobile.ui.base.BaseState
import nz.co.sytevio.mobile.ui.settings.zenvedor.datatypes.Country

data class SelectCountryState(
    val countries: List<Country>,
    val searchText: String
) : BaseState, Parcelable {

    /**
     * Reads the fields in the order writeToParcel writes them, list first and then text, so the
     * two must keep the same order.
     */
    constructor(parcel: Parcel) : this(
        parcel.readTypedArrayList(Country.CREATOR),
        parcel.readNonNullString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(countries)
        parcel.writeString(searchText)
    }

    /**
     * Zero, since no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SelectCountryState> {
        override fun createFromParcel(parcel: Parcel): SelectCountryState {
            return SelectCountryState(parcel)
        }

        override fun newArray(size: Int): Array<SelectCountryState?> {
            return arrayOfNulls(size)
        }
    }
}
