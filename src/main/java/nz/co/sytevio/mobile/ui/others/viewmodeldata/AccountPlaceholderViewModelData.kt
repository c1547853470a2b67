/*
 * Holds the two resource ids a placeholder list row needs, its title text and badge image, and
 * passes them through a Parcel as two ints.
 */
package nz.co.sytevio.mobile.ui.others.viewmodeldata

import android.os.Parcel
import android.os.Parcelable
import app.base2.InstructionRow

data class AccountPlaceholderViewModelData(val titleResID: Int,
                                            val imageResID: Int) : InstructionRow, Parcelable {
    /**
     * Reads the ints in the order writeToParcel writes them: title first, then image.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readInt()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(titleResID)
            writeInt(imageResID)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the framework finds it when unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<AccountPlaceholderViewModelData> {
        override fun createFromParcel(parcel: Parcel): AccountPlaceholderViewModelData {
            return AccountPlaceholderViewModelData(parcel)
        }

        override fun newArray(size: Int): Array<AccountPlaceholderViewModelData?> {
            return arrayOfNulls(size)
        }
    }
}
