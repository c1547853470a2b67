/*
 * Holds the state of the tax details view screen, made up of the optional details and the
 * galtetorAnswered flag, as a data class that can be written to a Parcel and restored from it.
 */
package nz.co.sytevio.mobile.ui.settings.tax.states

import android.os.Parcel
import android.os.Parcelable
import nz.co.sytevio.mobile.ui.base.BaseState
import nz.co.sytevio.mobile.ui.settings.tax.viewdata.TaxDetailsViewData

data class ViewTaxDetailsState(
    val taxDetailsViewData: TaxDetailsViewData?,
    val galtetorAnswered: Boolean
) : BaseState, Parcelable {
    /**
     * Reads in the same order writeToParcel writes. The flag is stored as an Int, and only the
     * value 1 reads back as true.
     */
    constructor(source: Parcel) : this(
        taxDetailsViewData = source.readParcelable<TaxDetailsViewData>(
            TaxDetailsViewData::class.java.classLoader
        ),
        galtetorAnswered = 1 == source.readInt()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeParcelable(taxDetailsViewData, 0)
        writeInt((if (galtetorAnswered) 1 else 0))
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ViewTaxDetailsState> = object : Parcelable.Creator<ViewTaxDetailsState> {
            override fun createFromParcel(source: Parcel): ViewTaxDetailsState = ViewTaxDetailsState(source)
            override fun newArray(size: Int): Array<ViewTaxDetailsState?> = arrayOfNulls(size)
        }
    }
}
