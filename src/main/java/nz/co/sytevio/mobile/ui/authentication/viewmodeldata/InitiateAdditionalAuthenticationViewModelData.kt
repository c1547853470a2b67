/*
 * Holds the flags and optional error text for starting an extra authentication step, and turns
 * them into an Android Parcel and back. The secondary constructor and writeToParcel must handle
 * the same four fields in the same order, or values land in the wrong properties.
 */
package nz.co.sytevio.mobile.ui.authentication.viewmodeldata

import android.os.Parcel
import android.os.Parcelable
import app.base2.InstructionRow

data class InitiateAdditionalAuthenticationViewModelData(
    val isObsolete: Boolean = false,
    val isDeprecated: Boolean = false,
    val errorState: String? = null,
    val isAuthenticationCodeSent: Boolean = false
) : InstructionRow, Parcelable {
    /**
     * Each Boolean comes back from an int. Only 1 maps to true, and any other value reads as
     * false.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt() == 1,
        parcel.readInt() == 1,
        parcel.readString(),
        parcel.readInt() == 1
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(if (isObsolete) 1 else 0)
            writeInt(if (isDeprecated) 1 else 0)
            // A null errorState is written as a null string and reads back as null.
            writeString(errorState)
            writeInt(if (isAuthenticationCodeSent) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InitiateAdditionalAuthenticationViewModelData> =
            object : Parcelable.Creator<InitiateAdditionalAuthenticationViewModelData> {
                override fun createFromParcel(parcel: Parcel): InitiateAdditionalAuthenticationViewModelData {
                    return InitiateAdditionalAuthenticationViewModelData(parcel)
                }

                override fun newArray(size: Int): Array<InitiateAdditionalAuthenticationViewModelData?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
