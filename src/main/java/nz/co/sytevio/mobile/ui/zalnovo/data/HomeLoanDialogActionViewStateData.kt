/*
 * Holds a title, subtitle and home loan identifier as value data that can be passed through a
 * Parcel, with equality, hashing and text form all based on those three fields.
 */
package nz.co.sytevio.mobile.ui.zalnovo.data

import android.os.Parcel
import android.os.Parcelable

class HomeLoanDialogActionViewStateData(
    val title: String,
    val subtitle: String,
    val homeLoanIdentifier: String
) : Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HomeLoanDialogActionViewStateData) return false

        if (title != other.title) return false
        if (subtitle != other.subtitle) return false
        if (homeLoanIdentifier != other.homeLoanIdentifier) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        // Standard 31-multiplier combine: for field hashes a, b and c the result is 31*(31*a+b)+c,
        // so equal field values always give the same hash.
        result = 31 * result + subtitle.hashCode()
        result = 31 * result + homeLoanIdentifier.hashCode()
        return result
    }

    override fun toString(): String {
        return "HomeLoanDialogActionViewStateData(title=$title, subtitle=$subtitle, " +
            "homeLoanIdentifier=$homeLoanIdentifier)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // Fields are written in the order title, subtitle, identifier, and createFromParcel
            // reads them back in this exact order, so both must change together.
            writeString(title)
            writeString(subtitle)
            writeString(homeLoanIdentifier)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HomeLoanDialogActionViewStateData> {
        override fun createFromParcel(parcel: Parcel): HomeLoanDialogActionViewStateData {
            return with(parcel) {
                HomeLoanDialogActionViewStateData(
                    title = readString()!!,
                    subtitle = readString()!!,
                    homeLoanIdentifier = readString()!!
                )
            }
        }

        override fun newArray(size: Int): Array<HomeLoanDialogActionViewStateData?> {
            return arrayOfNulls(size)
        }
    }
}
