/*
 * Describes one organization row for display: its business client number, a name that can be
 * edited, and a retail flag. Value equality and Parcelable support let rows survive inside
 * BusinessListState's typed list. The parcel form is a string, a string and an int in that fixed
 * order, and the Parcel constructor reads them back the same way.
 */
package nz.co.sytevio.mobile.ui.settings.businessdetails.viewmodels

import android.os.Parcel
import android.os.Parcelable

import app.base2.InstructionRow
import app.support.readNonNullString as readRequiredString

class OrganizationsViewModel(
    val businessClientNumber: String,
    var name: String?,
    val isRetail: Boolean) : InstructionRow, Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(businessClientNumber)
        dest.writeString(name)
        // The flag is stored as the int 1 or 0, and the reading constructor decodes it by
        // comparing against 1.
        dest.writeInt((if(isRetail) 1 else 0))
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OrganizationsViewModel) return false

        if (businessClientNumber != other.businessClientNumber) return false
        // name is a var, so changing it changes both equality and the hash code while the row sits
        // in a hashed collection.
        if (name != other.name) return false
        if (isRetail != other.isRetail) return false

        return true
    }

    override fun hashCode(): Int {
        var result = businessClientNumber.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (if (isRetail) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "OrganizationsViewModel(businessClientNumber=$businessClientNumber, name=$name, isRetail=$isRetail)"
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<OrganizationsViewModel> = object : Parcelable.Creator<OrganizationsViewModel> {
            override fun createFromParcel(source: Parcel): OrganizationsViewModel {
                return OrganizationsViewModel(source)
            }

            override fun newArray(size: Int): Array<OrganizationsViewModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * businessClientNumber is read with readRequiredString because the property is non-null, while
     * name may come back null. Any stored int other than 1 decodes as false, for example 0 or 2.
     */
    constructor(source: Parcel) : this(
        source.readRequiredString(),
        source.readString() ,
        source.readInt() == 1)
}
