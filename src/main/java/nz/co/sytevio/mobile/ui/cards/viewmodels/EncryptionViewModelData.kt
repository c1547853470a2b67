/*
 * Parcelable holder for the encryption material a card request needs: key exponent, public key
 * modulus, temporary account number and transaction id, plus an optional rel and href.
 * writeToParcel and the creator handle all six strings in the same order.
 */
package nz.co.sytevio.mobile.ui.cards.viewmodels

import android.os.Parcel
import android.os.Parcelable
import app.base2.InstructionRow as BaseViewModelData

data class EncryptionViewModelData(
    val keyExponent: String,
    val publicKeyModulus: String,
    val temporaryAccountNumber: String,
    val transactionId: String,
    val rel: String? = null,
    val href: String? = null
) : BaseViewModelData, Parcelable {
    /**
     * Field order here must match the constructor arguments read in createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(keyExponent)
        out.writeString(publicKeyModulus)
        out.writeString(temporaryAccountNumber)
        out.writeString(transactionId)
        out.writeString(rel)
        out.writeString(href)
    }

    override fun describeContents(): Int {
        return 0
    }

    class EncryptionViewModelCreator : Parcelable.Creator<EncryptionViewModelData> {
        override fun createFromParcel(parcel: Parcel): EncryptionViewModelData {
            // The first four strings are asserted non-null and throw if absent; rel and href may
            // come back null.
            return EncryptionViewModelData(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<EncryptionViewModelData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Exposed as a static field so the Android framework can find the creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<EncryptionViewModelData> = EncryptionViewModelCreator()
    }
}
