/*
 * Describes a list row that is either a header or an error body. It is titled by a string resource
 * or by literal text, and it parcels itself as two ints and an optional string.
 */
package nz.co.sytevio.mobile.ui.others.viewmodeldata

import android.os.Parcel
import android.os.Parcelable
import app.base2.InstructionRow

data class HeaderOrErrorViewModelData (
    val titleResID: Int,
    val what: HeaderOrErrorViewModelData.What,
    val title: String? = null) : InstructionRow, Parcelable {

    /**
     * Text-title form: titleResID is set to 0.
     */
    constructor(title: String, what: What) : this(0, what, title)

    /**
     * Indexes What.values() with the stored ordinal, so an out-of-range int throws.
     */
    constructor(source: Parcel) : this(
            source.readInt(),
            What.values()[source.readInt()],
            source.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(titleResID)
        // Stores the ordinal, not value, so reordering What changes how earlier parcels decode.
        dest.writeInt(what.ordinal)
        dest.writeString(title)
    }

    override fun describeContents() = 0

    enum class What(val value: Int) {
        HEADER(100),
        ERROR_BODY(200)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HeaderOrErrorViewModelData> = object :
            Parcelable.Creator<HeaderOrErrorViewModelData> {
            override fun createFromParcel(source: Parcel): HeaderOrErrorViewModelData = HeaderOrErrorViewModelData(source)
            override fun newArray(size: Int): Array<HeaderOrErrorViewModelData?> = arrayOfNulls(size)
        }
    }
}
