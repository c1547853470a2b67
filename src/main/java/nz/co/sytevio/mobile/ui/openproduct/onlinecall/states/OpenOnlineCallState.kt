/*
 * Holds six optional pieces of product-opening state: nominated accounts, funding, amount limit,
 * carousel and account section. It flattens them into a Parcel by hand. The secondary constructor
 * reads the fields back in the same order writeToParcel writes them, and CREATOR uses that
 * constructor to rebuild instances. Each field defaults to null, so an empty state round-trips as
 * all nulls.
 */
package nz.co.sytevio.mobile.ui.openproduct.onlinecall.states

import android.os.Parcel
import android.os.Parcelable
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account
import nz.co.sytevio.mobile.ui.base.BaseState
import nz.co.sytevio.mobile.ui.openproduct.common.states.AccountSectionState
import nz.co.sytevio.mobile.ui.openproduct.common.states.AmountLimitState
import nz.co.sytevio.mobile.ui.openproduct.common.states.ProductCarouselState
import nz.co.sytevio.mobile.ui.openproduct.common.viewmodeldata.FundingAccountViewModelData
import nz.co.sytevio.mobile.ui.openproduct.common.viewmodeldata.PayeeViewModelData

data class OpenOnlineCallState(
    val nominatedMyAccount: Account? = null,
    val nominatedAnotherAccount: PayeeViewModelData? = null,
    val fundingAccountViewModelData: FundingAccountViewModelData? = null,
    val amountLimitState: AmountLimitState? = null,
    val productCarouselState: ProductCarouselState? = null,
    val accountState: AccountSectionState? = null
) : BaseState, Parcelable {
    /**
     * The reads must stay in the exact order of the writes below, or values land in the wrong
     * fields; each read uses the declared type's class loader.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(Account::class.java.classLoader),
        parcel.readParcelable(PayeeViewModelData::class.java.classLoader),
        parcel.readParcelable(FundingAccountViewModelData::class.java.classLoader),
        parcel.readParcelable(AmountLimitState::class.java.classLoader),
        parcel.readParcelable(ProductCarouselState::class.java.classLoader),
        parcel.readParcelable(AccountSectionState::class.java.classLoader)
    )

    /**
     * A null field is written as null and reads back as null through the constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(nominatedMyAccount, flags)
        parcel.writeParcelable(nominatedAnotherAccount, flags)
        parcel.writeParcelable(fundingAccountViewModelData, flags)
        parcel.writeParcelable(amountLimitState, flags)
        parcel.writeParcelable(productCarouselState, flags)
        parcel.writeParcelable(accountState, flags)
    }

    /**
     * Returns 0, so no special contents such as file descriptors are flagged.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Parcelable
     * requires.
     */
    companion object CREATOR : Parcelable.Creator<OpenOnlineCallState> {
        override fun createFromParcel(parcel: Parcel): OpenOnlineCallState {
            return OpenOnlineCallState(parcel)
        }

        /**
         * Returns an all-null array of the requested size for Parcel to fill.
         */
        override fun newArray(size: Int): Array<OpenOnlineCallState?> {
            return arrayOfNulls(size)
        }
    }
}
