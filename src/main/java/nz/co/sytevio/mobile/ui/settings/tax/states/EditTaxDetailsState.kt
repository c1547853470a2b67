/*
 * Holds the state of the tax details edit screen: the details being edited, which may be absent,
 * and whether the save menu action can be clicked. Both fields are flattened into a Parcel so the
 * state can be rebuilt from it.
 */
package nz.co.sytevio.mobile.ui.settings.tax.states

import android.os.Parcel
import android.os.Parcelable
import app.support.readBooleanValue
import app.support.writeBooleanValue
import nz.co.sytevio.mobile.infrastructure.utils.KParcelable
import nz.co.sytevio.mobile.ui.base.BaseState
import nz.co.sytevio.mobile.ui.settings.tax.viewdata.TaxDetailsViewData

class EditTaxDetailsState(
    val taxDetailsViewData: TaxDetailsViewData?,
    val saveActionMenuClickable: Boolean
) : BaseState, KParcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeParcelable(taxDetailsViewData, 0)
        writeBooleanValue(saveActionMenuClickable)
    }

    /**
     * Reads the fields back in the order writeToParcel wrote them. A null details object written
     * there comes back as null.
     */
    private constructor(parcel: Parcel) : this(
        taxDetailsViewData = parcel.readParcelable(TaxDetailsViewData::class.java.classLoader) as TaxDetailsViewData?,
        saveActionMenuClickable = parcel.readBooleanValue()
    )

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EditTaxDetailsState> = object : Parcelable.Creator<EditTaxDetailsState> {
            override fun createFromParcel(source: Parcel): EditTaxDetailsState = EditTaxDetailsState(source)
            override fun newArray(size: Int): Array<EditTaxDetailsState?> = arrayOfNulls(size)
        }
    }
}
