/*
 * Holds a phone number split into an integer prefix and a string number. It moves through a Parcel
 * with the int written before the string.
 */
package nz.co.sytevio.mobile.ui.insurance.viewmodeldata

import android.os.Parcel
import android.os.Parcelable
import app.support.readString

data class InsurancePhoneViewModelData(
        val prefix: Int,
        val number: String
) : Parcelable {
    /**
     * The reading order mirrors writeToParcel, with readInt first and then the string. Swapping
     * either side would misread the parcel.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            readString(parcel)) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(prefix)
        parcel.writeString(number)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<InsurancePhoneViewModelData> {
        override fun createFromParcel(parcel: Parcel): InsurancePhoneViewModelData {
            return InsurancePhoneViewModelData(parcel)
        }

        override fun newArray(size: Int): Array<InsurancePhoneViewModelData?> {
            return arrayOfNulls(size)
        }
    }
}
