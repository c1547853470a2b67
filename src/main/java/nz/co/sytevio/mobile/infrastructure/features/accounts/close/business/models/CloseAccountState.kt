/*
 * Pairs an account identifier with an optional nested transfer-target state and carries both
 * across a Parcel. writeToParcel and the Parcel constructor must keep the same field order.
 * CREATOR hands unparcelling to that constructor.
 */
package nz.co.sytevio.mobile.infrastructure.features.accounts.close.business.models

import android.os.Parcel
import android.os.Parcelable
import app.support.readNonNullString
import nz.co.sytevio.mobile.infrastructure.base.BaseBusinessState

data class CloseAccountState(val accountIdentifier: String,
                             val accountClosingTransferToAccountState: AccountClosingTransferAccountState? = null
) : BaseBusinessState {

    constructor(parcel: Parcel) : this(
            parcel.readNonNullString(),
            parcel.readParcelable(AccountClosingTransferAccountState::class.java.classLoader)) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(accountIdentifier)
        parcel.writeParcelable(accountClosingTransferToAccountState, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CloseAccountState> {
        override fun createFromParcel(parcel: Parcel): CloseAccountState {
            return CloseAccountState(parcel)
        }

        override fun newArray(size: Int): Array<CloseAccountState?> {
            return arrayOfNulls(size)
        }
    }
}
