/*
 * Describes one selectable card design: a drawable resource id for its image and the design name,
 * which SelreMexViewHolder compares to decide which row is ticked. An int is written and then a
 * string, and they are read back in that order.
 */
package nz.co.sytevio.mobile.ui.openproduct.calravo.viewmodeldata

import android.os.Parcel
import android.os.Parcelable
import app.base2.InstructionRow
import app.support.readString

data class SelreMexViewModelData(private val cardDesignResource: Int, private val cardDesign: String) : InstructionRow, Parcelable {
    /**
     * The name is read through the imported readString helper with the parcel as its argument
     * rather than through Parcel.readString.
     */
    constructor(parcel: Parcel) : this(parcel.readInt(), readString(parcel))

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(cardDesignResource)
        parcel.writeString(cardDesign)
    }

    override fun describeContents(): Int {
        return 0
    }

    fun getCardDesign() = cardDesign

    fun getCardDesignResource() = cardDesignResource

    companion object CREATOR : Parcelable.Creator<SelreMexViewModelData> {
        override fun createFromParcel(parcel: Parcel): SelreMexViewModelData {
            return SelreMexViewModelData(parcel)
        }

        override fun newArray(size: Int): Array<SelreMexViewModelData?> {
            return arrayOfNulls(size)
        }
    }
}
