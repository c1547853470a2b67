package nz.co.sytevio.mobile.ui.settings.braremex.state

import android.os.Parcel
import android.os.Parcelable
import nz.co.sytevio.mobile.ui.base.BaseState

/**
 * Saved state of the account alerts screen: the repository's own saved state, or null when it
 * has none.
 */
data class BrareMexViewModelState(val businessState: Parcelable?) : BaseState {

    constructor(parcel: Parcel) : this(parcel.readParcelable<Parcelable>(BrareMexViewModelState::class.java.classLoader))

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(businessState, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<BrareMexViewModelState> {
        override fun createFromParcel(parcel: Parcel) = BrareMexViewModelState(parcel)

        override fun newArray(size: Int): Array<BrareMexViewModelState?> = arrayOfNulls(size)
    }
}
