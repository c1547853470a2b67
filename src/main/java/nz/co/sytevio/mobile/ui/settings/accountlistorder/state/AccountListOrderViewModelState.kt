/*
 * Holds the account order screen's state as two optional lists of account rows, one as first
 * loaded and one after the user reorders it, so the state can pass through a Parcel. writeToParcel
 * writes initialList and then reorderedList, and the Parcel constructor reads them back in that
 * same order.
 */
package nz.co.sytevio.mobile.ui.settings.accountlistorder.state

import android.os.Parcel
import android.os.Parcelable

import nz.co.sytevio.mobile.ui.base.BaseState
import nz.co.sytevio.mobile.ui.settings.accountlistorder.viewmodeldata.AccountListOrderViewModelData

data class AccountListOrderViewModelState(
        val initialList: List<AccountListOrderViewModelData>? = null,
        val reorderedList: List<AccountListOrderViewModelData>? = null
) : BaseState, Parcelable {

    // Parcelable boilerplate
    constructor(source: Parcel) : this(
            ArrayList<AccountListOrderViewModelData>().apply { source.readList(this, AccountListOrderViewModelData::class.java.classLoader) },
            ArrayList<AccountListOrderViewModelData>().apply { source.readList(this, AccountListOrderViewModelData::class.java.classLoader) }
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeList(initialList)
        writeList(reorderedList)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccountListOrderViewModelState> = object : Parcelable.Creator<AccountListOrderViewModelState> {
            override fun createFromParcel(source: Parcel): AccountListOrderViewModelState = AccountListOrderViewModelState(source)
            override fun newArray(size: Int): Array<AccountListOrderViewModelState?> = arrayOfNulls(size)
        }
    }
}
