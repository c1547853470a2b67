/*
 * Carries a policy identifier and a policy type title between Android components as a Parcelable,
 * with equality based on both values. The Parcel constructor reads the two strings back in the
 * same order that writeToParcel writes them. CREATOR is the static field the platform looks up to
 * rebuild instances.
 */
package nz.co.sytevio.mobile.ui.insurance.bundles

import android.os.Parcel
import android.os.Parcelable
import app.support.readNonNullString as requireString

class InsuranceDetailsBundle(val policyIdentifier: String, val policyTypeTitle: String) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = BundleCreator()
    }

    /**
     * Reads must follow the write order in writeToParcel, identifier first and then title;
     * swapping the order on either side would silently swap the fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.requireString(),
        parcel.requireString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(policyIdentifier)
        parcel.writeString(policyTypeTitle)
    }

    override fun describeContents(): Int {
        return 0
    }

    class BundleCreator : Parcelable.Creator<InsuranceDetailsBundle> {
        override fun createFromParcel(parcel: Parcel): InsuranceDetailsBundle {
            return InsuranceDetailsBundle(parcel)
        }

        override fun newArray(size: Int): Array<InsuranceDetailsBundle?> {
            return arrayOfNulls(size)
        }
    }

    override fun toString(): String {
        return "InsuranceDetailsBundle(policyIdentifier=$policyIdentifier, policyTypeTitle=$policyTypeTitle)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InsuranceDetailsBundle) return false

        if (policyIdentifier != other.policyIdentifier) return false
        if (policyTypeTitle != other.policyTypeTitle) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the two hashes as 31 * a + b, so bundles that are equal under equals always
        // hash equally.
        return 31 * policyIdentifier.hashCode() + policyTypeTitle.hashCode()
    }
}
