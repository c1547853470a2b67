/*
 * Holds two boolean flags as an immutable, parcelable presenter state, where each transition
 * returns a new instance instead of changing this one. The flags are written to a Parcel and read
 * back in constructor order, so a restored state matches the saved one.
 */
package nz.co.sytevio.mobile.ui.accountlist

import android.os.Parcel
import android.os.Parcelable
import app.accounts.list.AccountsListState
import app.support.readBoolean
import app.support.writeBoolean
import nz.co.sytevio.mobile.infrastructure.utils.KParcelable
import nz.co.sytevio.mobile.ui.base.BaseState

class AccountListFragmentPresenterState(private val showingHiddenAccounts: Boolean = false,
                                        private val hasShownSnackbar: Boolean = false) :
        KParcelable,
        BaseState,
        AccountsListState {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccountListFragmentPresenterState> = object : Parcelable.Creator<AccountListFragmentPresenterState> {
            override fun createFromParcel(source: Parcel): AccountListFragmentPresenterState {
                return AccountListFragmentPresenterState(source)
            }

            override fun newArray(size: Int): Array<AccountListFragmentPresenterState?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Reads the flags in the same order that writeToParcel writes them; changing either order
     * would swap the two values on restore.
     */
    constructor(parcel: Parcel) : this(
            readBoolean(parcel),
            readBoolean(parcel)
    )

    override fun isLoading(): Boolean = showingHiddenAccounts

    override fun isEditMode(): Boolean = hasShownSnackbar

    override fun writeToParcel(dest: Parcel, flags: Int) {
        writeBoolean(dest, isLoading())
        writeBoolean(dest, isEditMode())
    }

    override fun describeContents(): Int = 0

    /**
     * Returns a new state that keeps the first flag and inverts the second, so (false, false)
     * becomes (false, true).
     */
    override fun loadingComplete(): AccountListFragmentPresenterState
            = AccountListFragmentPresenterState(isLoading(), !isEditMode())

    /**
     * Returns a new state that inverts the first flag and keeps the second, so (false, true)
     * becomes (true, true).
     */
    override fun toggleEditMode(): AccountListFragmentPresenterState
            = AccountListFragmentPresenterState(!isLoading(), isEditMode())

}
