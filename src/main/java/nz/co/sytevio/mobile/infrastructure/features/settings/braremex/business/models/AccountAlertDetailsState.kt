/*
 * Parcelable state for one account's identifier, name and optional list of alerts. The Parcel
 * constructor reads the fields in the order writeToParcel writes them, and CREATOR rebuilds
 * instances from a Parcel.
 */
package nz.co.sytevio.mobile.infrastructure.features.settings.braremex.business.models

import android.os.Parcel
import android.os.Parcelable
import app.support.readNonNullString
import app.alerts2.AlertTitled as AccountAlert
import nz.co.sytevio.mobile.infrastructure.base.BaseBusinessState

data class AccountAlertDetailsState(val accountIdentifier: String,
                                    val accountName: String,
                                    val alerts: List<AccountAlert>? = null): BaseBusinessState {

    /**
     * After reading, alerts is always a non-null mutable list, so a null alerts list comes back as
     * an empty list once it has been through a Parcel.
     */
    constructor(parcel: Parcel) : this(
            parcel.readNonNullString(),
            parcel.readNonNullString(),
            mutableListOf<AccountAlert>().apply { parcel.readList(this, AccountAlert::class.java.classLoader) }) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(accountIdentifier)
        parcel.writeString(accountName)
        parcel.writeList(alerts)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AccountAlertDetailsState> {
        override fun createFromParcel(parcel: Parcel): AccountAlertDetailsState {
            return AccountAlertDetailsState(parcel)
        }

        override fun newArray(size: Int): Array<AccountAlertDetailsState?> {
            return arrayOfNulls(size)
        }
    }
}
