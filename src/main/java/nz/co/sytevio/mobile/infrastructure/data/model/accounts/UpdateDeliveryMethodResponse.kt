/*
 * Response that reports whether the delivery method was updated, read from the JSON key
 * "DeliveryMethodUpdated". It adds ResponseBase fields, parcels its single Boolean through the
 * KParcelable interface, and CREATOR rebuilds it through a private Parcel constructor.
 */
package nz.co.sytevio.mobile.infrastructure.data.model.accounts

import android.os.Parcel
import android.os.Parcelable
import api.model.ApiName
import app.support.readBoolean
import com.google.gson.annotations.SerializedName
import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase
import nz.co.sytevio.mobile.infrastructure.utils.KParcelable

@ApiName(name = "UpdateDeliveryMethod")
data class UpdateDeliveryMethodResponse(

    @SerializedName("DeliveryMethodUpdated")
    val deliveryMethodUpdated: Boolean

) : ResponseBase(), KParcelable {

    /**
     * CREATOR is the only caller of this constructor, and it reads with readBoolean from
     * app.support. That read must consume exactly what writeToParcel's writeBoolean wrote.
     */
    private constructor(source: Parcel) : this(source.readBoolean())

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeBoolean(deliveryMethodUpdated)
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<UpdateDeliveryMethodResponse> = object : Parcelable.Creator<UpdateDeliveryMethodResponse> {
            override fun createFromParcel(source: Parcel): UpdateDeliveryMethodResponse {
                // Delegates to the private Parcel constructor, which reads the single Boolean.
                return UpdateDeliveryMethodResponse(source)
            }

            override fun newArray(size: Int): Array<UpdateDeliveryMethodResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
