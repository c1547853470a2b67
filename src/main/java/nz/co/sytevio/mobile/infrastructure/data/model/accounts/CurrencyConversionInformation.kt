/*
 * Describes whether a transaction needed a currency conversion, with its details and exchange
 * rate. The object is mapped from JSON by Gson and parcelled by hand. The Boolean flag is private,
 * so it can be seen only through equals, hashCode, toString and the parcel. writeToParcel and the
 * creator must keep the same field order.
 */
package nz.co.sytevio.mobile.infrastructure.data.model.accounts

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class CurrencyConversionInformation(
     @SerializedName("RequiredCurrencyConversion")
    private val requiredCurrencyConversion: Boolean = false,
     @SerializedName("Details")
    @JvmField val details: String? = null,
     @SerializedName("ExchangeRate")
    @JvmField val exchangeRate: String? = null
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A Parcel has no Boolean write here, so true is stored as 1 and false as 0.
        out.writeInt(when (requiredCurrencyConversion) {
            true -> 1
            else -> 0
        })
        out.writeString(details)
        out.writeString(exchangeRate)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CurrencyConversionInformation) return false
        if (requiredCurrencyConversion != other.requiredCurrencyConversion) return false
        if (details != other.details) return false
        if (exchangeRate != other.exchangeRate) return false

        return true
    }

    override fun hashCode(): Int {
        // Starts the hash from 1 or 0 for the flag, then mixes in the two strings with the factor
        // 31.
        var result = if (requiredCurrencyConversion) 1 else 0
        result = 31 * result + (details?.hashCode() ?: 0)
        result = 31 * result + (exchangeRate?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CurrencyConversionInformation(requiredCurrencyConversion=$requiredCurrencyConversion, " +
                "details=$details, " +
                "exchangeRate=$exchangeRate)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CurrencyConversionInformation> = CurrencyConversionInformationCreator()
    }

    class CurrencyConversionInformationCreator : Parcelable.Creator<CurrencyConversionInformation> {
        override fun createFromParcel(parcel: Parcel) : CurrencyConversionInformation {
            return CurrencyConversionInformation(
                    when (parcel.readInt()) {
                        0 -> false
                        else -> true
                    },
                    parcel.readString(),
                    parcel.readString())
        }

        /**
         * Array factory required by Parcelable.Creator.
         */
        override fun newArray(size: Int) : Array<CurrencyConversionInformation?> = arrayOfNulls(size)

    }
}
