/*
 * Holds a parcelable row for one card: a required identifier, name and CardStatus, plus optional
 * number, expiry, design, management, product, credit limit and replacement key values and a
 * business-account flag. The defaults let callers build a card from only identifier, name and
 * status. writeToParcel and CREATOR handle all thirteen fields in one order. A new field must go
 * at matching positions in both, or every later read shifts.
 */
package nz.co.sytevio.mobile.ui.cards.viewmodeldata

import android.os.Parcel
import android.os.Parcelable
import app.base2.InstructionRow
import nz.co.sytevio.mobile.ui.cards.states.CardStatus

data class CardViewModelData(
    val identifier: String,
    val name: String,
    val number: String? = null,
    val expiryDate: String? = null,
    val cardDesignResID: Int = -1,
    val status: CardStatus,
    val cardManagementId: String? = null,
    val nameOnCard: String? = null,
    val productIdentifier: String? = null,
    val cardDesign: String? = null,
    val creditLimit: String? = null,
    val isBusinessAccount: Boolean = false,
    val replaceCreditCardCMSKey: String? = null
) : InstructionRow, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(identifier)
        out.writeString(name)
        out.writeString(number)
        out.writeString(expiryDate)
        out.writeInt(cardDesignResID)
        // Status travels by constant name, and CREATOR turns it back into a CardStatus with
        // valueOf.
        out.writeString(status.name)
        out.writeString(cardManagementId)
        out.writeString(nameOnCard)
        out.writeString(productIdentifier)
        out.writeString(cardDesign)
        out.writeString(creditLimit)
        // The business flag is sent as 1 or 0 and reads back as true for any nonzero int.
        out.writeInt(
            if (isBusinessAccount) {
                1
            } else {
                0
            }
        )
        out.writeString(replaceCreditCardCMSKey)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<CardViewModelData> {
            override fun createFromParcel(source: Parcel): CardViewModelData {
                // identifier and name are non-null properties and are always written first, so
                // these assertions hold for parcels this class wrote.
                val identifier = source.readString()!!
                val name = source.readString()!!
                val number = source.readString()
                val expiryDate = source.readString()
                val cardDesignResID = source.readInt()
                // valueOf throws IllegalArgumentException if the stored name matches no CardStatus
                // constant.
                val status = CardStatus.valueOf(source.readString()!!)
                val cardManagementId = source.readString()
                val nameOnCard = source.readString()
                val productIdentifier = source.readString()
                val cardDesign = source.readString()
                val creditLimit = source.readString()
                val isBusinessAccount = source.readInt() != 0
                val replaceCreditCardCMSKey = source.readString()

                return CardViewModelData(identifier, name, number, expiryDate, cardDesignResID, status, cardManagementId, nameOnCard, productIdentifier, cardDesign, creditLimit, isBusinessAccount, replaceCreditCardCMSKey)
            }

            override fun newArray(size: Int): Array<CardViewModelData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
