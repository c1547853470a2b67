/*
 * Holds the state of the account selector for card details: its bundle, the chosen account, and
 * whether a selection update is running, with that update's UUID. CREATOR rebuilds it through the
 * Parcel constructor.
 */
package nz.co.sytevio.mobile.ui.cards.states

import android.os.Parcel
import android.os.Parcelable
import app.support.readNonNullParcelable as readRequiredParcelable
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account
import nz.co.sytevio.mobile.ui.base.BaseState
import nz.co.sytevio.mobile.ui.cards.bundles.CardDetailsAccountSelectorBundle

data class CardDetailsAccountSelectorState(
    val bundle: CardDetailsAccountSelectorBundle,
    val selectedAccount: Account? = null,
    val isUpdatingSelection: Boolean = false,
    val updateSelectionUUID: String? = null
) : BaseState {

    /**
     * Reads the fields in the order writeToParcel writes them, so swapping any two would misread
     * the stream. The account may come back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readRequiredParcelable(CardDetailsAccountSelectorBundle::class.java.classLoader),
        parcel.readParcelable(Account::class.java.classLoader),
        parcel.readByte() != 0.toByte(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(bundle, flags)
        parcel.writeParcelable(selectedAccount, flags)
        // The Boolean is stored as one byte, 1 or 0, and any non-zero byte reads back as true.
        parcel.writeByte(if (isUpdatingSelection) 1 else 0)
        parcel.writeString(updateSelectionUUID)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<CardDetailsAccountSelectorState> {
        override fun createFromParcel(parcel: Parcel) = CardDetailsAccountSelectorState(parcel)
        override fun newArray(size: Int): Array<CardDetailsAccountSelectorState?> = arrayOfNulls(size)
    }
}
