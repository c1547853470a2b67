/*
 * Holds the GetProducts response, parsed by Gson from the annotated JSON keys: a nullable list of
 * products. Each product holds an allowed-actions flag set and a links set. The links set holds up
 * to four optional named URLs. Every nested model implements KParcelable with a static CREATOR and
 * a private Parcel constructor. Each constructor must read fields in the same order as its
 * writeToParcel, and nested models are read with their own class loader.
 */
package nz.co.sytevio.mobile.infrastructure.data.model.products

import android.os.Parcel
import android.os.Parcelable
import api.model.ApiName
import app.support.readBooleanValue
import app.support.readNonNullParcelable
import app.support.readNonNullString
import app.support.writeBooleanValue
import com.google.gson.annotations.SerializedName
import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase
import nz.co.sytevio.mobile.infrastructure.utils.KParcelable

@ApiName(name = "GetProducts")
data class ProductsResponse(
    @SerializedName("Products") var products: List<ProductDataModel>?
) : ResponseBase() {
    /**
     * One product. Six fields are typed non-null, and only the order confirmation and
     * unavailability messages may be null.
     */
    data class ProductDataModel(
        @SerializedName("AllowedActions") val allowedActions: AllowedActionsDataModel,
        @SerializedName("Code") val code: String,
        @SerializedName("Description") val description: String,
        @SerializedName("Identifier") val identifier: String,
        @SerializedName("Links") val links: LinksDataModel,
        @SerializedName("Title") val title: String,
        @SerializedName("OrderConfirmationMessage") val orderConfirmationMessage: String?,
        @SerializedName("UnavailabilityMessage") val unavailabilityMessage: String?
    ) : KParcelable {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ProductDataModel> = object : Parcelable.Creator<ProductDataModel> {
                override fun createFromParcel(source: Parcel): ProductDataModel {
                    return ProductDataModel(source)
                }

                override fun newArray(size: Int): Array<ProductDataModel?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Mirrors writeToParcel field for field: allowedActions, code, description, identifier,
         * links, title, then the two messages. The required fields use the non-null helpers, and
         * the optional messages use plain readString, which returns null for a null written by
         * writeString.
         */
        private constructor(source: Parcel) : this(
            allowedActions = source.readNonNullParcelable<AllowedActionsDataModel>(AllowedActionsDataModel::class.java.classLoader),
            code = source.readNonNullString(),
            description = source.readNonNullString(),
            identifier = source.readNonNullString(),
            links = source.readNonNullParcelable<LinksDataModel>(LinksDataModel::class.java.classLoader),
            title = source.readNonNullString(),
            orderConfirmationMessage = source.readString(),
            unavailabilityMessage = source.readString()
        )

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(allowedActions, 0)
            dest.writeString(code)
            dest.writeString(description)
            dest.writeString(identifier)
            dest.writeParcelable(links, 0)
            dest.writeString(title)
            // Null messages are written as null strings, and the constructor reads them back as
            // null.
            dest.writeString(orderConfirmationMessage)
            dest.writeString(unavailabilityMessage)
        }
    }

    /**
     * Three API flags for a product, carried as plain booleans.
     */
    data class AllowedActionsDataModel(
        @SerializedName("CustomisedNameAllowed") val customisedNameAllowed: Boolean,
        @SerializedName("IsAvailable") val isAvailable: Boolean,
        @SerializedName("JointApplication") val jointApplication: Boolean
    ) : KParcelable {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<AllowedActionsDataModel> = object : Parcelable.Creator<AllowedActionsDataModel> {
                override fun createFromParcel(source: Parcel): AllowedActionsDataModel {
                    return AllowedActionsDataModel(source)
                }

                override fun newArray(size: Int): Array<AllowedActionsDataModel?> {
                    return arrayOfNulls<AllowedActionsDataModel>(size)
                }
            }
        }

        /**
         * Reads the three flags in the order customisedNameAllowed, isAvailable, jointApplication.
         * The writeBooleanValue calls must keep the same sequence.
         */
        private constructor(source: Parcel) : this(
            customisedNameAllowed = source.readBooleanValue(),
            isAvailable = source.readBooleanValue(),
            jointApplication = source.readBooleanValue()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeBooleanValue(customisedNameAllowed)
            parcel.writeBooleanValue(isAvailable)
            parcel.writeBooleanValue(jointApplication)
        }
    }

    /**
     * Each of the four links is optional and may be null when the response leaves it out.
     */
    data class LinksDataModel(
        @SerializedName("Fees") val fees: NamedUrlDataModel?,
        @SerializedName("MoreInformation") val moreInformation: NamedUrlDataModel?,
        @SerializedName("Rates") val rates: NamedUrlDataModel?,
        @SerializedName("TermsAndConditions") val termsAndConditions: NamedUrlDataModel?
    ) : KParcelable {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<LinksDataModel> = object : Parcelable.Creator<LinksDataModel> {
                override fun createFromParcel(source: Parcel): LinksDataModel {
                    return LinksDataModel(source)
                }

                override fun newArray(size: Int): Array<LinksDataModel?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * A null link is written as a null marker and comes back as null here. The order fees,
         * moreInformation, rates, termsAndConditions must match writeToParcel.
         */
        private constructor(source: Parcel) : this(
            fees = source.readParcelable(NamedUrlDataModel::class.java.classLoader),
            moreInformation = source.readParcelable(NamedUrlDataModel::class.java.classLoader),
            rates = source.readParcelable(NamedUrlDataModel::class.java.classLoader),
            termsAndConditions = source.readParcelable(NamedUrlDataModel::class.java.classLoader)
        )

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(fees, 0)
            dest.writeParcelable(moreInformation, 0)
            dest.writeParcelable(rates, 0)
            dest.writeParcelable(termsAndConditions, 0)
        }

    }

    /**
     * A labelled URL. DisplayOrder is kept as a plain Int, and nothing in this code sorts by it.
     */
    data class NamedUrlDataModel(
        @SerializedName("DisplayOrder") val displayOrder: Int,
        @SerializedName("DisplayText") val displayText: String,
        @SerializedName("Url") val url: String
    ) : KParcelable {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<NamedUrlDataModel> = object : Parcelable.Creator<NamedUrlDataModel> {
                override fun createFromParcel(source: Parcel): NamedUrlDataModel {
                    return NamedUrlDataModel(source)
                }

                override fun newArray(size: Int): Array<NamedUrlDataModel?> {
                    return arrayOfNulls<NamedUrlDataModel>(size)
                }
            }
        }

        /**
         * The Int comes first, then the two required strings, matching writeToParcel.
         */
        private constructor(source: Parcel) : this(
            displayOrder = source.readInt(),
            displayText = source.readNonNullString(),
            url = source.readNonNullString()
        )

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(displayOrder)
            dest.writeString(displayText)
            dest.writeString(url)
        }
    }
}
