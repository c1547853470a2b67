/*
 * Holds the parcelable screen state for opening a new account: the shared commons state plus the
 * identifier of the opened account, with value equality over both fields.
 */
package nz.co.sytevio.mobile.ui.openproduct.everyday

import android.os.Parcel
import android.os.Parcelable
import nz.co.sytevio.mobile.ui.base.BaseState
import nz.co.sytevio.mobile.ui.openproduct.common.contracts.OpenNewAccountCommonsContract
import app.support.readParcelable
import app.support.readString

class OpenNewAccountState(val commonState: OpenNewAccountCommonsContract.State, val openedAccountIdentifier: String) :
    BaseState, Parcelable {

    /**
     * Reads the fields in the same order `writeToParcel` writes them. `commonState` must be
     * present, since the non-null assertion throws otherwise.
     */
    constructor(parcel: Parcel) : this(
        readParcelable<OpenNewAccountCommonsContract.State>(parcel, OpenNewAccountCommonsContract.State::class.java.classLoader)!!,
        readString(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(commonState, flags)
        parcel.writeString(openedAccountIdentifier)
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OpenNewAccountState) return false

        if (commonState != other.commonState) return false
        if (openedAccountIdentifier != other.openedAccountIdentifier) return false

        return true
    }

    /**
     * Combines both fields with the usual 31 multiplier, so states that are equal by `equals` hash
     * equally.
     */
    override fun hashCode(): Int {
        var result = commonState.hashCode()
        result = 31 * result + openedAccountIdentifier.hashCode()
        return result
    }

    override fun toString(): String {
        return "OpenNewAccountState(commonState=$commonState, openedAccountIdentifier=$openedAccountIdentifier)"
    }

    /**
     * Android looks up the `CREATOR` field by name to rebuild instances from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<OpenNewAccountState> {
        override fun createFromParcel(parcel: Parcel): OpenNewAccountState {
            return OpenNewAccountState(parcel)
        }

        override fun newArray(size: Int): Array<OpenNewAccountState?> {
            return arrayOfNulls(size)
        }
    }
}
