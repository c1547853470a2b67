/*
 * Holds the close-account screen's state and saves it to, and rebuilds it from, an Android Parcel.
 * The state is an account identifier plus an optional nested business state.
 */
package nz.co.sytevio.mobile.ui.accounts.close.viewmodels

import android.os.Parcel
import android.os.Parcelable

import app.support.readString

import nz.co.sytevio.mobile.infrastructure.base.BaseBusinessState
import nz.co.sytevio.mobile.ui.base.BaseState

data class CloseAccountViewModelState(
    val accountIdentifier: String,
    val businessState: Parcelable? = null
) : BaseState, Parcelable {

    constructor(parcel: Parcel) : this(
        accountIdentifier = readString(parcel),
        businessState = parcel.readParcelable(BaseBusinessState::class.java.classLoader))

    /**
     * Writes the fields in the same order that the parcel constructor reads them. Swapping the two
     * writes would send the identifier bytes to readParcelable.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(accountIdentifier)
        writeParcelable(businessState, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CloseAccountViewModelState> {
        override fun createFromParcel(parcel: Parcel): CloseAccountViewModelState {
            return CloseAccountViewModelState(parcel)
        }

        override fun newArray(size: Int): Array<CloseAccountViewModelState?> {
            return arrayOfNulls(size)
        }
    }
}
