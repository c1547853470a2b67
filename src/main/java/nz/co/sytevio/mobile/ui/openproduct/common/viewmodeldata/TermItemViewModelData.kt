/*
 * Holds one term row (order, text, optional blurb, url, mandatory flag and a mutable read flag)
 * and turns it into a Parcel and back, with the writer and TermItemCreator agreeing field by
 * field.
 */
package nz.co.sytevio.mobile.ui.openproduct.common.viewmodeldata

import android.os.Parcel
import android.os.Parcelable
import app.base2.InstructionRow

data class TermItemViewModelData(
        val displayOrder: Int,
        val displayText: String,
        val additionalBlurb: String? = null,
        val url: String,
        val mandatory: Boolean = false,
        var read: Boolean = false
) : InstructionRow, Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(displayOrder)
        out.writeString(displayText)
        out.writeString(additionalBlurb)
        out.writeString(url)
        // Booleans travel as ints, 1 for true and 0 for false, and the creator reads any non-zero
        // as true, so read=true goes out as 1 and comes back true.
        out.writeInt((if (mandatory) 1 else 0))
        out.writeInt((if (read) 1 else 0))
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TermItemViewModelData> = TermItemCreator()
    }

    class TermItemCreator : Parcelable.Creator<TermItemViewModelData> {
        override fun createFromParcel(source: Parcel): TermItemViewModelData {
            // Arguments are read by position in write order; additionalBlurb may come back null,
            // while the other strings are forced with !! and throw if the parcel holds null there.
            return TermItemViewModelData(
                    source.readInt(),
                    source.readString()!!,
                    source.readString(),
                    source.readString()!!,
                    (source.readInt() != 0),
                    (source.readInt() != 0)
            )
        }

        override fun newArray(size: Int): Array<TermItemViewModelData?> {
            return arrayOfNulls(size)
        }
    }
}
