/*
 * Holds the fields of an OnlineCall request: a required nominated account, an optional funding
 * account identifier and an amount. It has no Parcel constructor. CREATOR reads the three values
 * inline, in the order writeToParcel writes them.
 */
package nz.co.sytevio.mobile.infrastructure.data.model.openproduct

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class OnlineCallRequest(
    @SerializedName("NominatedAccount")
    val nominatedAccount: NominatedAccount,

    @SerializedName("FundingAccountIdentifier")
    val fundingAccountIdentifier: String?,

    @SerializedName("FundingAmount")
    val amount: Double
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Writing nominatedAccount first means createFromParcel must read it first, before the
        // identifier string and the double.
        out.writeParcelable(nominatedAccount, flags)
        out.writeString(fundingAccountIdentifier)
        out.writeDouble(amount)
    }

    companion object CREATOR : Parcelable.Creator<OnlineCallRequest> {
        override fun createFromParcel(parcel: Parcel): OnlineCallRequest {
            // The !! assumes that the stored account is non-null, which writeToParcel ensures
            // because nominatedAccount has a non-null type. A parcel without it throws here.
            return OnlineCallRequest(
                    parcel.readParcelable<NominatedAccount>(OnlineCallRequest::class.java.classLoader)!!,
                    parcel.readString(),
                    parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<OnlineCallRequest?> {
            return arrayOfNulls(size)
        }
    }
}
