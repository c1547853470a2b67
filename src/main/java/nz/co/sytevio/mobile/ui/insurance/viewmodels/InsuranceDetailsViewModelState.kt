/*
 * Holds the three values InsuranceDetailsViewModel needs for restoring: policy identifier, tab
 * title and policy type. It is a Parcelable so the values can be kept in a Bundle. Equality,
 * hashing and toString cover all three fields.
 */
package nz.co.sytevio.mobile.ui.insurance.viewmodels

import android.os.Parcel
import android.os.Parcelable
import app.support.readString
import nz.co.sytevio.mobile.ui.base.BaseState

class InsuranceDetailsViewModelState(
    val policyIdentifier: String,
    val tabTitle: String,
    val policyType: String
) : BaseState, Parcelable {

    /**
     * Reads the strings in the same order writeToParcel writes them; changing one order without
     * the other swaps the fields.
     */
    constructor(parcel: Parcel) : this(
        readString(parcel),
        readString(parcel),
        readString(parcel)
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(policyIdentifier)
        dest.writeString(tabTitle)
        dest.writeString(policyType)
    }

    override fun describeContents(): Int {
        // Zero means the parcel holds no file descriptors.
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InsuranceDetailsViewModelState) return false

        if (policyIdentifier != other.policyIdentifier) return false
        if (tabTitle != other.tabTitle) return false
        if (policyType != other.policyType) return false

        return true
    }

    override fun hashCode(): Int {
        var result = policyIdentifier.hashCode()
        result = 31 * result + tabTitle.hashCode()
        result = 31 * result + policyType.hashCode()
        return result
    }

    override fun toString(): String {
        return "InsuranceDetailsViewModelState(policyIdentifier=$policyIdentifier, tabTitle=$tabTitle, policyType=$policyType)"
    }


    /**
     * Android looks up this CREATOR field to rebuild instances and arrays from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<InsuranceDetailsViewModelState> {
        override fun createFromParcel(parcel: Parcel): InsuranceDetailsViewModelState {
            return InsuranceDetailsViewModelState(parcel)
        }

        override fun newArray(size: Int): Array<InsuranceDetailsViewModelState?> {
            return arrayOfNulls(size)
        }
    }
}
