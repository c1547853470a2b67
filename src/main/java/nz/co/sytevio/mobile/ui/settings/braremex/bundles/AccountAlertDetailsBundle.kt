/*
 * Carries an account's identifier and display name between screens as a Parcelable, so it can
 * travel inside an Android Bundle; the framework rebuilds it through CREATOR, which calls the
 * Parcel constructor.
 */
package nz.co.sytevio.mobile.ui.settings.braremex.bundles

import android.os.Parcel
import android.os.Parcelable
import app.support.readNonNullString

data class AccountAlertDetailsBundle(val accountIdentifier: String, val accountName: String) : Parcelable {

    /**
     * Reads in the same order writeToParcel writes, identifier first and then name; swapping
     * either side would swap the two fields.
     */
    constructor(parcel: Parcel) : this(parcel.readNonNullString(), parcel.readNonNullString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(accountIdentifier)
        parcel.writeString(accountName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AccountAlertDetailsBundle> {
        override fun createFromParcel(parcel: Parcel): AccountAlertDetailsBundle {
            return AccountAlertDetailsBundle(parcel)
        }

        override fun newArray(size: Int): Array<AccountAlertDetailsBundle?> {
            return arrayOfNulls(size)
        }
    }
}
