/*
 * Carries one alert action's five strings through a parcel. writeToParcel writes them in
 * declaration order and the nested creator reads them in that same order, so AlertViewStateData
 * can embed several actions back to back.
 */
package nz.co.sytevio.mobile.ui.zalnovo.data

import android.os.Parcel
import android.os.Parcelable

data class AlertActionViewStateData(
    val alertIdentifier: String,
    val type: String,
    val parameter: String?,
    val title: String,
    val style: String
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(alertIdentifier)
        out.writeString(type)
        out.writeString(parameter)
        out.writeString(title)
        out.writeString(style)
    }

    override fun describeContents(): Int {
        return 0
    }

    class AlertActionViewStateDataCreator : Parcelable.Creator<AlertActionViewStateData> {
        override fun createFromParcel(parcel: Parcel): AlertActionViewStateData {
            // Only parameter may be null. The other four use !!, so a null at their position
            // throws NullPointerException, and reading any field out of order shifts every later
            // value.
            return AlertActionViewStateData(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<AlertActionViewStateData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AlertActionViewStateData> =
            AlertActionViewStateDataCreator()
    }
}
