/*
 * A replace reason holds a body, a title and a type, and is filled from JSON through Gson. It is
 * also passed between Android components as a Parcelable. Writing and reading use one fixed field
 * order, handled by writeToParcel and ReplaceReasonCreator.
 */
package nz.co.sytevio.mobile.infrastructure.features.cards.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import nz.co.sytevio.mobile.infrastructure.data.model.openproduct.ReplaceReasonsType

data class ReplaceReason(
    @SerializedName("Body") val body: String,
    @SerializedName("Title") val title: String,
    @SerializedName("Type") val type: ReplaceReasonsType
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReplaceReason> = ReplaceReasonCreator()
    }

    /**
     * The order here must match createFromParcel: body, then title, then the type, which writes
     * its own fields into the same parcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeString(body)
            writeString(title)
            type.writeToParcel(out, flags)
        }
    }

    /**
     * Returns 0 because the parcel carries no file descriptors or other special objects.
     */
    override fun describeContents(): Int = 0

    /** Parcelable.Creator */

    class ReplaceReasonCreator : Parcelable.Creator<ReplaceReason> {
        /**
         * Reads the fields in the order they were written. The !! throws if either string was
         * written as null.
         */
        override fun createFromParcel(parcel: Parcel): ReplaceReason {
            return ReplaceReason(
                parcel.readString()!!,
                parcel.readString()!!,
                ReplaceReasonsType.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<ReplaceReason?> {
            return arrayOfNulls(size)
        }
    }
}
