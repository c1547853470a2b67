/*
 * Combines view-model data with optional product-carousel and account-section states into one
 * BaseState that can be written to a Parcel and rebuilt from one. All three fields are read-only
 * vals. writeToParcel and the Parcel constructor process the fields in the same order, and equals
 * and hashCode compare all three.
 */
package nz.co.sytevio.mobile.ui.openproduct.td.states

import android.os.Parcel
import android.os.Parcelable

import nz.co.sytevio.mobile.ui.base.BaseState
import nz.co.sytevio.mobile.ui.openproduct.common.states.AccountSectionState
import nz.co.sytevio.mobile.ui.openproduct.common.states.ProductCarouselState
import nz.co.sytevio.mobile.ui.openproduct.td.viewmodeldata.OpenTDViewModelData

/**
 * Defaults to a freshly built OpenTDViewModelData, so this field is never null.
 */
class OpenTDState(

    val openTDViewModelData: OpenTDViewModelData = OpenTDViewModelData(),

    val productCarouselState: ProductCarouselState? = null,

    val accountState: AccountSectionState? = null

) : BaseState, Parcelable {

    companion object CREATOR : Parcelable.Creator<OpenTDState> {
        override fun createFromParcel(parcel: Parcel) = OpenTDState(parcel)
        override fun newArray(size: Int) = arrayOfNulls<OpenTDState>(size)
    }

    /**
     * The view-model data is read first and must be present; requireNotNull throws
     * IllegalArgumentException if it is null, while the other two may come back null.
     */
    constructor(parcel: Parcel) : this(
        requireNotNull(parcel.readParcelable(OpenTDViewModelData::class.java.classLoader)),
        parcel.readParcelable(ProductCarouselState::class.java.classLoader),
        parcel.readParcelable(AccountSectionState::class.java.classLoader)
    )

    /**
     * Write order matches the read order in the Parcel constructor; changing one without the other
     * misassigns fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(openTDViewModelData, flags)
        parcel.writeParcelable(productCarouselState, flags)
        parcel.writeParcelable(accountState, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OpenTDState) return false
        if (openTDViewModelData != other.openTDViewModelData) return false
        if (productCarouselState != other.productCarouselState) return false
        if (accountState != other.accountState) return false

        return true
    }

    /**
     * A null carousel or account state contributes 0 at its step.
     */
    override fun hashCode(): Int {
        var result = openTDViewModelData.hashCode()
        result = 31 * result + (productCarouselState?.hashCode() ?: 0)
        result = 31 * result + (accountState?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "OpenTDState(openTDViewModelData=$openTDViewModelData, productCarouselState=$productCarouselState, accountState=$accountState)"
    }
}
