/*
 * Holds styled info text for a list row. It parcels that text through TextUtils, which keeps the
 * text together with its parcelable spans rather than as a plain string.
 */
package nz.co.sytevio.mobile.ui.others.viewmodeldata

import android.os.Parcel
import android.os.Parcelable
import android.text.SpannableString
import android.text.TextUtils
import app.base2.InstructionRow

data class InfoSpannableViewModelData(var infoText: SpannableString) : InstructionRow, Parcelable {
    /**
     * Plain-string form; the text starts with no spans.
     */
    constructor(info: String) : this(SpannableString(info))

    /**
     * Rebuilds the text with the TextUtils reader that matches writeToParcel, then casts it to
     * SpannableString.
     */
    constructor(source: Parcel) : this(
            TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(source) as SpannableString
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = TextUtils.writeToParcel(
            infoText,
            dest,
            flags
    )

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InfoSpannableViewModelData> = object :
            Parcelable.Creator<InfoSpannableViewModelData> {
            override fun createFromParcel(source: Parcel): InfoSpannableViewModelData =
                    InfoSpannableViewModelData(source)

            override fun newArray(size: Int): Array<InfoSpannableViewModelData?> = arrayOfNulls(size)
        }
    }
}
