package nz.co.sytevio.mobile.ui.openproduct.common.viewmodeldata

import android.os.Parcel
import android.os.Parcelable
import app.base2.InstructionRow

data class RalroDexViewModelData(
        val key: String,
        val label: String,
        val description: String,
        val resourceID: Int,
        val metaData: MetaData
) : InstructionRow, Parcelable {

    /**
     * Fields go out in constructor order, and RalroDexCreator reads them back in that same
     * order. Any field added here must be added at the same position on both sides.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(key)
        out.writeString(label)
        out.writeString(description)
        out.writeInt(resourceID)
        // metaData is written inline with no marker of its own, so the reader must call
        // MetaData.CREATOR directly at this point.
        metaData.writeToParcel(out, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RalroDexViewModelData> = RalroDexCreator()
    }

    class RalroDexCreator : Parcelable.Creator<RalroDexViewModelData> {
        override fun createFromParcel(source: Parcel): RalroDexViewModelData {
            return RalroDexViewModelData(
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readInt(),
                    MetaData.CREATOR.createFromParcel(source)
            )
        }

        override fun newArray(size: Int): Array<RalroDexViewModelData?> {
            return arrayOfNulls(size)
        }
    }
}
