/*
 * Saved state holding two payee values, originalPayeeViewModelData and payeeViewModelData, each
 * defaulting to its own fresh PayeeViewModelData, and flattening both into a Parcel.
 */
package nz.co.sytevio.mobile.ui.openproduct.common.states

import android.os.Parcel
import android.os.Parcelable
import nz.co.sytevio.mobile.ui.base.BaseState
import nz.co.sytevio.mobile.ui.openproduct.common.viewmodeldata.PayeeViewModelData
import app.support.readNonNullParcelable

data class AddExternalAccountState(
        val originalPayeeViewModelData: PayeeViewModelData = PayeeViewModelData(),
        val payeeViewModelData: PayeeViewModelData = PayeeViewModelData()
) : BaseState {

    /**
     * Reads the two payees in the order writeToParcel writes them, so the first one in the parcel
     * becomes originalPayeeViewModelData; changing the order on either side would swap the two on
     * restore.
     */
    constructor(parcel: Parcel) : this(
            parcel.readNonNullParcelable(PayeeViewModelData::class.java.classLoader),
            parcel.readNonNullParcelable(PayeeViewModelData::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeParcelable(originalPayeeViewModelData, flags)
        writeParcelable(payeeViewModelData, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AddExternalAccountState> {
        override fun createFromParcel(parcel: Parcel): AddExternalAccountState = AddExternalAccountState(parcel)
        override fun newArray(size: Int): Array<AddExternalAccountState?> = arrayOfNulls(size)
    }

}
