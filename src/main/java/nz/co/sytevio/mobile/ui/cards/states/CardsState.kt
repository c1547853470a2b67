/*
 * Holds the list of rows shown for the cards and saves it to a Parcel as one list.
 */
package nz.co.sytevio.mobile.ui.cards.states

import android.os.Parcel
import android.os.Parcelable
import app.base2.InstructionRow
import nz.co.sytevio.mobile.ui.base.BaseState

/**
 * State holding the data list of the card views.
 */
data class CardsState(
    val cardViewModelDataList: List<InstructionRow>? = null
) : BaseState {

    /**
     * Always restores into a fresh ArrayList, so the rebuilt state never has a null list, even if
     * a null one was written.
     */
    constructor(parcel: Parcel) : this(
        arrayListOf<InstructionRow>().apply {
            parcel.readList(this, InstructionRow::class.java.classLoader)
        }
    )

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeList(cardViewModelDataList)

    companion object CREATOR : Parcelable.Creator<CardsState> {
        override fun createFromParcel(parcel: Parcel) = CardsState(parcel)
        override fun newArray(size: Int): Array<CardsState?> = arrayOfNulls(size)
    }
}
