/*
 * Lists the alert action display styles, each with a string key. Parcelling stores the constant's
 * name and restores it with valueOf, and fromKey maps keys onto constants, ignoring case.
 */
package nz.co.sytevio.mobile.infrastructure.features.zalnovo.business.models

import android.os.Parcel
import android.os.Parcelable
import java.util.Locale

enum class AlertActionStyle(val key: String) : Parcelable {

    Primary("Primary"),
    Secondary("Secondary"),
    Link("Link"),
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
        val CREATOR: Parcelable.Creator<AlertActionStyle> = object : Parcelable.Creator<AlertActionStyle> {
            override fun createFromParcel(source: Parcel): AlertActionStyle = AlertActionStyle.valueOf(source.readString()!!)
            override fun newArray(size: Int): Array<AlertActionStyle?> = arrayOfNulls(size)
        }

        /**
         * A null identifier equals no lowercased key, so it falls through to Unknown like any
         * unmatched text; "LINK" yields Link.
         */
        internal fun fromKey(identifier: String?): AlertActionStyle {
            return values().find { identifier?.lowercase(Locale.getDefault()) == it.key.lowercase(Locale.getDefault()) } ?: Unknown
        }
    }
}
