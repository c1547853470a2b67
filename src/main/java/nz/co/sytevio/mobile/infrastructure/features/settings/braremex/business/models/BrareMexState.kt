/*
 * Parcelable wrapper around the list of account alert items that the interactor holds; writeList
 * parcels the list whole, and it is read back into a mutable list.
 */
package nz.co.sytevio.mobile.infrastructure.features.settings.braremex.business.models

import android.os.Parcel
import android.os.Parcelable
import nz.co.sytevio.mobile.infrastructure.base.BaseBusinessState

data class BrareMexState(var brareMexList: List<AccountAlertItemState>? = null): BaseBusinessState {
    /**
     * After reading, the list is never null; a null list comes back empty.
     */
    constructor(parcel: Parcel) : this(
            mutableListOf<AccountAlertItemState>().apply { parcel.readList(this, AccountAlertItemState ::class.java.classLoader) }) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeList(brareMexList)
    }

    companion object CREATOR : Parcelable.Creator<BrareMexState> {
        override fun createFromParcel(parcel: Parcel): BrareMexState {
            return BrareMexState(parcel)
        }

        override fun newArray(size: Int): Array<BrareMexState?> {
            return arrayOfNulls(size)
        }
    }


}
