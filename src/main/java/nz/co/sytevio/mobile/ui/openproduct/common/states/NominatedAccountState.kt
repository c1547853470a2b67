/*
 * Holds the nominated account choice: an original and a current account, an original and a current
 * payee, and an operation mode. Everything is round-tripped through a Parcel. The parcel
 * constructor and writeToParcel must keep the same five-field order, with the mode last.
 */
package nz.co.sytevio.mobile.ui.openproduct.common.states

import android.os.Parcel
import android.os.Parcelable
import app.support.writeEnum
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account
import nz.co.sytevio.mobile.ui.base.BaseState
import nz.co.sytevio.mobile.ui.openproduct.common.NominatedAccountOperationMode
import nz.co.sytevio.mobile.ui.openproduct.common.viewmodeldata.PayeeViewModelData

data class NominatedAccountState(
    val originalKBAccount: Account?,
    var kbAccount: Account?,
    var originalPayeeViewModelData: PayeeViewModelData?,
    var payeeViewModelData: PayeeViewModelData?,
    var operationMode: NominatedAccountOperationMode
) : BaseState, Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readParcelable(Account::class.java.classLoader),
            parcel.readParcelable(Account::class.java.classLoader),
            parcel.readParcelable(PayeeViewModelData::class.java.classLoader),
            parcel.readParcelable(PayeeViewModelData::class.java.classLoader),
            parcel.readInt().run {
                when {
                    this >= 0 -> NominatedAccountOperationMode.values()[this]
                    else -> null
                }
            } ?: NominatedAccountOperationMode.NOTICE_SAVER)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeParcelable accepts null, so each nullable field can be written as it stands and is
        // read back with its class's loader.
        parcel.writeParcelable(originalKBAccount, flags)
        parcel.writeParcelable(kbAccount, flags)
        parcel.writeParcelable(originalPayeeViewModelData, flags)
        parcel.writeParcelable(payeeViewModelData, flags)
        parcel.writeEnum(operationMode)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<NominatedAccountState> {
        override fun createFromParcel(parcel: Parcel) = NominatedAccountState(parcel)

        override fun newArray(size: Int): Array<NominatedAccountState?> = arrayOfNulls(size)
    }
}
