/*
 * Holds the identifier of the account whose details are shown and moves it through a Parcel as a
 * single string. The secondary constructor reads exactly what writeToParcel writes, so the two
 * must change together.
 */
package nz.co.sytevio.mobile.ui.accounts.states

import android.os.Parcelable
import app.support.readNonNullString
import nz.co.sytevio.mobile.ui.base.BaseState

class AccountDetailsState(
    val accountIdentifier: String
) : BaseState {

    @Suppress("UNUSED")
    companion object CREATOR : Parcelable.Creator<AccountDetailsState> {
        override fun createFromParcel(
            parcel: android.os.Parcel
        ): AccountDetailsState {
            return AccountDetailsState(parcel)
        }

        override fun newArray(size: Int): Array<AccountDetailsState?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads with readNonNullString because accountIdentifier is a non-null String.
     */
    constructor(parcel: android.os.Parcel) : this(parcel.readNonNullString())

    override fun writeToParcel(parcel: android.os.Parcel, flags: Int) = parcel.writeString(accountIdentifier)

    override fun describeContents() = 0

    /**
     * Two states are equal when their account identifiers match, which is consistent with hashCode
     * below.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AccountDetailsState) return false
        if (accountIdentifier != other.accountIdentifier) return false
        return true
    }

    override fun hashCode(): Int {
        return accountIdentifier.hashCode()
    }

    override fun toString(): String {
        return "AccountDetailsState(accountIdentifier=$accountIdentifier)"
    }
}
