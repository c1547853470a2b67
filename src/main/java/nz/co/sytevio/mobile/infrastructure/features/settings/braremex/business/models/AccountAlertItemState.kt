/*
 * Parcelable row for one account's alert switch, written as identifier, name and the AlertStatus
 * ordinal, and read back in that order.
 */
package nz.co.sytevio.mobile.infrastructure.features.settings.braremex.business.models

import android.os.Parcel
import android.os.Parcelable
import app.support.readNonNullString
import nz.co.sytevio.mobile.infrastructure.base.BaseBusinessState

data class AccountAlertItemState(val identifier: String,
                                 val name: String,
                                 val value: AlertStatus): BaseBusinessState {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(identifier)
        parcel.writeString(name)
        // The status travels as its ordinal. For example, OFF is written as 1 and read back as
        // AlertStatus.values()[1], so writing and reading both depend on the order of the
        // constants in AlertStatus.
        parcel.writeInt(value.ordinal)
    }
    constructor(parcel: Parcel) : this(
            parcel.readNonNullString(),
            parcel.readNonNullString(),
            AlertStatus.values()[parcel.readInt()]) {
    }
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AccountAlertItemState> {
        override fun createFromParcel(parcel: Parcel): AccountAlertItemState {
            return AccountAlertItemState(parcel)
        }

        override fun newArray(size: Int): Array<AccountAlertItemState?> {
            return arrayOfNulls(size)
        }
    }
}
