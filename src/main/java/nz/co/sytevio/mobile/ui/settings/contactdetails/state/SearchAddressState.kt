/*
 * Holds the address search screen's state: the current query, an optional list of address
 * suggestions, a suggestion type and a business flag. The state is written to and restored from a
 * Parcel in one fixed order.
 */
package nz.co.sytevio.mobile.ui.settings.contactdetails.state

import android.os.Parcel
import android.os.Parcelable
import app.support.readNonNullString as readStringNonNull
import nz.co.sytevio.mobile.infrastructure.data.model.settings.contactdetails.SuggestAddressesResponse
import nz.co.sytevio.mobile.ui.base.BaseState

data class SearchAddressState(val currentQuery: String?,
                              val suggestions: ArrayList<SuggestAddressesResponse.SuggestionsDataModel>?,
                              val suggestionType: String,
                              val isBusiness: Boolean
) : BaseState {

    /**
     * createTypedArrayList returns null when writeTypedList was given a null list, so a missing
     * suggestions list survives the round trip as null. suggestionType is read through the
     * non-null string helper.
     */
    constructor(source: Parcel) : this(
        source.readString(),
        source.createTypedArrayList(SuggestAddressesResponse.SuggestionsDataModel.CREATOR),
        source.readStringNonNull(),
        1 == source.readInt()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(currentQuery)
            writeTypedList(suggestions)
            writeString(suggestionType)
            // Stored as 1 or 0 to match the 1 == readInt() check in the constructor.
            writeInt((if (isBusiness) 1 else 0))
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchAddressState> = object : Parcelable.Creator<SearchAddressState> {
            override fun createFromParcel(source: Parcel): SearchAddressState {
                return SearchAddressState(source)
            }

            override fun newArray(size: Int): Array<SearchAddressState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
