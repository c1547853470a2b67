/*
 * Gson fills cards from the "Cards" JSON array, and each Card can be written to an Android Parcel
 * and rebuilt from it. writeToParcel and the private parcel constructor handle the same eight
 * strings in one fixed order, and CREATOR is how Android calls that constructor. cards defaults to
 * null, so a response with no "Cards" key leaves it null rather than empty.
 */
package nz.co.sytevio.mobile.infrastructure.data.model.cards

import android.os.Parcel
import android.os.Parcelable
import api.model.ApiName
import app.support.readNonNullString
import com.google.gson.annotations.SerializedName
import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase
import nz.co.sytevio.mobile.infrastructure.utils.KParcelable

@ApiName(name = "CardsResponse")
data class CardsResponse(
        @SerializedName("Cards")
        var cards: List<Card>? = null
) : ResponseBase() {
    /**
     * identifier, name, expiryDate and status are non-null String types, while number, cardDesign,
     * code and cardTechnology may be null.
     */
    data class Card
    constructor(
            @SerializedName("Identifier")
            val identifier: String,

            @SerializedName("Name")
            val name: String,

            @SerializedName("Number")
            val number: String?,

            @SerializedName("ExpiryDate")
            val expiryDate: String,

            @SerializedName("CardDesign")
            val cardDesign: String?,

            @SerializedName("Code")
            val code: String?,

            @SerializedName("CardTechnology")
            val cardTechnology: String?,

            @SerializedName("Status")
            val status: String
    ) : KParcelable {
        // Each read must line up with the matching writeString in writeToParcel: the first,
        // second, fourth and eighth values use readNonNullString to fill non-null fields, and the
        // others use readString so null survives the round trip. Moving one line shifts every
        // later field into the wrong property.
        private constructor(source: Parcel) : this(
                source.readNonNullString(),
                source.readNonNullString(),
                source.readString(),
                source.readNonNullString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readNonNullString()
        )

        // writeString takes null, so the nullable fields need no special case here, and readString
        // returns them as null on the way back.
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(identifier)
            writeString(name)
            writeString(number)
            writeString(expiryDate)
            writeString(cardDesign)
            writeString(code)
            writeString(cardTechnology)
            writeString(status)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Card> = object : Parcelable.Creator<Card> {
                override fun createFromParcel(source: Parcel): Card = Card(source)

                // Returns an array of the given size with every slot null, for the framework to
                // fill.
                override fun newArray(size: Int): Array<Card?> = arrayOfNulls(size)
            }
        }
    }
}
