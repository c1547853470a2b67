/*
 * Carries one account row for the reorder screen: its identifier, code, balances with their
 * formatted text, nominated flag, display name and image resource. It exposes these through
 * InstructionRow and ContactDetailsView for the view holder's image and balance helpers. Its
 * Parcel constructor and writeToParcel move it into and out of a Parcel one field at a time.
 */
package nz.co.sytevio.mobile.ui.settings.accountlistorder.viewmodeldata

import android.os.Parcel
import android.os.Parcelable

import app.base2.InstructionRow
import app.settings.contactdetails.ContactDetailsView
import app.support.readNonNullString

data class AccountListOrderViewModelData(
        override val identifier: String,
        override val code: String,
        override val balance: Double,
        override val formattedBalance: String,
        override val availableFunds: Double,
        override val formattedAvailableFunds: String,
        override val isNominatedAccount: Boolean,
        val accountName: String,
        val accountImageResId: Int
) : InstructionRow,
        ContactDetailsView,
        Parcelable {

    // Parcelable boilerplate
    constructor(source: Parcel) : this(
            source.readNonNullString(),
            source.readNonNullString(),
            source.readDouble(),
            source.readNonNullString(),
            source.readDouble(),
            source.readNonNullString(),
            source.readByte().toInt() != 0,
            source.readNonNullString(),
            source.readInt()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(identifier)
        writeString(code)
        writeDouble(balance)
        writeString(formattedBalance)
        writeDouble(availableFunds)
        writeString(formattedAvailableFunds)
        writeByte((if (isNominatedAccount) 1 else 0).toByte())
        writeString(accountName)
        writeInt(accountImageResId)
    }

    override fun describeContents() = 0

    companion object {
        /**
         * Android looks up this static field to rebuild rows, including the rows inside the
         * state's lists that are restored with readList.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<AccountListOrderViewModelData> =
                object : Parcelable.Creator<AccountListOrderViewModelData> {
                    override fun createFromParcel(source: Parcel): AccountListOrderViewModelData =
                            AccountListOrderViewModelData(source)

                    override fun newArray(size: Int): Array<AccountListOrderViewModelData?> = arrayOfNulls(size)
                }
    }
}
