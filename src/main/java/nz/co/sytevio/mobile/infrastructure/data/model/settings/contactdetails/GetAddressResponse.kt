/*
 * Wraps the single, possibly null, address returned for a GetAddress call so that it can be parsed
 * from JSON and passed between Android components as a Parcelable. The parcel holds just that
 * address, written with writeParcelable and read back with AddressDataModel's class loader.
 * Equality and hashing rest on the address alone.
 */
package nz.co.sytevio.mobile.infrastructure.data.model.settings.contactdetails

import android.os.Parcel
import android.os.Parcelable
import api.model.ApiName
import com.google.gson.annotations.SerializedName
import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase

@ApiName(name = "GetAddress")
class GetAddressResponse(
    @SerializedName("Address") val address: ContactDetails.AddressDataModel?
) : ResponseBase(), Parcelable {

    /**
     * The class loader lets the parcel find AddressDataModel's CREATOR; a null address written by
     * writeToParcel reads back as null.
     */
    constructor(source: Parcel) : this(
        source.readParcelable<ContactDetails.AddressDataModel>(
            ContactDetails.AddressDataModel::class.java.classLoader
        )
    )

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GetAddressResponse) return false

        val that: GetAddressResponse = other

        if (address != that.address) return false
        return true
    }

    /**
     * Kotlin's hashCode on a nullable value returns 0 for null, so a response with no address
     * still hashes.
     */
    override fun hashCode() = address.hashCode()

    override fun toString() =
        "GetAddressResponse(address=$address)"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(address, 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetAddressResponse> = object : Parcelable.Creator<GetAddressResponse> {
            override fun createFromParcel(source: Parcel): GetAddressResponse = GetAddressResponse(source)

            override fun newArray(size: Int): Array<GetAddressResponse?> = arrayOfNulls(size)
        }
    }
}
