/*
 * Tracks the set-PIN flow: which PIN step is current, plus a state for the first entry and a
 * separate one for the re-entry. The step option is stored as its enum ordinal, and the two step
 * states are stored as nested parcelables.
 */
package nz.co.sytevio.mobile.ui.cards.states

import android.os.Parcel
import android.os.Parcelable
import app.support.readNonNullParcelable as readRequiredParcelable
import nz.co.sytevio.mobile.ui.base.BaseState
import nz.co.sytevio.mobile.ui.cards.viewmodels.ManageCardPinCoordinatorViewModel

/**
 * Coordinator state to manage the set pin workflow.
 */
data class ManageCardPINCoordinatorState(
    val pinStateOption: ManageCardPinCoordinatorViewModel.PinStateOptions,
    val enterPINState: ManageCardPINState,
    val reEnterPINState: ManageCardPINState
) : BaseState {

    /**
     * The stored ordinal is read back as an index into values(), so reordering or removing
     * PinStateOptions constants changes what saved parcels restore to, and an out-of-range index
     * throws.
     */
    constructor(parcel: Parcel) : this(
        ManageCardPinCoordinatorViewModel.PinStateOptions.values()[parcel.readInt()],
        parcel.readRequiredParcelable(ManageCardPINState::class.java.classLoader),
        parcel.readRequiredParcelable(ManageCardPINState::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(pinStateOption.ordinal)
        parcel.writeParcelable(enterPINState, flags)
        parcel.writeParcelable(reEnterPINState, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ManageCardPINCoordinatorState> {
        override fun createFromParcel(parcel: Parcel) = ManageCardPINCoordinatorState(parcel)
        override fun newArray(size: Int): Array<ManageCardPINCoordinatorState?> = arrayOfNulls(size)
    }
}
