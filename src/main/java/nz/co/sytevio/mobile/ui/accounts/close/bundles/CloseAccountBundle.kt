/*
 * Carries one account identifier between screens as a Parcelable. writeToParcel stores the string,
 * and CREATOR rebuilds the bundle through the Parcel constructor, which reads the string back in
 * the same order.
 */
package nz.co.sytevio.mobile.ui.accounts.close.bundles

import android.os.Parcel
import android.os.Parcelable
import app.support.readNonNullString

data class CloseAccountBundle(val accountIdentifier: String) : Parcelable {

    /**
     * Reads the string with readNonNullString, matching the single writeString in writeToParcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readNonNullString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(accountIdentifier)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CloseAccountBundle> {
        override fun createFromParcel(parcel: Parcel): CloseAccountBundle {
            return CloseAccountBundle(parcel)
        }

        override fun newArray(size: Int): Array<CloseAccountBundle?> {
            return arrayOfNulls(size)
        }
    }
}
