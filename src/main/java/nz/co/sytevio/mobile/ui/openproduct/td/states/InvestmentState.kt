/*
 * Holds a product identifier plus optional interest-rate data, amount-limit state and a
 * preselected investment choice as a BaseState that can be written to a Parcel and rebuilt from
 * one. Only the identifier is fixed; the other three fields are vars that default to null and can
 * be filled in later. writeToParcel and the Parcel constructor handle the fields in one shared
 * order. equals and hashCode cover all four fields.
 */
package nz.co.sytevio.mobile.ui.openproduct.td.states

import android.os.Parcel
import android.os.Parcelable

import nz.co.sytevio.mobile.ui.base.BaseState
import nz.co.sytevio.mobile.ui.openproduct.common.states.AmountLimitState
import nz.co.sytevio.mobile.ui.openproduct.td.viewmodeldata.InvestmentViewModelData
import nz.co.sytevio.mobile.ui.openproduct.td.viewmodeldata.TDInterestRatesViewModelData

class InvestmentState(

    val productIdentifier: String,

    var interestRatesViewModelData: TDInterestRatesViewModelData? = null,

    var amountLimitState: AmountLimitState? = null,

    var preChosenInvestmentData: InvestmentViewModelData? = null
) : BaseState, Parcelable {

    /**
     * Order must match writeToParcel: the identifier first, then the three nullable parcelables;
     * requireNotNull throws IllegalArgumentException if the identifier reads back as null.
     */
    constructor(parcel: Parcel) : this(
        requireNotNull(parcel.readString()),
        parcel.readParcelable(TDInterestRatesViewModelData::class.java.classLoader),
        parcel.readParcelable(AmountLimitState::class.java.classLoader),
        parcel.readParcelable(InvestmentViewModelData::class.java.classLoader)
    )

    /**
     * Each nullable field is written even when null, so the reader always finds four entries in
     * order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(productIdentifier)
        parcel.writeParcelable(interestRatesViewModelData, flags)
        parcel.writeParcelable(amountLimitState, flags)
        parcel.writeParcelable(preChosenInvestmentData, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Because three compared fields are vars, two instances can be equal at one moment and unequal
     * after either one is updated.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InvestmentState) return false
        if (productIdentifier != other.productIdentifier) return false
        if (interestRatesViewModelData != other.interestRatesViewModelData) return false
        if (amountLimitState != other.amountLimitState) return false
        if (preChosenInvestmentData != other.preChosenInvestmentData) return false

        return true
    }

    override fun hashCode(): Int {
        var result = productIdentifier.hashCode()
        // Each step multiplies by 31 and adds the next field's hash, with 0 for null; if all three
        // optionals are null, the result is the identifier's hash times 29791.
        result = 31 * result + (interestRatesViewModelData?.hashCode() ?: 0)
        result = 31 * result + (amountLimitState?.hashCode() ?: 0)
        result = 31 * result + (preChosenInvestmentData?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "InvestmentState(productIdentifier=$productIdentifier, interestRatesViewModelData=$interestRatesViewModelData, amountLimitState=$amountLimitState, preChosenInvestmentData=$preChosenInvestmentData)"
    }

    /**
     * Android looks up this object by the name CREATOR to recreate InvestmentState instances from
     * a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<InvestmentState> {
        override fun createFromParcel(parcel: Parcel) = InvestmentState(parcel)
        override fun newArray(size: Int) = arrayOfNulls<InvestmentState>(size)
    }
}
