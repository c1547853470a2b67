/*
 * Parcelable carrier for a policy identifier, a policy type and a tab title, which
 * InsuranceDetailsFragment.newInstance stores in its arguments. writeToParcel and the Parcel
 * constructor must agree on field order. equals, hashCode and toString each cover all three
 * fields.
 */
package nz.co.sytevio.mobile.ui.insurance.bundles

import android.os.Parcel
import android.os.Parcelable
import app.support.readNonNullString as requireString

class InsuranceTabDetailBundle(val policyIdentifier: String, val policyType: String, val tabTitle: String) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = TabDetailBundleCreator()
    }

    /**
     * Three reads in the write order used by writeToParcel: identifier, type, then tab title.
     */
    constructor(source: Parcel) : this(
        source.requireString(),
        source.requireString(),
        source.requireString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(policyIdentifier)
        dest.writeString(policyType)
        dest.writeString(tabTitle)
    }

    override fun describeContents(): Int {
        return 0
    }

    class TabDetailBundleCreator : Parcelable.Creator<InsuranceTabDetailBundle> {
        override fun createFromParcel(source: Parcel): InsuranceTabDetailBundle {
            return InsuranceTabDetailBundle(
                source
            )
        }

        override fun newArray(size: Int): Array<InsuranceTabDetailBundle?> {
            return arrayOfNulls(size)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InsuranceTabDetailBundle) return false

        if (policyIdentifier != other.policyIdentifier) return false
        if (policyType != other.policyType) return false
        if (tabTitle != other.tabTitle) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the three hashes with multiplier 31; for hashes a, b and c the result is 31 * (31
        // * a + b) + c.
        var result = policyIdentifier.hashCode()
        result = 31 * result + policyType.hashCode()
        result = 31 * result + tabTitle.hashCode()
        return result
    }

    override fun toString(): String {
        return "InsuranceTabDetailBundle(policyIdentifier=$policyIdentifier, policyType=$policyType, tabTitle=$tabTitle)"
    }
}
