/*
 * Models the tax settings: an IRD number with its editable flag, a list of rates that each carry
 * metadata, and a correlation ID and sticky flag sent with updates. Gson maps the JSON keys. When
 * Gson is set to honour @Expose, irdNumberEditable and each rate's metadata are only read from
 * JSON, while correlationId and sticky are only written. Each class also travels between Android
 * components as a Parcelable, writing its fields in the order its parcel constructor reads them.
 * Equality treats the rates list and each allowedValues list as sets, and hashing does the same,
 * so objects that are equal hash alike.
 */
package nz.co.sytevio.mobile.infrastructure.data.model.settings.tax

import android.os.Parcel
import android.os.Parcelable
import api.model.ApiName
import app.support.readParcelable
import app.support.readString
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase

@ApiName(name = "UpdateTaxDetails")
class TaxDetailsDataModel(
    @SerializedName("IRDNumber") var irdNumber: String?,
    @SerializedName("IRDNumberEditable") @Expose(serialize = false) var irdNumberEditable: Boolean = false,
    @SerializedName("Rates") var rates: List<RatesDataModel>?,
    @SerializedName("CorrelationID") @Expose(deserialize = false) var correlationId: String? = null,
    @SerializedName("Sticky") @Expose(deserialize = false) val sticky: Boolean = true
) : ResponseBase(), Parcelable {

    /**
     * Compares fields one by one. Rates lists that differ as lists still match when each contains
     * every element of the other, so [A, B] and [B, A, A] count as equal; null matches only null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        val that: TaxDetailsDataModel = (other as TaxDetailsDataModel)

        if (this.irdNumber != that.irdNumber)
            return false
        if (this.irdNumberEditable != that.irdNumberEditable)
            return false
        if (this.rates != that.rates) {
            if (this.rates != null && that.rates != null) {
                if (!this.rates!!.containsAll(that.rates!!) || !that.rates!!.containsAll(this.rates!!))
                    return false
            } else {
                return false
            }
        }
        if (this.correlationId != that.correlationId)
            return false
        if (this.sticky != that.sticky)
            return false
        return true
    }

    override fun hashCode(): Int {
        var result = irdNumber?.hashCode() ?: 0
        result = 31 * result + irdNumberEditable.hashCode()
        // Hashes rates as a set to agree with equals: [A, B] and [B, A, A] both become {A, B} and
        // give the same value.
        result = 31 * result + (rates?.toSet()?.hashCode() ?: 0)
        result = 31 * result + (correlationId?.hashCode() ?: 0)
        result = 31 * result + sticky.hashCode()
        return result
    }

    /**
     * sticky is not written, so the parcel constructor leaves it at its default of true.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(irdNumber)
        dest.writeInt(if (irdNumberEditable) 1 else 0)
        dest.writeTypedList(rates)
        dest.writeString(correlationId)
    }

    /**
     * Reads in writeToParcel's order and passes four positional values, so sticky takes its
     * default; a rates list written as null comes back null.
     */
    constructor(source: Parcel) : this(
        source.readString(),
        1 == source.readInt(),
        source.createTypedArrayList(RatesDataModel.CREATOR),
        source.readString()
    )

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TaxDetailsDataModel> =
            object : Parcelable.Creator<TaxDetailsDataModel> {
                override fun createFromParcel(source: Parcel): TaxDetailsDataModel =
                    TaxDetailsDataModel(source)

                override fun newArray(size: Int): Array<TaxDetailsDataModel?> = arrayOfNulls(size)
            }
    }

    /**
     * One tax rate, with a non-null label and metadata; equality and hashing cover all four
     * fields, and metadata compares through Metadata's own set-based equals.
     */
    class RatesDataModel(
        @SerializedName("DefaultRate") var defaultRate: String?,
        @SerializedName("Label") var label: String,
        @SerializedName("Value") var value: String?,
        @SerializedName("Metadata") @Expose(serialize = false) var metadata: Metadata
    ) : Parcelable {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other?.javaClass != javaClass) return false

            val that: RatesDataModel = (other as RatesDataModel)

            if (this.defaultRate != that.defaultRate)
                return false
            if (this.label != that.label)
                return false
            if (this.value != that.value)
                return false
            if (this.metadata != that.metadata)
                return false
            return true
        }

        override fun hashCode(): Int {
            var result = label.hashCode()
            result = 31 * result + (defaultRate?.hashCode() ?: 0)
            result = 31 * result + (value?.hashCode() ?: 0)
            result = 31 * result + metadata.hashCode()
            return result
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(defaultRate)
            dest.writeString(label)
            dest.writeString(value)
            dest.writeParcelable(metadata, 0)
        }

        /**
         * The !! makes construction throw when the metadata read gives null, since the metadata
         * parameter does not accept null.
         */
        constructor(source: Parcel) : this(
            source.readString(),
            readString(source),
            source.readString(),
            readParcelable<Metadata>(source, Metadata::class.java.classLoader)!!
        )

        override fun describeContents() = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<RatesDataModel> =
                object : Parcelable.Creator<RatesDataModel> {
                    override fun createFromParcel(source: Parcel): RatesDataModel =
                        RatesDataModel(source)

                    override fun newArray(size: Int): Array<RatesDataModel?> = arrayOfNulls(size)
                }
        }
    }

    /**
     * Holds an editable flag, an information link string and an optional list of allowed values
     * for one rate.
     */
    class Metadata(
        @SerializedName("Editable") var editable: Boolean,
        @SerializedName("InformationLink") var informationLink: String?,
        @SerializedName("AllowedValues") var allowedValues: List<String>?
    ) : Parcelable {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other?.javaClass != javaClass) return false

            val that: Metadata = (other as Metadata)

            if (this.editable != that.editable)
                return false
            if (this.informationLink != that.informationLink)
                return false
            // Treats exactly one null list as unequal, then compares two non-null lists by mutual
            // containment, so order and repeats do not matter; two null lists match.
            if ((this.allowedValues == null && that.allowedValues != null) || (this.allowedValues != null && that.allowedValues == null))
                return false
            if (this.allowedValues != null && that.allowedValues != null) {
                if (!this.allowedValues!!.containsAll(that.allowedValues!!) || !that.allowedValues!!.containsAll(
                        this.allowedValues!!
                    )
                )
                    return false
            }
            return true
        }

        override fun hashCode(): Int {
            var result = editable.hashCode()
            result = 31 * result + (informationLink?.hashCode() ?: 0)
            // Uses a set-based hash so it matches the containment check in equals.
            result = 31 * result + (allowedValues?.toSet()?.hashCode() ?: 0)
            return result
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Order is flag, link, list; the parcel constructor below reads them back in the same
            // order, with only 1 meaning true.
            dest.writeInt((if (editable) 1 else 0))
            dest.writeString(informationLink)
            dest.writeStringList(allowedValues)
        }

        constructor(source: Parcel) : this(
            1 == source.readInt(),
            source.readString(),
            source.createStringArrayList()
        )

        override fun describeContents() = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Metadata> = object : Parcelable.Creator<Metadata> {
                override fun createFromParcel(source: Parcel): Metadata = Metadata(source)

                override fun newArray(size: Int): Array<Metadata?> = arrayOfNulls(size)
            }
        }
    }
}
