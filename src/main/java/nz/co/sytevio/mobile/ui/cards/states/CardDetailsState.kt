/*
 * Holds one card's identifier and an optional list of detail rows. Both are written to and read
 * from a Parcel in that order, and CREATOR rebuilds the state.
 */
package nz.co.sytevio.mobile.ui.cards.states

import android.os.Parcel
import android.os.Parcelable
import app.base2.InstructionRow
import app.support.readNonNullString as readRequiredString
import nz.co.sytevio.mobile.ui.base.BaseState

data class CardDetailsState(
    val cardIdentifier: String,
    val cardDetailsList: List<InstructionRow>? = null
) : BaseState, Parcelable {

    /**
     * The list is always rebuilt as a new ArrayList filled by readList, so a restored state never
     * holds a null list.
     */
    constructor(parcel: Parcel) : this(
        parcel.readRequiredString(),
        arrayListOf<InstructionRow>().apply {
            parcel.readList(this, InstructionRow::class.java.classLoader)
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cardIdentifier)
        parcel.writeList(cardDetailsList)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CardDetailsState> {

        override fun createFromParcel(parcel: Parcel): CardDetailsState {
            return CardDetailsState(parcel)
        }

        override fun newArray(size: Int): Array<CardDetailsState?> {
            return arrayOfNulls(size)
        }
    }

}
