/*
 * Holds the analytics category, the action and the three choice labels for yes, no and not set,
 * and lets them pass through an Android Parcel. The private constructor reads five strings back in
 * the order writeToParcel writes them. CREATOR hands that constructor to Android, so changing
 * either order alone would put values into the wrong fields.
 */
package nz.co.sytevio.mobile.ui.compliance

import android.os.Parcel
import android.os.Parcelable
import app.support.readString
import nz.co.sytevio.mobile.infrastructure.utils.KParcelable

data class BelriViaDetailsAnalyticsEvents(
    val category: String,
    val action: String,
    val yes: String,
    val no: String,
    val notSet: String
) : KParcelable {

    /**
     * Field order here must match the write order in writeToParcel.
     */
    private constructor(parcel: Parcel) : this(
        readString(parcel),
        readString(parcel),
        readString(parcel),
        readString(parcel),
        readString(parcel)
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(category)
        dest.writeString(action)
        dest.writeString(yes)
        dest.writeString(no)
        dest.writeString(notSet)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<BelriViaDetailsAnalyticsEvents> =
            object : Parcelable.Creator<BelriViaDetailsAnalyticsEvents> {
                override fun createFromParcel(source: Parcel) = BelriViaDetailsAnalyticsEvents(source)

                override fun newArray(size: Int) = arrayOfNulls<BelriViaDetailsAnalyticsEvents>(size)
            }
    }
}
