/*
 * Holds an optional account name and identifier for a linked-account instruction row. Both are
 * parcelled as nullable strings, name first and identifier second, and the parcel constructor
 * reads them back in that same order.
 */
package nz.co.sytevio.mobile.ui.openproduct.calravo.viewmodeldata

import android.os.Parcel
import android.os.Parcelable
import app.base2.InstructionRow

data class OrderCardLinkedAccountViewModelData(
    private var accountName: String? = null,
    private var identifier: String? = null
) : InstructionRow, Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    )

    fun getAccountName() = accountName
    fun getIdentifier() = identifier

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(accountName)
        parcel.writeString(identifier)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OrderCardLinkedAccountViewModelData> {
        override fun createFromParcel(parcel: Parcel): OrderCardLinkedAccountViewModelData {
            return OrderCardLinkedAccountViewModelData(parcel)
        }

        override fun newArray(size: Int): Array<OrderCardLinkedAccountViewModelData?> {
            return arrayOfNulls(size)
        }
    }
}
