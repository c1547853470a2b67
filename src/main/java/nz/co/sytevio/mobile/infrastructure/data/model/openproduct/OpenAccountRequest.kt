/*
 * Holds an OpenAccount request: a product identifier, an account name, and three optional nested
 * requests for a term investment, AlvaNia and OnlineCall. Gson serialises it by the SerializedName
 * keys. It also round-trips through a Parcel, where writeParcelable writes a null marker for any
 * absent nested request and readParcelable turns that marker back into null.
 */
package nz.co.sytevio.mobile.infrastructure.data.model.openproduct

import android.os.Parcel
import android.os.Parcelable
import api.model.ApiName
import app.support.readNonNullString
import com.google.gson.annotations.SerializedName

@ApiName(name = "OpenAccount")
data class OpenAccountRequest(
        @SerializedName("ProductIdentifier")
        val productIdentifier: String,

        @SerializedName("AccountName")
        val accountName: String,

        @SerializedName("TermInvestment")
        val termInvestment: TermInvestmentRequest? = null,

        @SerializedName("AlvaNia")
        val alvaNiaRequest: AlvaNiaRequest? = null,

        @SerializedName("OnlineCall")
        val onlineCallRequest: OnlineCallRequest? = null
) : Parcelable {
    // fields are read in the order writeToParcel writes them
    constructor(parcel: Parcel) : this(
            parcel.readNonNullString(),
            parcel.readNonNullString(),
            parcel.readParcelable(TermInvestmentRequest::class.java.classLoader),
            parcel.readParcelable(AlvaNiaRequest::class.java.classLoader),
            parcel.readParcelable(OnlineCallRequest::class.java.classLoader)
    )

    /**
     * Every field, onlineCallRequest included, is written so an instance rebuilt from the parcel
     * keeps the original values.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The two required strings come first, and the constructor reads both with
        // readNonNullString.
        parcel.writeString(productIdentifier)
        parcel.writeString(accountName)
        // Each nested request is written with a class name so that readParcelable can find its
        // CREATOR, and a null value is written as a marker.
        parcel.writeParcelable(termInvestment, flags)
        parcel.writeParcelable(alvaNiaRequest, flags)
        parcel.writeParcelable(onlineCallRequest, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * createFromParcel hands the parcel to the secondary constructor, so the read order lives in
     * that one place.
     */
    companion object CREATOR : Parcelable.Creator<OpenAccountRequest> {
        override fun createFromParcel(parcel: Parcel): OpenAccountRequest {
            return OpenAccountRequest(parcel)
        }

        override fun newArray(size: Int): Array<OpenAccountRequest?> {
            return arrayOfNulls(size)
        }
    }
}
