/*
 * Lists the known alert action kinds, each with a string key, and maps incoming text onto them.
 * Parcelling writes the constant's name and reads it back with valueOf. fromKey instead matches on
 * the key, ignoring case, and falls back to Unknown.
 */
package nz.co.sytevio.mobile.infrastructure.features.zalnovo.business.models

import android.os.Parcel
import android.os.Parcelable
import java.util.Locale

enum class AlertActionIdentifier(val key: String) : Parcelable {

    HomeLoanRefix("HomeLoanRefix"),
    Dismiss("Dismiss"),
    WebLinkURL("WebLinkURL"),
    UpdateTaxDetails("UpdateTaxDetails"),
    AddMobileNumber("AddMobileNumber"),
    CheckMobileNumber("CheckMobileNumber"),
    AddEmailAddress("AddEmailAddress"),
    CheckHomeAddress("CheckHomeAddress"),
    Unknown("")
    ;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AlertActionIdentifier> = object : Parcelable.Creator<AlertActionIdentifier> {
            // valueOf needs the exact constant name that writeToParcel wrote, for example
            // "Dismiss". A name that is not in this enum throws, and a null string fails at the !!
            // check.
            override fun createFromParcel(source: Parcel): AlertActionIdentifier = AlertActionIdentifier.valueOf(source.readString()!!)
            override fun newArray(size: Int): Array<AlertActionIdentifier?> = arrayOfNulls(size)
        }

        /**
         * Null input, or text that matches no key, gives Unknown. For example, "weblinkurl" yields
         * WebLinkURL because both sides are lowercased with the default locale.
         */
        internal fun fromKey(identifier: String?): AlertActionIdentifier {
            return identifier
                    ?.let {
                        values().find { it.key.lowercase(Locale.getDefault()) == identifier.lowercase(Locale.getDefault()) }
                    }
                    ?: Unknown
        }
    }
}
