/*
 * Holds a home loan identifier and a variableRate flag for parcelling. The string is written first
 * and then the flag as 1 or 0, and the nested creator reads them back in the same order.
 */
package nz.co.sytevio.mobile.ui.zalnovo.data

import android.os.Parcel
import android.os.Parcelable

data class HomeLoanActionViewStateData(val homeLoanIdentifier: String, val variableRate: Boolean) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(homeLoanIdentifier)
        out.writeInt(if (variableRate) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class HomeLoanActionViewStateDataCreator : Parcelable.Creator<HomeLoanActionViewStateData> {
        override fun createFromParcel(parcel: Parcel): HomeLoanActionViewStateData {
            // Any non-zero int reads as true. The identifier uses !!, so a null string there
            // throws NullPointerException.
            return HomeLoanActionViewStateData(
                parcel.readString()!!,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<HomeLoanActionViewStateData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HomeLoanActionViewStateData> =
            HomeLoanActionViewStateDataCreator()
    }
}
