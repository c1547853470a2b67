/*
 * Packs one insurance summary row into a Parcel and rebuilds it in the same field order. The row
 * holds five strings, a flag, an optional message action and an icon resource id. The constructor
 * reads exactly what writeToParcel writes, so adding or reordering a field means changing both
 * sides together.
 */
package nz.co.sytevio.mobile.ui.insurance.viewmodeldata

import android.os.Parcel
import android.os.Parcelable
import app.base2.InstructionRow
import app.support.readString

data class InsuranceItemViewModelData(
        val identifier: String,
        val title: String,
        val type: String,
        val entityCovered: String,
        val policyNumber: String,
        val detailsAreAvailable: Boolean,
        val detailsMessageAction: InsuranceMessageActionViewModelData?,
        val insuranceIconDesignResID: Int
) : InstructionRow, Parcelable {

    constructor(parcel: Parcel) : this(
            readString(parcel),
            readString(parcel),
            readString(parcel),
            readString(parcel),
            readString(parcel),
            parcel.readByte() != 0.toByte(),
            parcel.readParcelable(InsuranceMessageActionViewModelData::class.java.classLoader),
            parcel.readInt()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(identifier)
        parcel.writeString(title)
        parcel.writeString(type)
        parcel.writeString(entityCovered)
        parcel.writeString(policyNumber)
        // The flag travels as a byte, 1 for true and 0 for false. The constructor treats any
        // nonzero byte as true.
        parcel.writeByte(if (detailsAreAvailable) 1 else 0)
        // detailsMessageAction may be null. writeParcelable then stores a null marker, which
        // readParcelable turns back into null.
        parcel.writeParcelable(detailsMessageAction, flags)
        parcel.writeInt(insuranceIconDesignResID)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<InsuranceItemViewModelData> {
        override fun createFromParcel(parcel: Parcel): InsuranceItemViewModelData {
            return InsuranceItemViewModelData(parcel)
        }

        override fun newArray(size: Int): Array<InsuranceItemViewModelData?> {
            return arrayOfNulls(size)
        }
    }
}
