/*
 * Holds one labelled insurance detail row as an InstructionRow that can be parcelled. The Parcel
 * constructor and writeToParcel must visit the six fields in the same order. The two nested
 * objects are written with writeParcelable and read back with their own class loader.
 */
package nz.co.sytevio.mobile.ui.insurance.viewmodeldata

import android.os.Parcel
import android.os.Parcelable
import app.base2.InstructionRow
import app.support.readString

data class InsuranceDetailItemViewModelData(
        val name: String,
        val value: String?,
        val additionalInfo: AdditionalInfoViewModelData?,
        val actionIdentifier: String?,
        val messageAction: InsuranceMessageActionViewModelData?,
        val type: String
) : InstructionRow, Parcelable {
    /**
     * The non-null name and type go through the app.support readString helper, while the nullable
     * strings use the platform reader so that nulls survive the round trip.
     */
    constructor(parcel: Parcel) : this(
            readString(parcel),
            parcel.readString(),
            parcel.readParcelable(AdditionalInfoViewModelData::class.java.classLoader),
            parcel.readString(),
            parcel.readParcelable(InsuranceMessageActionViewModelData::class.java.classLoader),
            readString(parcel)) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(value)
        // A null additionalInfo or messageAction is written as a null marker, and readParcelable
        // turns it back into null.
        parcel.writeParcelable(additionalInfo, flags)
        parcel.writeString(actionIdentifier)
        parcel.writeParcelable(messageAction, flags)
        parcel.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<InsuranceDetailItemViewModelData> {
        override fun createFromParcel(parcel: Parcel): InsuranceDetailItemViewModelData {
            return InsuranceDetailItemViewModelData(parcel)
        }

        override fun newArray(size: Int): Array<InsuranceDetailItemViewModelData?> {
            return arrayOfNulls(size)
        }
    }
}
