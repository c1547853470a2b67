/*
 * Carries one organization in the business-details settings: the client number, name and retail
 * flag from Organization, plus a JSON-mapped flag that says whether its contact details may be
 * edited. The four-argument constructor fills the inherited fields after the primary constructor
 * has set the flag. The parcel constructor must read values in the exact order writeToParcel
 * writes them, so the two must change together. Equality covers all four values.
 */
package nz.co.sytevio.mobile.infrastructure.data.model.settings.businessdetails

import android.os.Parcel
import android.os.Parcelable
import app.support.readString
import com.google.gson.annotations.SerializedName
import nz.co.sytevio.mobile.infrastructure.data.model.Organization

class OrganizationsDataModel(@SerializedName("ContactDetailsAreEditable") val contactDetailsAreEditable: Boolean) :
    Organization(), Parcelable {

    /**
     * Reads number, name, retail flag and editable flag in that order; booleans travel as ints,
     * and only 1 reads back as true.
     */
    constructor(source: Parcel) : this(
        readString(source),
        readString(source),
        1 == source.readInt(),
        1 == source.readInt()
    )

    /**
     * Lets callers set the inherited fields, which the primary constructor does not touch.
     */
    constructor(businessClientNumber: String, name: String, isRetail: Boolean, contactDetailsAreEditable: Boolean) : this(
        contactDetailsAreEditable
    ) {
        this.businessClientNumber = businessClientNumber
        this.name = name
        this.retail = isRetail
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(businessClientNumber)
        dest.writeString(name)
        dest.writeInt((if (retail) 1 else 0))
        dest.writeInt((if (contactDetailsAreEditable) 1 else 0))
    }

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OrganizationsDataModel) return false

        val that: OrganizationsDataModel = other

        if (this.contactDetailsAreEditable != that.contactDetailsAreEditable)
            return false
        // Inherited fields are compared only once the flag already matches; any mismatch among
        // them makes the objects unequal.
        if (this.businessClientNumber != that.businessClientNumber || this.name != that.name || this.retail != that.retail)
            return false
        return true
    }

    override fun hashCode(): Int {
        // Depends only on the editable flag, giving 1 when it is true and 0 when false; equal
        // objects share the flag, so they also share this hash.
        val result = if (contactDetailsAreEditable) 1 else 0
        return if (result != 0) 1 else result
    }

    override fun toString(): String {
        return "OrganizationsDataModel(contactDetailsAreEditable=$contactDetailsAreEditable)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrganizationsDataModel> =
            object : Parcelable.Creator<OrganizationsDataModel> {
                override fun createFromParcel(source: Parcel): OrganizationsDataModel =
                    OrganizationsDataModel(source)

                override fun newArray(size: Int): Array<OrganizationsDataModel?> = arrayOfNulls(size)
            }
    }
}
