/*
 * Carries one warning row of the close-account summary (name, value, type) to the UI as Parcelable
 * data. It is built from a summary section's negative-balance item, or rebuilt from a Parcel that
 * writeToParcel filled.
 */
package nz.co.sytevio.mobile.ui.accounts.close.viewmodeldata

import android.os.Parcel
import android.os.Parcelable
import app.support.readNonNullString
import restricted.RestrictedBase
import closeaccount.summary.CloseAccountSummarySectionNegativeBalanceItem as SummarySectionNegativeBalanceItem
data class CloseAccountSummaryGeneralWarningItemViewModelData(
    val name: String,
    val value: String,
    val type: String
) : RestrictedBase(), Parcelable {

    /**
     * Only negative-balance items map to this type; general items become
     * CloseAccountSummaryDefaultItemViewModelData instead.
     */
    constructor(item: SummarySectionNegativeBalanceItem) : this(item.name, item.value, item.type)

    /**
     * The read order name, value, type must mirror writeToParcel, because a Parcel holds values by
     * position and not by name.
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
     * Named CREATOR so Android can find it as the static creator; newArray only allocates empty
     * slots.
     */
    companion object CREATOR : Parcelable.Creator<CloseAccountSummaryGeneralWarningItemViewModelData> {
        override fun createFromParcel
                    (parcel: Parcel): CloseAccountSummaryGeneralWarningItemViewModelData {
            return CloseAccountSummaryGeneralWarningItemViewModelData(parcel)
        }

        override fun newArray(size: Int): Array<CloseAccountSummaryGeneralWarningItemViewModelData?> {
            return arrayOfNulls(size)
        }
    }
}
