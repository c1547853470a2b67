/*
 * Bundles the section states of the open-product flow into one Parcelable state: nominated own or
 * other account, funding account, amount limits, interest payment, product carousel and account
 * section. Each section is nullable and stored as a nested Parcelable, so a missing section
 * round-trips as null. Only interestPaymentState can be reassigned after construction.
 */
package nz.co.sytevio.mobile.ui.openproduct.alvania.states

import android.os.Parcel
import android.os.Parcelable
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account
import nz.co.sytevio.mobile.ui.base.BaseState
import nz.co.sytevio.mobile.ui.openproduct.common.states.AccountSectionState
import nz.co.sytevio.mobile.ui.openproduct.common.states.AmountLimitState
import nz.co.sytevio.mobile.ui.openproduct.common.states.ProductCarouselState
import nz.co.sytevio.mobile.ui.openproduct.common.viewmodeldata.FundingAccountViewModelData
import nz.co.sytevio.mobile.ui.openproduct.common.viewmodeldata.PayeeViewModelData

data class OpenAlvaNiaState(
        val nominatedMyAccount: Account? = null,
        val nominatedAnotherAccount: PayeeViewModelData? = null,
        val fundingAccountViewModelData: FundingAccountViewModelData? = null,
        val amountLimitState: AmountLimitState? = null,
        var interestPaymentState: InterestPaymentState? = null,
        val productCarouselState: ProductCarouselState? = null,
        val accountState: AccountSectionState? = null
) : BaseState, Parcelable {
    /**
     * Reads the seven sections in exactly the order writeToParcel writes them, each with its own
     * class's loader so the nested type can be found; reordering either side would shift every
     * later field.
     */
    constructor(parcel: Parcel) : this(
            parcel.readParcelable(Account::class.java.classLoader),
            parcel.readParcelable(PayeeViewModelData::class.java.classLoader),
            parcel.readParcelable(FundingAccountViewModelData::class.java.classLoader),
            parcel.readParcelable(AmountLimitState::class.java.classLoader),
            parcel.readParcelable(InterestPaymentState::class.java.classLoader),
            parcel.readParcelable(ProductCarouselState::class.java.classLoader),
            parcel.readParcelable(AccountSectionState::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(nominatedMyAccount, flags)
        parcel.writeParcelable(nominatedAnotherAccount, flags)
        parcel.writeParcelable(fundingAccountViewModelData, flags)
        parcel.writeParcelable(amountLimitState, flags)
        parcel.writeParcelable(interestPaymentState, flags)
        parcel.writeParcelable(productCarouselState, flags)
        parcel.writeParcelable(accountState, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion object CREATOR exposes it as the static field the Parcelable framework
     * looks up.
     */
    companion object CREATOR : Parcelable.Creator<OpenAlvaNiaState> {
        override fun createFromParcel(parcel: Parcel): OpenAlvaNiaState {
            return OpenAlvaNiaState(parcel)
        }

        override fun newArray(size: Int): Array<OpenAlvaNiaState?> {
            return arrayOfNulls(size)
        }
    }
}
