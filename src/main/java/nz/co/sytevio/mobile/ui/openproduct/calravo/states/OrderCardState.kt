/*
 * Records the card-order choices, all optional: a linked cheque account, a linked savings account,
 * a chosen name and a card design. The value round-trips through a Parcel. The Parcel constructor
 * must read the four values in the order writeToParcel writes them.
 */
package nz.co.sytevio.mobile.ui.openproduct.calravo.states

import android.os.Parcel
import android.os.Parcelable
import nz.co.sytevio.mobile.ui.base.BaseState
import nz.co.sytevio.mobile.ui.openproduct.calravo.viewmodeldata.SelreMexViewModelData
import nz.co.sytevio.mobile.ui.openproduct.calravo.viewmodeldata.OrderCardLinkedAccountViewModelData

data class OrderCardState(
    val chequeAccountLinked: OrderCardLinkedAccountViewModelData? = null,
    val savingsAccountLinked: OrderCardLinkedAccountViewModelData? = null,
    val selectedName: String? = null,
    val cardDesignViewModelData: SelreMexViewModelData? = null
) : BaseState {
    /**
     * Both linked accounts share one type and are told apart only by position: the first value
     * read is the cheque account, the second the savings account.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(OrderCardLinkedAccountViewModelData::class.java.classLoader),
        parcel.readParcelable(OrderCardLinkedAccountViewModelData::class.java.classLoader),
        parcel.readString(),
        parcel.readParcelable(SelreMexViewModelData::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(chequeAccountLinked, flags)
        parcel.writeParcelable(savingsAccountLinked, flags)
        // writeString accepts null, and readString then returns null, so an unset name survives
        // the round trip.
        parcel.writeString(selectedName)
        parcel.writeParcelable(cardDesignViewModelData, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Rebuilds an instance through the Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<OrderCardState> {
        override fun createFromParcel(parcel: Parcel): OrderCardState {
            return OrderCardState(parcel)
        }

        override fun newArray(size: Int): Array<OrderCardState?> {
            return arrayOfNulls(size)
        }
    }
}
