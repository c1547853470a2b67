/*
 * Carries the transfer-to row of the close-account summary as Parcelable data: two Int resource
 * fields, an optional value string and a type. It is built from the summary's transfer-to item or
 * rebuilt from a Parcel that writeToParcel filled.
 */
package nz.co.sytevio.mobile.ui.accounts.close.viewmodeldata

import android.os.Parcel
import android.os.Parcelable
import app.support.readNonNullString
import restricted.RestrictedBase
import closeaccount.summary.CloseAccountSummaryTransferToSectionItem as SummarySectionTransferToItem
data class CloseAccountTransferToViewModelData(
    val nameResID: Int,
    val valueResID: Int,
    val value: String?,
    val type: String
) : RestrictedBase(), Parcelable {

    /**
     * Reads two ints, then the nullable value, then type, matching writeToParcel's order. Only
     * value is read with the plain readString, because it is the one field allowed to be null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readNonNullString()
    )

    constructor(summaryItem: SummarySectionTransferToItem) : this(
        summaryItem.nameResID,
        summaryItem.valueResID,
        summaryItem.value,
        summaryItem.type
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(nameResID)
        parcel.writeInt(valueResID)
        // writeString accepts null, so a missing value survives the round trip as null.
        parcel.writeString(value)
        parcel.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CloseAccountTransferToViewModelData> {
        override fun createFromParcel(parcel: Parcel): CloseAccountTransferToViewModelData {
            return CloseAccountTransferToViewModelData(parcel)
        }

        override fun newArray(size: Int): Array<CloseAccountTransferToViewModelData?> {
            return arrayOfNulls(size)
        }
    }
}
