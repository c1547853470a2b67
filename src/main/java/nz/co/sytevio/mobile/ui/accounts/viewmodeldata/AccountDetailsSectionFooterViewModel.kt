/*
 * Holds a section footer row: a required title and an optional action identifier. It parcels them
 * in that order, title first, and the Parcel constructor reads them back in the same order.
 */
package nz.co.sytevio.mobile.ui.accounts.viewmodeldata

import android.os.Parcel
import android.os.Parcelable
import app.base2.InstructionRow
import app.support.readString

data class AccountDetailsSectionFooterViewModel(val title: String,
        val actionIdentifier: String?) : InstructionRow, Parcelable {
    /**
     * title is read with the app.support readString helper. actionIdentifier uses
     * Parcel.readString, so a null written for it comes back null.
     */
    constructor(parcel: Parcel) : this(
        readString(parcel),
        parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(actionIdentifier)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AccountDetailsSectionFooterViewModel> {
        override fun createFromParcel(parcel: Parcel): AccountDetailsSectionFooterViewModel {
            return AccountDetailsSectionFooterViewModel(parcel)
        }

        override fun newArray(size: Int): Array<AccountDetailsSectionFooterViewModel?> {
            return arrayOfNulls(size)
        }
    }
}
