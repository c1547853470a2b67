/*
 * Holds the fields of an AlvaNia request: a nominated account, an optional funding account
 * identifier, a funding amount, and whether interest goes to the nominated account. The Parcel
 * form writes and reads these four values in that order. The nominated account is a nested
 * Parcelable, the amount is a double, and the flag is a single byte.
 */
package nz.co.sytevio.mobile.infrastructure.data.model.openproduct

import android.os.Parcel
import android.os.Parcelable
import app.support.readParcelableCompat
import com.google.gson.annotations.SerializedName

data class AlvaNiaRequest(
        @SerializedName("NominatedAccount")
        val nominatedAccount: NominatedAccount,

        @SerializedName("FundingAccountIdentifier")
        val fundingAccountIdentifier: String?,

        @SerializedName("FundingAmount")
        val amount: Double,

        @SerializedName("PayInterestToNominatedAccount")
        val payInterestToNominatedAccount: Boolean
) : Parcelable {
    /**
     * The !! depends on writeToParcel having stored a non-null nominatedAccount, so it throws when
     * no account is found there. Any non-zero byte becomes true.
     */
    constructor(parcel: Parcel) : this(
            parcel.readParcelableCompat<NominatedAccount>(NominatedAccount::class.java.classLoader)!!,
            parcel.readString(),
            parcel.readDouble(),
            parcel.readByte() != 0.toByte()
    )

    /**
     * For example, amount 25.5 with the interest flag set gives the account, the identifier or
     * null, 25.5, and then byte 1.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(nominatedAccount, flags)
        parcel.writeString(fundingAccountIdentifier)
        parcel.writeDouble(amount)
        parcel.writeByte(if (payInterestToNominatedAccount) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Because the companion object is named CREATOR, Kotlin emits the static CREATOR field that
     * Parcelable needs.
     */
    companion object CREATOR : Parcelable.Creator<AlvaNiaRequest> {
        override fun createFromParcel(parcel: Parcel): AlvaNiaRequest {
            return AlvaNiaRequest(parcel)
        }

        override fun newArray(size: Int): Array<AlvaNiaRequest?> {
            return arrayOfNulls(size)
        }
    }
}
