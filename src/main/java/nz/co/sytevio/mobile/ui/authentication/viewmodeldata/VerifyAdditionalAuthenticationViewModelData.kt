/*
 * Carries the outcome of checking an extra authentication code: an optional error text and whether
 * the check passed. Both are turned into a Parcel and restored in a fixed order. Unlike the
 * initiate data, both fields are var, so they can change after construction.
 */
package nz.co.sytevio.mobile.ui.authentication.viewmodeldata

import android.os.Parcel
import android.os.Parcelable
import app.base2.InstructionRow

data class VerifyAdditionalAuthenticationViewModelData(
    var errorState: String? = null,
    var verified: Boolean = false
) : InstructionRow, Parcelable {
    /**
     * The read order must mirror writeToParcel: the error string first, then the verified flag as
     * an int.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt() == 1
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(errorState)
            writeInt(if (verified) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each constant keeps its own code string. The last one is lower-case with a space, unlike the
     * other three.
     */
    enum class ErrorCodes(val code: String) {
        INCORRECT_CODE("IncorrectCode"),
        MAXIMUM_ATTEMPTS_EXCEEDED("MaximumAttemptsExceeded"),
        CODE_EXPIRED("CodeExpired"),
        UNEXPECTED_ERROR("unexpected error")
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VerifyAdditionalAuthenticationViewModelData> =
            object : Parcelable.Creator<VerifyAdditionalAuthenticationViewModelData> {
                override fun createFromParcel(parcel: Parcel): VerifyAdditionalAuthenticationViewModelData {
                    return VerifyAdditionalAuthenticationViewModelData(parcel)
                }

                override fun newArray(size: Int): Array<VerifyAdditionalAuthenticationViewModelData?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
