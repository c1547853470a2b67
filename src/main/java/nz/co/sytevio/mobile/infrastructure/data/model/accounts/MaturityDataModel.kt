/*
 * Holds a maturity-details response that Gson fills from the JSON keys named by @SerializedName:
 * the deposit's rate, term and principal, an account identifier, and the interest and principal
 * instructions together with the choices offered for each. Only the Instructions tree implements
 * Parcelable, so that part can be passed through an Android Parcel without the deposit details.
 * Each Parcelable type writes its fields in writeToParcel and reads them back in its Parcel
 * constructor, which its CREATOR calls. The two orders must match, or every later field is read
 * from the wrong slot. Fields marked @Expose(serialize = false) are left out when a Gson instance
 * that honours @Expose writes the object back to JSON.
 */
package nz.co.sytevio.mobile.infrastructure.data.model.accounts

import android.os.Parcel
import android.os.Parcelable

import app.support.readNonNullParcelable
import app.support.readNonNullString
import app.support.readStringArrayList
import app.support.readTypedArrayList

import api.model.ApiName

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase

@ApiName(name = "MaturityDetails")
data class MaturityDataModel(
        @SerializedName("DepositDetails")
        @Expose(serialize = false)
        val depositDetails: DepositDetails,
        @SerializedName("AccountIdentifier")
        val identifier: String,
        @SerializedName("Instructions")
        val instructions: Instructions
) : ResponseBase() {

    /**
     * Pairs the chosen interest and principal handling with the list of target accounts offered;
     * the offered accounts are kept as plain strings.
     */
    data class Instructions(
            @SerializedName("Interest")
            val interest: Interest,
            @SerializedName("Principal")
            val principal: Principal,
            @SerializedName("AvailableTargetAccounts")
            @Expose(serialize = false)
            val availableTargetAccounts: List<String>
    ) : Parcelable {
        /**
         * Reads interest, then principal, then the account list, the order writeToParcel uses.
         * Each nested object is read with its own class's loader so the Parcel can locate that
         * type's CREATOR.
         */
        constructor(parcel: Parcel) : this(
                parcel.readNonNullParcelable<Interest>(Interest::class.java.classLoader),
                parcel.readNonNullParcelable<Principal>(Principal::class.java.classLoader),
                parcel.readStringArrayList()) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(interest, flags)
            parcel.writeParcelable(principal, flags)
            // writeStringList stores the list size and then each string, and the constructor reads
            // these back as an ArrayList.
            parcel.writeStringList(availableTargetAccounts)
        }

        /**
         * Returns 0 because no field holds a file descriptor, which is the only content this flag
         * reports.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * The chosen interest action key, an optional target account and the actions offered.
         * Target may be null, so it is read with plain readParcelable rather than a non-null
         * helper.
         */
        data class Interest(
                @SerializedName("ActionKey")
                val action: String,
                @SerializedName("Target")
                val target: Target?,
                @SerializedName("AvailableActions")
                @Expose(serialize = false)
                val availableActions: List<AvailableActionsItem>
        ) : Parcelable {
            /**
             * The three reads mirror writeToParcel: a required string, a nullable Target, then a
             * typed list rebuilt through AvailableActionsItem.CREATOR.
             */
            constructor(parcel: Parcel) : this(
                    parcel.readNonNullString(),
                    parcel.readParcelable<Target>(Target::class.java.classLoader),
                    parcel.readTypedArrayList(AvailableActionsItem.CREATOR)) {
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(action)
                parcel.writeParcelable(target, flags)
                // writeTypedList writes each item's fields but not its class name, so the reader
                // has to supply the matching CREATOR, as the constructor does.
                parcel.writeTypedList(availableActions)
            }

            override fun describeContents(): Int {
                return 0
            }

            /**
             * Naming the companion CREATOR makes it compile to the static CREATOR field that
             * Android looks up when it unparcels an Interest written with writeParcelable.
             */
            companion object CREATOR : Parcelable.Creator<Interest> {
                override fun newArray(size: Int): Array<Interest?> {
                    return arrayOfNulls(size)
                }

                override fun createFromParcel(parcel: Parcel): Interest {
                    return Interest(parcel)
                }
            }
        }

        /**
         * Only accountNumber is required. accountIdentifier and name go through the nullable
         * readString, while accountNumber uses readNonNullString.
         */
        data class Target(
                @SerializedName("AccountIdentifier")
                val accountIdentifier: String?,
                @SerializedName("AccountNumber")
                val accountNumber: String,
                @SerializedName("Name")
                val name: String?
        ) : Parcelable {
            constructor(parcel: Parcel) : this(
                    parcel.readString(),
                    parcel.readNonNullString(),
                    parcel.readString()) {
            }

            /**
             * writeString can record null as well as text, so the nullable identifier and name
             * survive the round trip. The order here sets the order the constructor reads in.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(accountIdentifier)
                parcel.writeString(accountNumber)
                parcel.writeString(name)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<Target> {
                override fun newArray(size: Int): Array<Target?> {
                    return arrayOfNulls(size)
                }

                override fun createFromParcel(parcel: Parcel): Target {
                    return Target(parcel)
                }
            }
        }

        /**
         * The chosen principal action, an optional target, an optional interest frequency key and
         * reinvestment term, the terms, actions and frequencies offered, and a rate link. Only
         * action and interestRateLink are non-null strings.
         */
        data class Principal(
                @SerializedName("InterestFrequencyKey")
                val interestFrequencyKey: String?,
                @SerializedName("ActionKey")
                val action: String,
                @SerializedName("Target")
                val target: Target?,
                @SerializedName("ReinvestmentTerm")
                val reinvestmentTerm: String?,
                @SerializedName("AvailableTerms")
                @Expose(serialize = false)
                val availableTerms: List<AvailableTermsItem>,
                @SerializedName("AvailableActions")
                @Expose(serialize = false)
                val availableActions: List<AvailableActionsItem>,
                @SerializedName("AvailableInterestFrequencies")
                @Expose(serialize = false)
                val availableInterestFrequencies: List<AvailableInterestFrequencyItem>,
                @SerializedName("InterestRateLink")
                @Expose(serialize = false)
                val interestRateLink: String
        ) : Parcelable {
            /**
             * There are eight reads, in writeToParcel's order: frequency key, action, Target,
             * reinvestment term, the three typed lists (each with its item's CREATOR), then the
             * rate link. A field added to one method but not the other shifts every read after it.
             */
            constructor(parcel: Parcel) : this(
                    parcel.readString(),
                    parcel.readNonNullString(),
                    parcel.readParcelable<Target>(Target::class.java.classLoader),
                    parcel.readString(),
                    parcel.readTypedArrayList(AvailableTermsItem.CREATOR),
                    parcel.readTypedArrayList(AvailableActionsItem.CREATOR),
                    parcel.readTypedArrayList(AvailableInterestFrequencyItem.CREATOR),
                    parcel.readNonNullString()) {
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(interestFrequencyKey)
                parcel.writeString(action)
                parcel.writeParcelable(target, flags)
                parcel.writeString(reinvestmentTerm)
                parcel.writeTypedList(availableTerms)
                parcel.writeTypedList(availableActions)
                parcel.writeTypedList(availableInterestFrequencies)
                parcel.writeString(interestRateLink)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<Principal> {
                override fun newArray(size: Int): Array<Principal?> {
                    return arrayOfNulls(size)
                }

                override fun createFromParcel(parcel: Parcel): Principal {
                    return Principal(parcel)
                }
            }
        }

        /**
         * A required key and label for one offered action. Interest and Principal both use this
         * item type.
         */
        data class AvailableActionsItem(
                @SerializedName("Key")
                val key: String,
                @SerializedName("Label")
                val label: String
        ) : Parcelable {
            constructor(parcel: Parcel) : this(
                    parcel.readNonNullString(),
                    parcel.readNonNullString()) {
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(key)
                parcel.writeString(label)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<AvailableActionsItem> {
                override fun newArray(size: Int): Array<AvailableActionsItem?> {
                    return arrayOfNulls(size)
                }

                override fun createFromParcel(parcel: Parcel): AvailableActionsItem {
                    return AvailableActionsItem(parcel)
                }
            }
        }

        /**
         * Has the same key and label layout as AvailableActionsItem but is a separate type, so its
         * list is rebuilt through its own CREATOR.
         */
        data class AvailableInterestFrequencyItem(
                @SerializedName("Key")
                val key: String,
                @SerializedName("Label")
                val label: String
        ) : Parcelable {
            constructor(parcel: Parcel) : this(
                    parcel.readNonNullString(),
                    parcel.readNonNullString()) {
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(key)
                parcel.writeString(label)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<AvailableInterestFrequencyItem> {
                override fun newArray(size: Int): Array<AvailableInterestFrequencyItem?> {
                    return arrayOfNulls(size)
                }

                override fun createFromParcel(parcel: Parcel): AvailableInterestFrequencyItem {
                    return AvailableInterestFrequencyItem(parcel)
                }
            }
        }

        /**
         * One offered term: a label plus a list of interest frequency keys. The list is written
         * first and read first.
         */
        data class AvailableTermsItem(
                @SerializedName("AvailableInterestFrequencyKeys")
                val availableInterestFrequencyKeys: List<String>,
                @SerializedName("Label")
                val label: String
        ) : Parcelable {
            constructor(parcel: Parcel) : this(
                    parcel.readStringArrayList(),
                    parcel.readNonNullString()) {
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeStringList(availableInterestFrequencyKeys)
                parcel.writeString(label)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<AvailableTermsItem> {
                override fun newArray(size: Int): Array<AvailableTermsItem?> {
                    return arrayOfNulls(size)
                }

                override fun createFromParcel(parcel: Parcel): AvailableTermsItem {
                    return AvailableTermsItem(parcel)
                }
            }
        }

        /**
         * createFromParcel passes the work to the Parcel constructor, so the read order is defined
         * in only one place.
         */
        companion object CREATOR : Parcelable.Creator<Instructions> {
            override fun newArray(size: Int): Array<Instructions?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(parcel: Parcel): Instructions {
                return Instructions(parcel)
            }
        }
    }

    /**
     * Rate, term and principal are kept as the strings received, with no numeric parsing. Unlike
     * Instructions, this type has no Parcel support.
     */
    data class DepositDetails(
            @SerializedName("Rate")
            val rate: String,
            @SerializedName("Term")
            val term: String,
            @SerializedName("Principal")
            val principal: String
    )
}
