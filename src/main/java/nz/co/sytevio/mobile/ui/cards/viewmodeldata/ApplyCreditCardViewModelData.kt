/*
 * Holds a parcelable row for an apply-for-credit-card entry and passes its two resource ints to
 * the superclass. The two ints are written in a fixed order and read back through the secondary
 * constructor. Equality compares those two values.
 */
package nz.co.sytevio.mobile.ui.cards.viewmodeldata

import android.os.Parcel
import android.os.Parcelable

class ApplyCreditCardViewModelData(labelID: Int, iconID: Int) : OrderOrApplyCardViewModelData(labelID, iconID) {

    /**
     * Reads the ints in the order writeToParcel wrote them, nameResID then leftDrawableResID, and
     * passes them as labelID then iconID, so those two orders must stay matched.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt()
    )

    override fun equals(other: Any?): Boolean {
        if (other == null || other !is ApplyCreditCardViewModelData) {
            return false
        }

        return nameResID == other.nameResID && leftDrawableResID == other.leftDrawableResID
    }

    override fun hashCode(): Int {
        // Every instance gets the same hash. That stays consistent with equals, because only
        // instances of this class can be equal.
        return ApplyCreditCardViewModelData::class.java.hashCode()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.nameResID)
        dest.writeInt(this.leftDrawableResID)
    }

    override fun describeContents(): Int = 0

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ApplyCreditCardViewModelData> = object : Parcelable.Creator<ApplyCreditCardViewModelData> {

            override fun createFromParcel(source: Parcel): ApplyCreditCardViewModelData {
                return ApplyCreditCardViewModelData(source)
            }

            override fun newArray(size: Int): Array<ApplyCreditCardViewModelData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
