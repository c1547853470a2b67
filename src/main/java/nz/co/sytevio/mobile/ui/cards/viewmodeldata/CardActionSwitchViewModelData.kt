/*
 * Holds a parcelable row for a card action: an int text value, a nullable message, its
 * CardActionType and two boolean flags. CREATOR reads the five fields in the exact order
 * writeToParcel writes them. Data class equality covers all five fields.
 */
package nz.co.sytevio.mobile.ui.cards.viewmodeldata

import android.os.Parcel
import android.os.Parcelable
import app.base2.InstructionRow
import nz.co.sytevio.mobile.ui.cards.states.CardActionType

data class CardActionSwitchViewModelData(
    val actionText: Int,
    val message: String?,
    val actionType: CardActionType,
    val isAvailable: Boolean,
    val isChecked: Boolean
) : InstructionRow, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(actionText)
        out.writeString(message)
        // The enum is stored by constant name, so reading depends on the name, not on its position
        // in CardActionType.
        out.writeString(actionType.name)
        out.writeInt(
            if (isAvailable) {
                1
            } else {
                0
            }
        )
        out.writeInt(
            if (isChecked) {
                1
            } else {
                0
            }
        )
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CardActionSwitchViewModelData> {
            override fun createFromParcel(source: Parcel): CardActionSwitchViewModelData {
                val actionText = source.readInt()
                val message = source.readString()
                // The non-null assertion holds because a name is always written at this position.
                // valueOf throws IllegalArgumentException if the name is not a constant of
                // CardActionType.
                val actionType = CardActionType.valueOf(source.readString()!!)
                // Both booleans travel as ints, 1 for true and 0 for false, and any nonzero value
                // reads as true.
                val isAvailable = source.readInt() != 0
                val isChecked = source.readInt() != 0

                return CardActionSwitchViewModelData(actionText, message, actionType, isAvailable, isChecked)
            }

            override fun newArray(size: Int): Array<CardActionSwitchViewModelData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
