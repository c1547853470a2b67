/*
 * Holds one action row for the account details screen: a colour resource, a label, an action kind,
 * optional message text, a message action kind and an availability flag. The row is carried
 * through an Android Parcel. Both enums travel as their ordinal Int and are decoded by indexing
 * values(). Reordering or inserting constants in AccountDetailActionType or MessageActionType
 * changes what a stored parcel decodes to. The constructor must read fields in the same order
 * writeToParcel writes them.
 */
package nz.co.sytevio.mobile.ui.accounts.viewmodeldata

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorRes
import app.base2.InstructionRow
import app.support.readString
import nz.co.sytevio.mobile.ui.accounts.states.AccountDetailActionType
import nz.co.sytevio.mobile.ui.accounts.states.MessageActionType

data class AccountDetailsActionViewModelData(@ColorRes val actionColour: Int,
        val actionText: String,
        val actionType: AccountDetailActionType,
        val messageBody: String?,
        val messageTitle: String?,
        val messageActionType: MessageActionType,
        val isAvailable: Boolean) : InstructionRow, Parcelable {
    /**
     * Enum example: if actionType's ordinal is 2, writeToParcel stores 2 and values()[2] returns
     * the same constant. An ordinal past the end of values() throws
     * ArrayIndexOutOfBoundsException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        readString(parcel),
        AccountDetailActionType.values()[parcel.readInt()],
        parcel.readString(),
        parcel.readString(),
        MessageActionType.values()[parcel.readInt()],
        parcel.readByte() != 0.toByte())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The colour is written as a raw resource id, so it only maps to the same colour within
        // the same app build.
        parcel.writeInt(actionColour)
        parcel.writeString(actionText)
        parcel.writeInt(actionType.ordinal)
        parcel.writeString(messageBody)
        parcel.writeString(messageTitle)
        parcel.writeInt(messageActionType.ordinal)
        parcel.writeByte(if (isAvailable) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AccountDetailsActionViewModelData> {
        override fun createFromParcel(parcel: Parcel): AccountDetailsActionViewModelData {
            return AccountDetailsActionViewModelData(parcel)
        }

        override fun newArray(size: Int): Array<AccountDetailsActionViewModelData?> {
            return arrayOfNulls(size)
        }
    }
}
