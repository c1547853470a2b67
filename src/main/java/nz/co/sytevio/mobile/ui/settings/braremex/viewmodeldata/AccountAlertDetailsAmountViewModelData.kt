/*
 * Holds the title and amount for an alert-details amount row, plus an updateSilently flag, and
 * implements Parcelable by hand.
 */
package nz.co.sytevio.mobile.ui.settings.braremex.viewmodeldata

import android.os.Parcel
import android.os.Parcelable
import app.support.readNonNullString as readStringValue
import app.base2.InstructionRow as BaseViewModelData

data class AccountAlertDetailsAmountViewModelData(
    val title: String,
    var amount: Double,
    var updateSilently: Boolean = false
) : BaseViewModelData, Parcelable {
    /**
     * Fields are read in the same order writeToParcel writes them: title, amount, then the flag.
     * The flag is one byte, 1 for true and 0 for false, and any nonzero byte reads back as true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readStringValue(),
        parcel.readDouble(),
        parcel.readByte() != 0.toByte()
    )

    companion object CREATOR : Parcelable.Creator<AccountAlertDetailsAmountViewModelData> {
        override fun createFromParcel(parcel: Parcel): AccountAlertDetailsAmountViewModelData {
            return AccountAlertDetailsAmountViewModelData(parcel)
        }

        override fun newArray(size: Int): Array<AccountAlertDetailsAmountViewModelData?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeDouble(amount)
        parcel.writeByte(if (updateSilently) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }
}
