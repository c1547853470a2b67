/*
 * Represents an external account with an optional name, number, identifier and tax flag, mapped
 * from JSON by Gson. writeToParcel writes the three strings and then the flag, and CREATOR reads
 * them back in the same order.
 */
package nz.co.sytevio.mobile.infrastructure.data.model.accounts

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Other external account
 *
 * POJO class that represents an external account
 */
class OtherAccount(
        @JvmField
        @SerializedName("Name")
        var name: String? = null,
        /**
         * Get the account number of the external account
         */
        @JvmField
        @SerializedName("Number")
        var number: String? = null,
        /**
         * Get the account identifier of the external account
         */
        @JvmField
        @SerializedName("Identifier")
        var identifier: String? = null,
        @JvmField
        @SerializedName("IsTaxAccount")
        var isTaxAccount: Boolean? = false
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(number)
        out.writeString(identifier)

        // The nullable Boolean uses one or two ints: a presence marker, then the value if there is
        // one. For example, null writes 0, true writes 1 then 1, and false writes 1 then 0.
        if (isTaxAccount != null) {
            out.writeInt(1)
            out.writeInt(if (isTaxAccount!!) 1 else 0)
        } else {
            out.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<OtherAccount> {
        override fun createFromParcel(parcel: Parcel): OtherAccount {
            // Arguments are evaluated left to right, so the three strings come first, then the
            // presence int. A second int is read only when the presence int is non-zero, which
            // turns 1 then 0 back into false.
            return OtherAccount(parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0)
                        null
                    else
                        parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<OtherAccount?> {
            return arrayOfNulls(size)
        }
    }

}
