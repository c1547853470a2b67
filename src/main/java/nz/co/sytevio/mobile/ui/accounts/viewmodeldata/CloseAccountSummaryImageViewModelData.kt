/*
 * Parcelable holder of one image resource id for a close-account summary row. It writes and reads
 * the id as a single Int.
 */
package nz.co.sytevio.mobile.ui.accounts.viewmodeldata

import android.os.Parcel
import android.os.Parcelable
import app.base2.InstructionRow

data class CloseAccountSummaryImageViewModelData(val imageResID: Int) : InstructionRow, Parcelable {
    /**
     * Reads the single Int that writeToParcel writes.
     */
    constructor(source: Parcel): this(
        source.readInt())

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(imageResID)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CloseAccountSummaryImageViewModelData> = object : Parcelable.Creator<CloseAccountSummaryImageViewModelData> {
            override fun createFromParcel(source: Parcel): CloseAccountSummaryImageViewModelData = CloseAccountSummaryImageViewModelData(source)

            override fun newArray(size: Int): Array<CloseAccountSummaryImageViewModelData?> = arrayOfNulls(size)
        }
    }
}
