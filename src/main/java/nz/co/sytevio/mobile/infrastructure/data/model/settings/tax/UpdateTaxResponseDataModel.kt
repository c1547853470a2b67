/*
 * Carries the single flag the server returns after a tax update, telling whether the tax details
 * were updated; the constructor defaults it to false. As a Parcelable it writes that flag as an
 * int, 1 for true and 0 for false. The parcel constructor maps only 1 back to true.
 */
package nz.co.sytevio.mobile.infrastructure.data.model.settings.tax

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase

class UpdateTaxResponseDataModel(
    @SerializedName("TaxDetailsUpdated") var taxDetailsUpdated: Boolean = false
) : ResponseBase(), Parcelable {

    constructor(source: Parcel) : this(
        1 == source.readInt()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (taxDetailsUpdated) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UpdateTaxResponseDataModel> =
            object : Parcelable.Creator<UpdateTaxResponseDataModel> {
                override fun createFromParcel(source: Parcel): UpdateTaxResponseDataModel =
                    UpdateTaxResponseDataModel(
                        source
                    )

                override fun newArray(size: Int): Array<UpdateTaxResponseDataModel?> =
                    arrayOfNulls(size)
            }
    }
}
