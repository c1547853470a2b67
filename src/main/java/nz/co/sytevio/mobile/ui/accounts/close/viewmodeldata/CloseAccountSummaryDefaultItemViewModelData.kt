/*
 * Carries one general row of the close-account summary (name, value, type) to the UI as Parcelable
 * data. It is built either from a summary section's general item or from a Parcel that
 * writeToParcel wrote.
 */
package nz.co.sytevio.mobile.ui.accounts.close.viewmodeldata

import android.os.Parcel
import android.os.Parcelable
import app.support.readNonNullString
import restricted.RestrictedBase
import closeaccount.summary.CloseAccountSummarySectionGeneralItem as SummarySectionGeneralItem
data class CloseAccountSummaryDefaultItemViewModelData(
    val name: String,
    val value: String,
    val type: String
) : RestrictedBase(), Parcelable {

    /**
     * Copies the summary item's three strings field for field, so this row shows exactly what the
     * summary holds.
     */
    constructor(item: SummarySectionGeneralItem) : this(item.name, item.value, item.type)

    /**
     * Reads name, value and type in the same order writeToParcel writes them; changing either
     * order swaps the fields after a round trip.
     */
    constructor(parcel: Parcel) : this(
        parcel.readNonNullString(),
        parcel.readNonNullString(),
        parcel.readNonNullString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(value)
        parcel.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds a Parcelable's creator through a static CREATOR field, and a companion object
     * named CREATOR gives one. createFromParcel hands off to the Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<CloseAccountSummaryDefaultItemViewModelData> {
        override fun createFromParcel(parcel: Parcel):
                CloseAccountSummaryDefaultItemViewModelData {
            return CloseAccountSummaryDefaultItemViewModelData(parcel)
        }

        override fun newArray(size: Int): Array<CloseAccountSummaryDefaultItemViewModelData?> {
            return arrayOfNulls(size)
        }
    }
}
