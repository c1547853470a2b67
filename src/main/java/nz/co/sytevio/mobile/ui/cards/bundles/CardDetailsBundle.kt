/*
 * Holds a card identifier and a card name as a Parcelable. The constructor reads both strings back
 * in the order writeToParcel writes them, identifier first.
 */
package nz.co.sytevio.mobile.ui.cards.bundles

import android.os.Parcel
import android.os.Parcelable
import app.support.readNonNullString

data class CardDetailsBundle(
        val cardIdentifier: String,
        private val cardName: String
) : Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readNonNullString(),
            parcel.readNonNullString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cardIdentifier)
        // cardName is private but is still parcelled, so the name survives the round trip even
        // though callers can't read it from outside.
        parcel.writeString(cardName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CardDetailsBundle> {
        override fun createFromParcel(parcel: Parcel): CardDetailsBundle {
            return CardDetailsBundle(parcel)
        }

        override fun newArray(size: Int): Array<CardDetailsBundle?> {
            return arrayOfNulls(size)
        }
    }
}
