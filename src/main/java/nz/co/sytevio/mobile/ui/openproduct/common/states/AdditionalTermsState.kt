/*
 * Saved state for an additional-terms step: the account request and chosen product, plus optional
 * terms data, an opened account identifier and two progress flags, all written to and read from a
 * Parcel in one fixed order.
 */
package nz.co.sytevio.mobile.ui.openproduct.common.states

import android.os.Parcel
import android.os.Parcelable
import nz.co.sytevio.mobile.infrastructure.data.model.openproduct.OpenAccountRequest
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.ProductViewModel
import nz.co.sytevio.mobile.ui.base.BaseState
import nz.co.sytevio.mobile.ui.openproduct.common.viewmodeldata.TermsAndConditionsViewModelData
import app.support.readNonNullParcelable

/**
 * Only the first two fields are required; the other four default to null.
 */
data class AdditionalTermsState(
        val openAccountRequest: OpenAccountRequest,
        val selectedProduct: ProductViewModel,
        val termsAndConditionsViewModelData: TermsAndConditionsViewModelData? = null,
        val openedAccountIdentifier: String? = null,
        val openingAccount: Boolean? = null,
        val fetchingTerms: Boolean? = null
) : BaseState {

    /**
     * The two Boolean? flags go through writeValue and readValue, which keep null apart from
     * false, and the as? cast yields null for anything that is not a Boolean. For example,
     * openingAccount = null round-trips as null, and true round-trips as true.
     */
    constructor(parcel: Parcel) : this(
            parcel.readNonNullParcelable(OpenAccountRequest::class.java.classLoader),
            parcel.readNonNullParcelable(ProductViewModel::class.java.classLoader),
            parcel.readParcelable(TermsAndConditionsViewModelData::class.java.classLoader),
            parcel.readString(),
            parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
            parcel.readValue(Boolean::class.java.classLoader) as? Boolean
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeParcelable(openAccountRequest, flags)
        writeParcelable(selectedProduct, flags)
        writeParcelable(termsAndConditionsViewModelData, flags)
        writeString(openedAccountIdentifier)
        writeValue(openingAccount)
        writeValue(fetchingTerms)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AdditionalTermsState> {
        override fun createFromParcel(parcel: Parcel): AdditionalTermsState = AdditionalTermsState(parcel)
        override fun newArray(size: Int): Array<AdditionalTermsState?> = arrayOfNulls(size)
    }

}
