/*
 * Holds one PIN entry step: an integer header title resource ID and a PIN string that may be null.
 */
package nz.co.sytevio.mobile.ui.cards.states

import android.os.Parcel
import android.os.Parcelable
import nz.co.sytevio.mobile.ui.base.BaseState

/**
 * State of a single PIN entry step in the set pin workflow.
 */
data class ManageCardPINState(
    val pinHeaderTitleResID: Int,
    val pin: String?
) : BaseState {

    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()
    )

    /**
     * Writes the int before the string, and the Parcel constructor reads them back in the same
     * order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(pinHeaderTitleResID)
        parcel.writeString(pin)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ManageCardPINState> {
        override fun createFromParcel(parcel: Parcel) = ManageCardPINState(parcel)
        override fun newArray(size: Int): Array<ManageCardPINState?> = arrayOfNulls(size)
    }
}
