/*
 * Represents a country by its code with an optional display name, and can write both to a Parcel
 * and read them back. Equality and hashing use only countryCode, so Country("AB", "Name") equals
 * Country("AB").
 */
package nz.co.sytevio.mobile.ui.settings.zenvedor.datatypes

import android.os.Parcel
import android.os.Parcelable

import app.base2.InstructionRow

import app.support.readNonNullString

import nz.co.sytevio.mobile.infrastructure.utils.KParcelable

data class Country(val countryCode: String, val displayName: String? = null) : KParcelable, InstructionRow {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Country> = object : Parcelable.Creator<Country> {
            override fun createFromParcel(source: Parcel) = Country(source)

            override fun newArray(size: Int) = arrayOfNulls<Country>(size)
        }
    }

    /**
     * This replaces the data class equals, so displayName is ignored here and in hashCode.
     */
    override fun equals(other: Any?) = other is Country &&
            countryCode == other.countryCode

    override fun hashCode() = countryCode.hashCode()

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(countryCode)
        dest.writeString(displayName)
    }

    /**
     * The code is read as non-null, while the display name may come back null, matching the order
     * in writeToParcel.
     */
    private constructor(source: Parcel) : this(source.readNonNullString(), source.readString())
}
