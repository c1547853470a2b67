/*
 * Holds one account-detail row: a required title, five optional strings and an editable flag, and
 * lets Android flatten it into a Parcel and rebuild it. writeToParcel writes the fields in
 * declaration order, and the Parcel constructor reads them back in exactly that order. Adding,
 * removing or reordering a field therefore needs the same change on both sides. CREATOR is the
 * entry point the framework calls to rebuild single items and arrays.
 */
package nz.co.sytevio.mobile.ui.accounts.viewmodeldata

import android.os.Parcel
import android.os.Parcelable
import app.base2.InstructionRow
import app.support.readString

data class AccountDetailItem(val title: String,
        val primaryValue: String?,
        val secondaryValue: String?,
        val actionIdentifier: String?,
        val additionalInformation: String?,
        val url: String?,
        val isEditable: Boolean) : InstructionRow, Parcelable {

    /**
     * title, the one non-null String, is read through the app.support readString helper, while the
     * other five strings come straight from Parcel.readString and may be null.
     */
    constructor(parcel: Parcel) : this(
        readString(parcel),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() != 0.toByte()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(primaryValue)
        parcel.writeString(secondaryValue)
        parcel.writeString(actionIdentifier)
        parcel.writeString(additionalInformation)
        parcel.writeString(url)
        // The flag is stored as a single byte, 1 or 0, and the reader treats any non-zero byte as
        // true.
        parcel.writeByte(if (isEditable) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AccountDetailItem> {
        override fun createFromParcel(parcel: Parcel): AccountDetailItem {
            return AccountDetailItem(parcel)
        }

        override fun newArray(size: Int): Array<AccountDetailItem?> {
            return arrayOfNulls(size)
        }
    }
}
