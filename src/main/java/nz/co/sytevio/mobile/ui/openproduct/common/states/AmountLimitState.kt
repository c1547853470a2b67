/*
 * Holds a product identifier, an amount and optional limit data, and moves them through a Parcel.
 * The parcel constructor reads the fields in the same order that writeToParcel writes them, so a
 * new field must go at the same position on both sides.
 */
package nz.co.sytevio.mobile.ui.openproduct.common.states

import android.os.Parcel
import android.os.Parcelable
import app.support.readNonNullString
import nz.co.sytevio.mobile.ui.base.BaseState
import nz.co.sytevio.mobile.ui.openproduct.common.viewmodeldata.AmountLimitsViewModelData

data class AmountLimitState(
    val productIdentifier: String,
    var amount: Double = 0.0,
    var amountLimitsViewModelData: AmountLimitsViewModelData? = null
) : BaseState {
    /**
     * Here every value comes from the parcel; the 0.0 and null defaults apply only when the
     * primary constructor is called without them.
     */
    constructor(parcel: Parcel) : this(
            parcel.readNonNullString(),
            parcel.readDouble(),
            parcel.readParcelable(AmountLimitsViewModelData::class.java.classLoader))

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(productIdentifier)
        parcel.writeDouble(amount)
        parcel.writeParcelable(amountLimitsViewModelData, flags)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<AmountLimitState> {
        override fun createFromParcel(parcel: Parcel) = AmountLimitState(parcel)

        override fun newArray(size: Int): Array<AmountLimitState?> = arrayOfNulls(size)
    }
}
