/*
 * Holds the statement delivery options for one account: the original and edited delivery view
 * models, the account ID, and the isGalteTorAnswered flag. Both view model properties and the flag
 * are var, so the state can change in place. The Parcel constructor reads in the same order as
 * writeToParcel: original, edited, account ID, flag.
 */
package nz.co.sytevio.mobile.ui.accounts.states

import android.os.Parcel
import android.os.Parcelable
import app.support.readNonNullString
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.DeliveryOptionsViewModel
import nz.co.sytevio.mobile.ui.base.BaseState

data class StatementDeliveryOptionsState(
    var originalViewModel: DeliveryOptionsViewModel?,
    var viewModel: DeliveryOptionsViewModel?,
    val accountID: String,
    var isGalteTorAnswered: Boolean
) : BaseState,
    Parcelable {
    constructor(source: Parcel) : this(
        source.readParcelable(
            DeliveryOptionsViewModel::class.java.classLoader),
        source.readParcelable(
            DeliveryOptionsViewModel::class.java.classLoader),
        source.readNonNullString(),
        1 == source.readInt()
    )

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StatementDeliveryOptionsState> =
            object : Parcelable.Creator<StatementDeliveryOptionsState> {
                override fun createFromParcel(source: Parcel): StatementDeliveryOptionsState =
                    StatementDeliveryOptionsState(source)

                override fun newArray(size: Int): Array<StatementDeliveryOptionsState?> = arrayOfNulls(size)
            }
    }

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(originalViewModel, 0)
        dest.writeParcelable(viewModel, 0)
        dest.writeString(accountID)
        // Written as an int, 1 for true and 0 for false; on read, only 1 gives true.
        dest.writeInt((if (isGalteTorAnswered) 1 else 0))
    }
}
