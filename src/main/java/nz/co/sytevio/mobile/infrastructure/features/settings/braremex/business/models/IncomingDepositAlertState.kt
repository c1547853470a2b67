/*
 * Parcelable incoming-deposit alert with a title, amount, active flag and note, usable wherever an
 * AccountAlert is expected. Its fields are written and read in the same order.
 */
package nz.co.sytevio.mobile.infrastructure.features.settings.braremex.business.models

import android.os.Parcel
import android.os.Parcelable
import app.support.readNonNullString
import app.alerts2.AlertTitled as AccountAlert
import nz.co.sytevio.mobile.infrastructure.base.BaseBusinessState

data class IncomingDepositAlertState(override val title: String,
                                     var amount: Double,
                                     var isActive: Boolean,
                                     val note: String): BaseBusinessState, AccountAlert {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeDouble(amount)
        // The boolean is packed as one byte, 1 for true and 0 for false; reading treats any
        // non-zero byte as true.
        parcel.writeByte(if (isActive) 1 else 0)
        parcel.writeString(note)
    }

    /**
     * Reads must follow the write order exactly, as title, amount, active byte, note; a mismatch
     * would shift every later field.
     */
    constructor(parcel: Parcel) : this(
            parcel.readNonNullString(),
            parcel.readDouble(),
            parcel.readByte() != 0.toByte(),
            parcel.readNonNullString()) {
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<IncomingDepositAlertState> {
        override fun createFromParcel(parcel: Parcel): IncomingDepositAlertState {
            return IncomingDepositAlertState(parcel)
        }

        override fun newArray(size: Int): Array<IncomingDepositAlertState?> {
            return arrayOfNulls(size)
        }
    }
}
