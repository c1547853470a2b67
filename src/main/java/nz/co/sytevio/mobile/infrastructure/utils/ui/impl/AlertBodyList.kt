/*
 * Carries a non-null array of alert body strings through a Parcel, writing and reading the array
 * in the same order.
 */
package nz.co.sytevio.mobile.infrastructure.utils.ui.impl

import android.os.Parcel
import android.os.Parcelable
import app.support.readStringArray

class AlertBodyList(val items: Array<String>) : Parcelable {
    /**
     * Rebuilds the list from a Parcel; if the array read back is null, checkNotNull throws
     * IllegalStateException.
     */
    constructor(source: Parcel) : this(
        checkNotNull(source.createStringArray())
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeStringArray(items)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AlertBodyList> = object : Parcelable.Creator<AlertBodyList> {
            override fun createFromParcel(source: Parcel): AlertBodyList = AlertBodyList(source)
            override fun newArray(size: Int): Array<AlertBodyList?> = arrayOfNulls(size)
        }
    }
}
