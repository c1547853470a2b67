/*
 * Carries a term investment request: the funding account, the amount, the rate key and optional
 * maturity instructions. Gson maps each field to the JSON key in its annotation. As a Parcelable,
 * the request can be handed between Android components; the Parcel constructor must read fields in
 * the same order that writeToParcel writes them.
 */
package nz.co.sytevio.mobile.infrastructure.data.model.openproduct

import android.os.Parcel
import android.os.Parcelable
import api.model.ApiName
import app.support.readNonNullString
import com.google.gson.annotations.SerializedName
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.MaturityDataModel

@ApiName(name = "TermInvestment")
data class TermInvestmentRequest(
    @SerializedName("FundingAccountIdentifier") private val fundingAccountIdentifier: String,
    @SerializedName("Amount") private val amount: Double,
    @SerializedName("RateKey") private val rateKey: String,
    @SerializedName("MaturityInstructions") private val maturityInstructions: MaturityDataModel.Instructions?
) : Parcelable {

    /**
     * Reads in exactly the order writeToParcel writes: account, amount, rate key, instructions.
     * Reordering either side without the other shifts every later field and corrupts the result.
     */
    constructor(parcel: Parcel) : this(
        parcel.readNonNullString(),
        parcel.readDouble(),
        parcel.readNonNullString(),
        parcel.readParcelable(MaturityDataModel.Instructions::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fundingAccountIdentifier)
        parcel.writeDouble(amount)
        parcel.writeString(rateKey)
        // Maturity instructions may be null. writeParcelable records a null marker and
        // readParcelable returns null for it, so a request without instructions round-trips
        // unchanged.
        parcel.writeParcelable(maturityInstructions, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TermInvestmentRequest> {
        override fun createFromParcel(parcel: Parcel): TermInvestmentRequest {
            return TermInvestmentRequest(parcel)
        }

        override fun newArray(size: Int): Array<TermInvestmentRequest?> {
            return arrayOfNulls(size)
        }
    }
}
