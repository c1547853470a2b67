/*
 * Represents the order-new-everyday-card row as a parcelable subtype of the sealed order-or-apply
 * card type. Two Ints (label and icon resources) go into the parcel and come back out in the same
 * order through the Parcel constructor.
 */
package nz.co.sytevio.mobile.ui.cards.viewmodeldata

import android.os.Parcel
import android.os.Parcelable

class OrderNewEveryDayCardViewModelData(labelID: Int, iconID: Int) : OrderOrApplyCardViewModelData(labelID, iconID) {

    /**
     * Reads the label resource and then the icon resource, matching writeToParcel.
     */
    constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readInt())

    /**
     * Equality needs the same subtype and equal label and drawable resource ids.
     */
    override fun equals(other: Any?): Boolean {
        if (other != null && other is OrderNewEveryDayCardViewModelData) {
            val orderNewEveryDayCard = other as OrderNewEveryDayCardViewModelData?
            return if (nameResID == orderNewEveryDayCard!!.nameResID && leftDrawableResID == orderNewEveryDayCard.leftDrawableResID) {
                true
            } else {
                false
            }
        }
        return false
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(nameResID)
        parcel.writeInt(leftDrawableResID)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Every instance hashes to its class hash, so equal objects always share a hash code.
     */
    override fun hashCode(): Int {
        return javaClass.hashCode()
    }

    /**
     * Declared against the base type, its overrides return the subtype covariantly.
     */
    class OrderNewEveryDayCardCreator : Parcelable.Creator<OrderOrApplyCardViewModelData> {
        override fun createFromParcel(parcel: Parcel): OrderNewEveryDayCardViewModelData {
            return OrderNewEveryDayCardViewModelData(parcel)
        }

        override fun newArray(size: Int): Array<OrderNewEveryDayCardViewModelData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR = OrderNewEveryDayCardCreator()
    }
}
