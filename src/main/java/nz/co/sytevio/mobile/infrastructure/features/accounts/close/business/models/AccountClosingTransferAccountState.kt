/*
 * Holds an account's identifier and name as an immutable value that can travel in a Parcel. The
 * secondary constructor rebuilds the value from a Parcel that writeToParcel wrote, and CREATOR
 * routes Android's unparcelling to that constructor.
 */
package nz.co.sytevio.mobile.infrastructure.features.accounts.close.business.models

import android.os.Parcel
import android.os.Parcelable
import app.support.readNonNullString
import nz.co.sytevio.mobile.infrastructure.base.BaseBusinessState

data class AccountClosingTransferAccountState(val accountIdentifier: String,
                                              val name: String) : BaseBusinessState {

    /**
     * Reads the two strings in the same order that writeToParcel writes them, identifier first; if
     * either side's order changed, the two fields would come back swapped.
     */
    constructor(parcel: Parcel) : this(
            parcel.readNonNullString(),
            parcel.readNonNullString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(accountIdentifier)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AccountClosingTransferAccountState> {
        override fun createFromParcel(parcel: Parcel): AccountClosingTransferAccountState {
            return AccountClosingTransferAccountState(parcel)
        }

        override fun newArray(size: Int): Array<AccountClosingTransferAccountState?> {
            return arrayOfNulls(size)
        }
    }
}
