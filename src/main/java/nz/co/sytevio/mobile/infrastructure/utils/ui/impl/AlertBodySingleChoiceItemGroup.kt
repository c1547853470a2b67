/*
 * Parcels the items of a single-choice alert together with the index of the item checked by
 * default.
 */
package nz.co.sytevio.mobile.infrastructure.utils.ui.impl

import android.os.Parcel
import android.os.Parcelable
import app.support.readStringArray

class AlertBodySingleChoiceItemGroup(val items: Array<String>, val defaultCheckedItem: Int) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeStringArray(items)
        writeInt(defaultCheckedItem)
    }

    /**
     * Kotlin evaluates arguments left to right, so the array is read before the int, matching the
     * order in writeToParcel; a null array throws IllegalStateException.
     */
    constructor(source: Parcel) : this(
        checkNotNull(source.createStringArray()),
        source.readInt()
    )

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AlertBodySingleChoiceItemGroup> = object : Parcelable.Creator<AlertBodySingleChoiceItemGroup> {
            override fun createFromParcel(source: Parcel): AlertBodySingleChoiceItemGroup = AlertBodySingleChoiceItemGroup(source)
            override fun newArray(size: Int): Array<AlertBodySingleChoiceItemGroup?> = arrayOfNulls(size)
        }
    }
}
