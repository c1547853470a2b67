/*
 * Holds the content of an alert-details switch row and implements Parcelable by hand: a title
 * string resource id, the checked state and an updateSilently flag.
 */
package nz.co.sytevio.mobile.ui.settings.braremex.viewmodeldata

import android.os.Parcel
import android.os.Parcelable
import app.base2.InstructionRow as BaseViewModelData

data class AccountAlertDetailsSwitchViewModelData(
    val title: Int,
    var isChecked: Boolean,
    var updateSilently: Boolean = false
) : BaseViewModelData, Parcelable {
    /**
     * Reads in the order writeToParcel writes: the Int title, then two bytes for isChecked and
     * updateSilently, where any nonzero byte means true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte()
    )

    companion object CREATOR : Parcelable.Creator<AccountAlertDetailsSwitchViewModelData> {
        override fun createFromParcel(parcel: Parcel): AccountAlertDetailsSwitchViewModelData {
            return AccountAlertDetailsSwitchViewModelData(parcel)
        }

        override fun newArray(size: Int): Array<AccountAlertDetailsSwitchViewModelData?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(title)
        parcel.writeByte(if (isChecked) 1 else 0)
        parcel.writeByte(if (updateSilently) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }
}
