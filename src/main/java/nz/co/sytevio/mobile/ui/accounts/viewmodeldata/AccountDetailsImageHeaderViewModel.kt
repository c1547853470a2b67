/*
 * Carries a single drawable resource id for an image header row and parcels it as one Int. Without
 * an argument, resID is -1.
 */
package nz.co.sytevio.mobile.ui.accounts.viewmodeldata

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import app.base2.InstructionRow

data class AccountDetailsImageHeaderViewModel(@DrawableRes val resID: Int = -1) : InstructionRow, Parcelable {
    /**
     * Reads back the one Int that writeToParcel writes, so the default -1 also survives the round
     * trip unchanged.
     */
    constructor(parcel: Parcel) : this(parcel.readInt()) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(resID)
    }

    companion object CREATOR : Parcelable.Creator<AccountDetailsImageHeaderViewModel> {
        override fun createFromParcel(parcel: Parcel): AccountDetailsImageHeaderViewModel {
            return AccountDetailsImageHeaderViewModel(parcel)
        }

        override fun newArray(size: Int): Array<AccountDetailsImageHeaderViewModel?> {
            return arrayOfNulls(size)
        }
    }
}
