/*
 * Holds one payment-type row: a required title, a display string for the amount, four more
 * optional strings and the numeric amount as a Double. The row is carried through an Android
 * Parcel. displayableAmount and amount are separate fields, and nothing here keeps them in
 * agreement. The Parcel constructor reads the six strings, then the Double, in the same order
 * writeToParcel writes them.
 */
package nz.co.sytevio.mobile.ui.accounts.viewmodeldata

import android.os.Parcel
import android.os.Parcelable
import app.base2.InstructionRow
import app.support.readString

data class AccountDetailsPaymentTypeViewModelData(val title: String,
        val displayableAmount: String?,
        val secondaryValue: String?,
        val actionIdentifier: String?,
        val additionalInformation: String?,
        val url: String?,
        val amount: Double) : InstructionRow, Parcelable {
    /**
     * title goes through the app.support readString helper; the remaining strings use
     * Parcel.readString and may come back null.
     */
    constructor(parcel: Parcel) : this(
        readString(parcel),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readDouble()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(displayableAmount)
        parcel.writeString(secondaryValue)
        parcel.writeString(actionIdentifier)
        parcel.writeString(additionalInformation)
        parcel.writeString(url)
        // The amount is written last as a primitive double and read last with readDouble, so the
        // same value comes back.
        parcel.writeDouble(amount)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AccountDetailsPaymentTypeViewModelData> {
        override fun createFromParcel(parcel: Parcel): AccountDetailsPaymentTypeViewModelData {
            return AccountDetailsPaymentTypeViewModelData(parcel)
        }

        override fun newArray(size: Int): Array<AccountDetailsPaymentTypeViewModelData?> {
            return arrayOfNulls(size)
        }
    }
}
