/*
 * Carries an account's delivery method choice and its available options, tied by ApiName to the
 * "UpdateDeliveryMethod" call. It extends ResponseBase and is parcelled through KParcelable. Each
 * nested Option is parcelled as a typed list. The options list is marked with Expose(serialize =
 * false), so a Gson instance that honours Expose leaves it out of outgoing JSON.
 */
package nz.co.sytevio.mobile.infrastructure.data.model.accounts

import android.os.Parcel
import android.os.Parcelable
import api.model.ApiName
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase
import nz.co.sytevio.mobile.infrastructure.utils.KParcelable
import app.support.readNonNullString
import app.support.readTypedArrayList

@ApiName(name = "UpdateDeliveryMethod")
data class DeliveryOptionsDataModel @JvmOverloads constructor(
    @SerializedName("AccountIdentifier") val accountIdentifier: String,
    @SerializedName("SelectedDeliveryMethod") val selectedDeliveryMethod: String?,
    @Expose(serialize = false) @SerializedName("Options") val options: List<Option> = emptyList()
) : ResponseBase(), KParcelable {

    /**
     * Reads fields in the same order writeToParcel writes them. accountIdentifier is read with
     * readNonNullString to match its non-null type, and the options are read back from
     * writeTypedList with Option.CREATOR.
     */
    private constructor(source: Parcel) : this(
        source.readNonNullString(),
        source.readString(),
        source.readTypedArrayList(Option.CREATOR)
    )

    data class Option(
        @SerializedName("AdditionalWarning") val additionalWarning: String?,
        @SerializedName("ContextualMessage") val contextualMessage: String?,
        @SerializedName("Name") val name: String,
        @SerializedName("Subtitle") val subtitle: String?
    ) : KParcelable {
        // The read order must stay the same as the four writes in writeToParcel below. name uses
        // readNonNullString because its type is non-null.
        private constructor(source: Parcel) : this(
            source.readString(),
            source.readString(),
            source.readNonNullString(),
            source.readString()
        )

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(additionalWarning)
            writeString(contextualMessage)
            writeString(name)
            writeString(subtitle)
        }

        override fun describeContents(): Int = super.describeContents()

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Option> = object : Parcelable.Creator<Option> {
                override fun createFromParcel(source: Parcel): Option = Option(source)
                override fun newArray(size: Int): Array<Option?> = arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(accountIdentifier)
        writeString(selectedDeliveryMethod)
        // writeTypedList stores the list size and then each Option, which the private constructor
        // reads back with readTypedArrayList.
        writeTypedList(options)
    }

    override fun describeContents(): Int = super.describeContents()

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeliveryOptionsDataModel> = object : Parcelable.Creator<DeliveryOptionsDataModel> {
            // Delegates to the private Parcel constructor, the only place where the parcel is
            // read.
            override fun createFromParcel(source: Parcel): DeliveryOptionsDataModel = DeliveryOptionsDataModel(source)
            override fun newArray(size: Int): Array<DeliveryOptionsDataModel?> = arrayOfNulls(size)
        }
    }
}
