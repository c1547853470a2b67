/*
 * Lists the alert categories, each with a string key. Parcelling writes the constant's name and
 * reads it back with valueOf, so both sides depend on the constant names rather than the keys.
 * fromKey turns incoming text into a constant, ignoring case.
 */
package nz.co.sytevio.mobile.infrastructure.features.zalnovo.business.models

import android.os.Parcel
import android.os.Parcelable
import java.util.Locale

enum class AlertType(val key: String) : Parcelable {

    HomeLoan("HomeLoan"),
    Generic("Generic"),
    TaxDetails("TaxDetails"),
    MissingMobileNumber("MissingMobileNumber"),
    MissingEmailAddress("MissingEmailAddress"),
    VerifyMobileNumber("VerifyMobileNumber"),
    VerifyHomeAddress("VerifyHomeAddress"),
    Unknown("");

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AlertType> = object : Parcelable.Creator<AlertType> {
            // A null string fails the !! check, and a name that is not one of these constants
            // makes valueOf throw.
            override fun createFromParcel(source: Parcel): AlertType = AlertType.valueOf(source.readString()!!)
            override fun newArray(size: Int): Array<AlertType?> = arrayOfNulls(size)
        }

        /**
         * Null or unmatched text returns Unknown; for example, "taxdetails" matches TaxDetails
         * once both sides are lowercased.
         */
        internal fun fromKey(identifier: String?): AlertType {
            return identifier
                    ?.let {
                        values().find { it.key.lowercase(Locale.getDefault()) == identifier.lowercase(Locale.getDefault()) }
                    }
                    ?: Unknown

        }
    }

}
