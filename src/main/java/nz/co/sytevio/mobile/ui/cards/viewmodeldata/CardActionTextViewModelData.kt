/*
 * Holds a parcelable row for a card action: an int text value, a nullable message, a
 * CardActionType and an availability flag. writeToParcel and CREATOR use the same four-field
 * order, and they must stay in step when fields change.
 */
package nz.co.sytevio.mobile.ui.cards.viewmodeldata

import android.os.Parcel
import android.os.Parcelable
import app.base2.InstructionRow
import nz.co.sytevio.mobile.ui.cards.states.CardActionType

data class CardActionTextViewModelData(
    val actionText: Int,
    val message: String?,
    val actionType: CardActionType,
    val isAvailable: Boolean
) : InstructionRow, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(actionText)
        out.writeString(message)
        // The enum is written by constant name and restored with valueOf, which throws
        // IllegalArgumentException for a name that is not in CardActionType.
        out.writeString(actionType.name)
        out.writeInt(
            if (isAvailable) {
                1
            } else {
                0
            }
        )
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CardActionTextViewModelData> {
            override fun createFromParcel(source: Parcel): CardActionTextViewModelData {
                val actionText = source.readInt()
                val message = source.readString()
                val actionType = CardActionType.valueOf(source.readString()!!)
                // The flag was written as 1 or 0, and any nonzero int reads back as true.
                val isAvailable = source.readInt() != 0

                return CardActionTextViewModelData(actionText, message, actionType, isAvailable)
            }

            override fun newArray(size: Int): Array<CardActionTextViewModelData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
