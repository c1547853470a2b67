/*
 * Carries whether a tax details update succeeded. Value equality is written by hand over that one
 * flag, and the flag is stored in a Parcel as 1 or 0.
 */
package nz.co.sytevio.mobile.ui.settings.tax.viewdata

import android.os.Parcel
import android.os.Parcelable

class UpdateTaxResponseViewData (
    private val isTaxDetailsUpdated: Boolean = false,
) : Parcelable {

    constructor(source: Parcel) : this(
        1 == source.readInt(),
    )

    override fun equals(other: Any?): Boolean {
        // True for the same instance, or for another instance of exactly the same runtime class
        // with an equal flag. A null other has a null class, so it is unequal.
        return this === other || !(javaClass != other?.javaClass) && isTaxDetailsUpdated == (other as UpdateTaxResponseViewData).isTaxDetailsUpdated
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun hashCode(): Int {
        return isTaxDetailsUpdated.hashCode()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(if (isTaxDetailsUpdated) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UpdateTaxResponseViewData> = object : Parcelable.Creator<UpdateTaxResponseViewData> {
            override fun createFromParcel(source: Parcel): UpdateTaxResponseViewData = UpdateTaxResponseViewData(source)
            override fun newArray(size: Int): Array<UpdateTaxResponseViewData?> = arrayOfNulls(size)
        }
    }
}
