/*
 * Pairs an int titleResID with an optional text title and parcels them as an int followed by a
 * string. The Parcel constructor reads them back in that order, and the defaults of -1 and null
 * apply only when the object is built in code.
 */
package nz.co.sytevio.mobile.ui.accounts.viewmodeldata

import android.os.Parcel
import android.os.Parcelable
import app.base2.InstructionRow

data class StringOrIntTitleViewModel(
    val titleResID: Int = -1,
    val title: String? = null
) : InstructionRow, Parcelable {
    constructor(source: Parcel) : this(
        source.readInt(),
        source.readString()
    )

    /**
     * A null title is written as a null marker and read back as null by readString.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(titleResID)
        writeString(title)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StringOrIntTitleViewModel> = object :
            Parcelable.Creator<StringOrIntTitleViewModel> {
            override fun createFromParcel(source: Parcel): StringOrIntTitleViewModel =
                StringOrIntTitleViewModel(
                    source
                )

            override fun newArray(size: Int): Array<StringOrIntTitleViewModel?> = arrayOfNulls(size)
        }
    }
}
