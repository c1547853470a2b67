/*
 * Carries the outcome of a card order for an instruction row and across Parcel boundaries: whether
 * a card was ordered, a message and two optional identifiers. The parcel constructor reads fields
 * in exactly the order writeToParcel writes them, so the two must always change together.
 */
package nz.co.sytevio.mobile.ui.openproduct.calravo.viewmodeldata

import android.os.Parcel
import android.os.Parcelable
import app.base2.InstructionRow

data class CalraVoViewModelData(
    private val cardOrdered: Boolean,
    private val message: String,
    private val cardIdentifier: String?,
    private val cardManagementId: String?
) : InstructionRow, Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readByte() != 0.toByte(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (cardOrdered) 1 else 0)
        parcel.writeString(message)
        parcel.writeString(cardIdentifier)
        parcel.writeString(cardManagementId)
    }

    override fun describeContents(): Int {
        return 0
    }

    fun getCardIdentifier(): String? {
        return cardIdentifier
    }

    fun getCardManagementId(): String? {
        return cardManagementId
    }

    companion object CREATOR : Parcelable.Creator<CalraVoViewModelData> {
        override fun createFromParcel(parcel: Parcel): CalraVoViewModelData {
            return CalraVoViewModelData(parcel)
        }

        override fun newArray(size: Int): Array<CalraVoViewModelData?> {
            return arrayOfNulls(size)
        }
    }

    fun isCardOrdered(): Boolean {
        return cardOrdered
    }

    fun getMessage(): String {
        return message
    }
}
