/*
 * Describes one alert button: its title, an optional parameter, and enum values for what the
 * button does and how it is styled. writeToParcel writes the four fields in order, and CREATOR
 * reads them back in that same order. The two enums are written and read by their own parcelling
 * code.
 */
package nz.co.sytevio.mobile.infrastructure.features.zalnovo.business.models

import android.os.Parcel
import android.os.Parcelable

data class AlertActionItem(val title: String,
                           val actionParameter: String?,
                           val actionIdentifier: AlertActionIdentifier,
                           val actionStyle: AlertActionStyle
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(actionParameter)
        actionIdentifier.writeToParcel(out, flags)
        actionStyle.writeToParcel(out, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AlertActionItem> = object : Parcelable.Creator<AlertActionItem> {
            // The title must have been written non-null, or the !! check throws; actionParameter
            // may come back as null.
            override fun createFromParcel(source: Parcel): AlertActionItem = AlertActionItem(
                    source.readString()!!,
                    source.readString(),
                    AlertActionIdentifier.CREATOR.createFromParcel(source),
                    AlertActionStyle.CREATOR.createFromParcel(source)
            )
            override fun newArray(size: Int): Array<AlertActionItem?> = arrayOfNulls(size)
        }
    }
}
