/*
 * Holds the address suggestions returned for a SuggestAddresses call, each with an identifier, a
 * type and a list of values. Both classes are Parcelable through companion objects named CREATOR,
 * which Kotlin exposes as the static field Android looks up. The outer parcel is a typed list
 * whose items each write and read themselves in a fixed order.
 */
package nz.co.sytevio.mobile.infrastructure.data.model.settings.contactdetails

import android.os.Parcel
import android.os.Parcelable
import api.model.ApiName
import com.google.gson.annotations.SerializedName
import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase

@ApiName(name = "SuggestAddresses")
class SuggestAddressesResponse(
    @SerializedName("Suggestions")
    var suggestions: ArrayList<SuggestionsDataModel>? = null

) : ResponseBase(), Parcelable {

    /**
     * Passing SuggestionsDataModel here refers to its companion CREATOR, which builds each item; a
     * list written as null comes back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.createTypedArrayList(SuggestionsDataModel)
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes a length followed by each item through its own writeToParcel; null is written as
        // a marker that the constructor above turns back into null.
        parcel.writeTypedList(suggestions)
    }


    /**
     * All fields start as null, so a suggestion whose JSON lacks a key keeps null for that field.
     */
    class SuggestionsDataModel() : Parcelable {

        /**
         * Reads identifier, then type, then values, in the order writeToParcel writes them.
         */
        constructor(parcel: Parcel) : this() {
            identifier = parcel.readString()
            type = parcel.readString()
            values = parcel.createStringArrayList()
        }

        @SerializedName("Value")
        var values: ArrayList<String>? = null

        @SerializedName("Identifier")
        var identifier: String? = null

        @SerializedName("Type")
        var type: String? = null

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(identifier)
            parcel.writeString(type)
            // A null values list is written so that createStringArrayList in the parcel
            // constructor returns null again.
            parcel.writeStringList(values)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<SuggestionsDataModel> {
            override fun createFromParcel(parcel: Parcel): SuggestionsDataModel {
                return SuggestionsDataModel(parcel)
            }

            override fun newArray(size: Int): Array<SuggestionsDataModel?> {
                return arrayOfNulls(size)
            }
        }


    }


    companion object CREATOR : Parcelable.Creator<SuggestAddressesResponse> {
        override fun createFromParcel(parcel: Parcel): SuggestAddressesResponse {
            return SuggestAddressesResponse(parcel)
        }

        override fun newArray(size: Int): Array<SuggestAddressesResponse?> {
            return arrayOfNulls(size)
        }
    }


}
