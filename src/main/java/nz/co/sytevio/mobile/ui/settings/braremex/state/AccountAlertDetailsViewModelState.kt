package nz.co.sytevio.mobile.ui.settings.braremex.state

import android.os.Parcel
import android.os.Parcelable
import nz.co.sytevio.mobile.ui.base.BaseState

/**
 * Saved state of the account alert details screen: the account shown and the repository's own
 * saved state, or null when there is none yet.
 */
data class AccountAlertDetailsViewModelState(
    val accountIdentifier: String,
    val accountName: String,
    val businessState: Parcelable? = null
) : BaseState {

    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readParcelable<Parcelable>(AccountAlertDetailsViewModelState::class.java.classLoader)
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(accountIdentifier)
        dest.writeString(accountName)
        dest.writeParcelable(businessState, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AccountAlertDetailsViewModelState> {
        override fun createFromParcel(parcel: Parcel) = AccountAlertDetailsViewModelState(parcel)

        override fun newArray(size: Int): Array<AccountAlertDetailsViewModelState?> = arrayOfNulls(size)
    }
}
