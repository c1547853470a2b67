/*
 * Saved state holding only an account name, written to and read from a Parcel by hand.
 */
package nz.co.sytevio.mobile.ui.openproduct.common.states

import android.os.Parcel
import android.os.Parcelable
import nz.co.sytevio.mobile.ui.base.BaseState
import app.support.readNonNullString

data class AccountSectionState(val accountName: String) : BaseState {

    /**
     * Reads back the single string that writeToParcel writes, using readNonNullString for the
     * non-null field.
     */
    constructor(parcel: Parcel) : this(parcel.readNonNullString())

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(accountName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AccountSectionState> {
        override fun createFromParcel(parcel: Parcel): AccountSectionState = AccountSectionState(parcel)
        override fun newArray(size: Int): Array<AccountSectionState?> = arrayOfNulls(size)
    }
}
