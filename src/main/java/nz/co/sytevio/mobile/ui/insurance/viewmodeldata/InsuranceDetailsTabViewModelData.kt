/*
 * Carries four policy strings and a list of tab titles across a Parcel as an InstructionRow. The
 * strings are written and read in declaration order, and the list comes after them.
 */
package nz.co.sytevio.mobile.ui.insurance.viewmodeldata

import android.os.Parcel
import android.os.Parcelable
import app.base2.InstructionRow
import app.support.readString

data class InsuranceDetailsTabViewModelData(
    val identifier: String,
    val policyType: String,
    val entityCovered: String,
    val policyNumber: String,
    val tabTitles: ArrayList<String>
) : InstructionRow, Parcelable {
    constructor(parcel: Parcel) : this(
        readString(parcel),
        readString(parcel),
        readString(parcel),
        readString(parcel),
        ArrayList<String>().apply {
            // A fresh list is filled by readList, which appends the elements that writeList stored
            // after the four strings. This read must stay last to match writeToParcel.
            parcel.readList(this, String::class.java.classLoader)
        }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(identifier)
        parcel.writeString(policyType)
        parcel.writeString(entityCovered)
        parcel.writeString(policyNumber)
        parcel.writeList(tabTitles)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<InsuranceDetailsTabViewModelData> {
        override fun createFromParcel(parcel: Parcel): InsuranceDetailsTabViewModelData {
            return InsuranceDetailsTabViewModelData(parcel)
        }

        override fun newArray(size: Int): Array<InsuranceDetailsTabViewModelData?> {
            return arrayOfNulls(size)
        }
    }
}
