/*
 * Parcelable saved state for InsuranceTabsViewModel holding only the policy identifier, produced
 * by saveState and read back by restoreState; equality and hashing depend on that one field alone.
 */
package nz.co.sytevio.mobile.ui.insurance.viewmodels

import android.os.Parcel
import android.os.Parcelable
import app.support.readString
import nz.co.sytevio.mobile.ui.base.BaseState

class InsuranceTabsViewModelState(val policyIdentifier: String) : BaseState, Parcelable {

    /**
     * Reads back the single string that writeToParcel writes.
     */
    constructor(parcel: Parcel) : this(readString(parcel))

    override fun describeContents(): Int {
        // Zero means the parcel holds no file descriptors.
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InsuranceTabsViewModelState) return false

        if (this.policyIdentifier != other.policyIdentifier) return false

        return true
    }

    override fun hashCode(): Int {
        return policyIdentifier.hashCode()
    }

    override fun toString(): String {
        return "InsuranceTabsViewModelState(policyIdentifier=$policyIdentifier)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.policyIdentifier)
    }

    /**
     * Android uses this CREATOR to rebuild instances and arrays from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<InsuranceTabsViewModelState> {
        override fun createFromParcel(parcel: Parcel): InsuranceTabsViewModelState {
            return InsuranceTabsViewModelState(parcel)
        }

        override fun newArray(size: Int): Array<InsuranceTabsViewModelState?> {
            return arrayOfNulls(size)
        }
    }
}
