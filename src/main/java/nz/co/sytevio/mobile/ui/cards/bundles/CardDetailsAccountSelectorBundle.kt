/*
 * Packs the account selector setup, the card's account options, the linked account type and an
 * update flag into one Parcelable. writeToParcel and the Parcel constructor mirror each other
 * field by field, and CREATOR sends unparcelling through that constructor.
 */
package nz.co.sytevio.mobile.ui.cards.bundles

import android.os.Parcel
import android.os.Parcelable
import app.support.readBooleanValue as readBool
import app.support.readNonNullParcelable
import app.support.writeBooleanValue as writeBool
import nz.co.sytevio.mobile.ui.cards.states.LinkedAccountType
import nz.co.sytevio.mobile.ui.cards.viewmodeldata.CardAccountOptionsViewModelData
import nz.co.sytevio.mobile.ui.others.states.AccountSelectorConfig

data class CardDetailsAccountSelectorBundle(
        val accountSelectorConfig: AccountSelectorConfig,
        val accountOptionsViewModelData: CardAccountOptionsViewModelData,
        val linkedAccountType: LinkedAccountType,
        val updateAccountSelection: Boolean
) : Parcelable {
    /**
     * Reads the four values in the same order writeToParcel writes them, so a change on one side
     * needs the same change on the other.
     */
    constructor(parcel: Parcel) : this(
            parcel.readNonNullParcelable(AccountSelectorConfig::class.java.classLoader),
            parcel.readNonNullParcelable(CardAccountOptionsViewModelData::class.java.classLoader),
            LinkedAccountType.values()[parcel.readInt()],
            parcel.readBool()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(accountSelectorConfig, flags)
        parcel.writeParcelable(accountOptionsViewModelData, flags)
        // The enum is stored as its ordinal and read back through values()[index]. Reordering the
        // LinkedAccountType constants changes how a parcel decodes, and an out-of-range index
        // throws.
        parcel.writeInt(linkedAccountType.ordinal)
        parcel.writeBool(updateAccountSelection)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CardDetailsAccountSelectorBundle> {
        override fun createFromParcel(parcel: Parcel): CardDetailsAccountSelectorBundle {
            return CardDetailsAccountSelectorBundle(parcel)
        }

        override fun newArray(size: Int): Array<CardDetailsAccountSelectorBundle?> {
            return arrayOfNulls(size)
        }
    }
}
