/*
 * Holds three optional strings about an account: an identifier and an external name and number.
 * The JSON key "Name" fills externalAccountName. All fields default to null, so NominatedAccount()
 * gives an empty value. writeToParcel and the Parcel constructor handle the three strings in the
 * same order, and readString brings back nulls unchanged.
 */
package nz.co.sytevio.mobile.infrastructure.data.model.openproduct

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class NominatedAccount(
        @SerializedName("AccountIdentifier")
        val accountIdentifier: String? = null,

        @SerializedName("Name")
        val externalAccountName: String? = null,

        @SerializedName("AccountNumber")
        val externalAccountNumber: String? = null
) : Parcelable {
    /**
     * The reads follow writeToParcel's order: accountIdentifier, then externalAccountName, then
     * externalAccountNumber.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(accountIdentifier)
        parcel.writeString(externalAccountName)
        parcel.writeString(externalAccountNumber)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The named companion provides the static CREATOR field that Parcelable requires. It delegates
     * to the Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<NominatedAccount> {
        override fun createFromParcel(parcel: Parcel): NominatedAccount {
            return NominatedAccount(parcel)
        }

        override fun newArray(size: Int): Array<NominatedAccount?> {
            return arrayOfNulls(size)
        }
    }
}
