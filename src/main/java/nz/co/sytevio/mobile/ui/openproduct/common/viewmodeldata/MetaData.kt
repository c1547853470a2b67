/*
 * Holds an optional url with availability and enabled flags and parcels them in declaration order.
 * isEnabled defaults to true and is a var, so it can be switched after creation.
 */
package nz.co.sytevio.mobile.ui.openproduct.common.viewmodeldata

import android.os.Parcel
import android.os.Parcelable
import app.base2.InstructionRow

/**
 * Its var isEnabled takes part in equals and hashCode, so changing it changes both.
 */
data class MetaData(
    val url: String? = null,
    val isAvailable: Boolean = false,
    var isEnabled: Boolean = true
) : InstructionRow, Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readInt() != 0)

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(url)
        out.writeInt(if (isAvailable) 1 else 0)
        out.writeInt(if (isEnabled) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MetaData> {
        override fun createFromParcel(parcel: Parcel): MetaData {
            return MetaData(parcel)
        }

        override fun newArray(size: Int): Array<MetaData?> {
            return arrayOfNulls(size)
        }
    }
}
