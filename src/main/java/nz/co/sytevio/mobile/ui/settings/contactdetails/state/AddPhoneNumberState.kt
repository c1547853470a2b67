/*
 * Holds the add-phone-number screen's state, an optional saved error message and a business flag,
 * and moves it through a Parcel with matching write and read order.
 */
package nz.co.sytevio.mobile.ui.settings.contactdetails.state

import android.os.Parcel
import android.os.Parcelable
import nz.co.sytevio.mobile.ui.base.BaseState

data class AddPhoneNumberState(
    val savedErrorMessage: String?,
    val isBusiness: Boolean
) : BaseState, Parcelable {

    /**
     * The order must match writeToParcel: the string comes first, then the flag stored as an int,
     * where only 1 means true.
     */
    constructor(source: Parcel) : this(
        source.readString(),
        1 == source.readInt()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(savedErrorMessage)
            writeInt((if (isBusiness) 1 else 0))
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AddPhoneNumberState> = object : Parcelable.Creator<AddPhoneNumberState> {
            override fun createFromParcel(source: Parcel): AddPhoneNumberState {
                return AddPhoneNumberState(source)
            }

            override fun newArray(size: Int): Array<AddPhoneNumberState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
