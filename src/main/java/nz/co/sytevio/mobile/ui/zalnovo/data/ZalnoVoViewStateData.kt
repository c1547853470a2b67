/*
 * Wraps an optional list of alerts for parcelling. It writes a presence flag, then the count, then
 * each AlertViewStateData inline, so all alerts and their actions land in one flat sequence. The
 * creator reverses these steps and rebuilds each alert through AlertViewStateData.CREATOR.
 */
package nz.co.sytevio.mobile.ui.zalnovo.data

import android.os.Parcel
import android.os.Parcelable

data class ZalnoVoViewStateData(val alertsList: List<AlertViewStateData>? = null) :
    Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        // A null list writes only 0, while an empty list writes 1 and then 0 and reads back as
        // empty rather than null.
        if (alertsList == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(alertsList.size)
            for (alertViewStateData in alertsList) {
                alertViewStateData.writeToParcel(out, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class ZalnoVoViewStateDataCreator : Parcelable.Creator<ZalnoVoViewStateData> {
        override fun createFromParcel(parcel: Parcel): ZalnoVoViewStateData {
            var alerts: ArrayList<AlertViewStateData>? = null
            // With two alerts the reader sees 1, then 2, then each alert's fields. A count that
            // differs from the alerts that follow would misread everything after it.
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                alerts = ArrayList(size)
                for (i in 0 until size) {
                    alerts.add(AlertViewStateData.CREATOR.createFromParcel(parcel))
                }
            }
            return ZalnoVoViewStateData(alerts)
        }

        override fun newArray(size: Int): Array<ZalnoVoViewStateData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ZalnoVoViewStateData> =
            ZalnoVoViewStateDataCreator()
    }
}
