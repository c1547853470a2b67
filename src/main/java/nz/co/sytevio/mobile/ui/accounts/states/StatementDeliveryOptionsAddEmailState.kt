/*
 * Combines the add-email sub-state with the contact details and an in-progress flag for the
 * statement delivery add-email flow, and moves them through a Parcel. The constructor reads the
 * sub-state, the contact details, then the flag as an int, which matches the write order in
 * writeToParcel.
 */
package nz.co.sytevio.mobile.ui.accounts.states

import android.os.Parcel
import android.os.Parcelable
import app.support.readNonNullParcelable
import nz.co.sytevio.mobile.infrastructure.data.model.settings.contactdetails.ContactDetails
import nz.co.sytevio.mobile.ui.base.BaseState
import nz.co.sytevio.mobile.ui.settings.contactdetails.state.AddEmailState

data class StatementDeliveryOptionsAddEmailState(
    val addEmailState: AddEmailState,
    val contactDetails: ContactDetails?,
    val isUpdateRequestInProgress: Boolean
) : BaseState,
    Parcelable {
    constructor(source: Parcel) : this(
        source.readNonNullParcelable(
            AddEmailState::class.java.classLoader),
        source.readParcelable(
            ContactDetails::class.java.classLoader),
        1 == source.readInt()
    )

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StatementDeliveryOptionsAddEmailState> =
            object : Parcelable.Creator<StatementDeliveryOptionsAddEmailState> {
                override fun createFromParcel(source: Parcel): StatementDeliveryOptionsAddEmailState =
                    StatementDeliveryOptionsAddEmailState(source)

                override fun newArray(size: Int): Array<StatementDeliveryOptionsAddEmailState?> = arrayOfNulls(size)
            }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(addEmailState, 0)
        dest.writeParcelable(contactDetails, 0)
        // The flag is stored as 1 for true and 0 for false, and the constructor treats only 1 as
        // true.
        dest.writeInt((if (isUpdateRequestInProgress) 1 else 0))
    }
}
