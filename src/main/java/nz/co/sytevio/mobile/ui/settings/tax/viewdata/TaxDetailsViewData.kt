/*
 * Models the tax details shown in settings: an IRD number row, a list of tax rates that each carry
 * their own metadata, and flags for editing and change tracking. getItems flattens this into the
 * ordered rows of a list, helpPairs derives the rates that have an information link, and
 * hasIrdNumber tells whether any IRD digits are present. Each Parcel constructor here reads its
 * fields in exactly the order its writeToParcel writes them, so the two sides must change
 * together.
 */
package nz.co.sytevio.mobile.ui.settings.tax.viewdata

import android.os.Parcel
import android.os.Parcelable
import app.base2.InstructionRow
import app.support.readBooleanValue
import app.support.readParcelableCompat as readParcelableValue
import app.support.readNonNullString as readStringValue
import app.support.readTypedArrayList
import app.support.writeBooleanValue
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.ui.others.viewmodeldata.HeaderOrErrorViewModelData

/**
 * hasChanged and correlationId are mutable and are written to the Parcel with the other fields.
 * helpPairs is declared in the body, so it takes no part in the data class equals, hashCode or
 * copy.
 */
data class TaxDetailsViewData(
    val irdNumberViewModel: IRDNumberViewModel,
    val isIrdNumberEditable: Boolean = false,
    val rates: List<RateViewData>,
    var hasChanged: Boolean = false,
    var correlationId: String = ""
) : InstructionRow, Parcelable {

    // Labels of the rates that have an information link, paired with those links
    val helpPairs by lazy {
        // Computed once on first access, cached, and never written to the Parcel. The two lists
        // stay index-aligned: rates A (link x), B (no link) and C (link y) give ([A, C], [x, y]).
        Pair(ArrayList<String>(), ArrayList<String>()).apply {
            for (value in rates) {
                value.metadata.informationLink?.let {
                    first.add(value.label)
                    second.add(it)
                }
            }
        }
    }

    /**
     * Returns the rows in display order: the IRD number row, a tax rates header, then each rate in
     * list order, or a single error-body row when there are no rates. Two rates give four rows,
     * and no rates give three.
     */
    fun getItems(): ArrayList<InstructionRow> = ArrayList<InstructionRow>().apply {
        add(irdNumberViewModel)
        add(
            HeaderOrErrorViewModelData(
                R.string.kb_tax_rates,
                HeaderOrErrorViewModelData.What.HEADER
            )
        )
        if (rates.isEmpty()) {
            add(
                HeaderOrErrorViewModelData(
                    R.string.kb_no_tax_rates,
                    HeaderOrErrorViewModelData.What.ERROR_BODY
                )
            )
        } else {
            rates.forEach { add(it) }
        }
    }

    /**
     * Strips dashes before measuring, so a null number or one made only of dashes counts as
     * absent. For example, 12-345-678 becomes 12345678, which has length 8, so the result is true.
     */
    fun hasIrdNumber(): Boolean {
        val ird = irdNumberViewModel.irdNumber?.replace("-", "")
        val irdLength = ird?.length ?: 0
        return irdLength > 0
    }

    /**
     * The IRD row must have been written non-null, or the !! throws. The rates are read with
     * RateViewData.CREATOR to match writeTypedList, and the correlation id is read as a non-null
     * string to match its non-null write.
     */
    constructor(source: Parcel) : this(
        source.readParcelableValue<IRDNumberViewModel>(IRDNumberViewModel::class.java.classLoader)!!,
        1 == source.readInt(),
        source.readTypedArrayList(RateViewData.CREATOR),
        source.readBooleanValue(),
        source.readStringValue()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeParcelable(irdNumberViewModel, 0)
        writeInt(if (isIrdNumberEditable) 1 else 0)
        writeTypedList(rates)
        writeBooleanValue(hasChanged)
        writeString(correlationId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TaxDetailsViewData> = object : Parcelable.Creator<TaxDetailsViewData> {
            override fun createFromParcel(source: Parcel): TaxDetailsViewData = TaxDetailsViewData(source)
            override fun newArray(size: Int): Array<TaxDetailsViewData?> = arrayOfNulls(size)
        }
    }

    /**
     * One tax rate row: label is required, defaultValue and rate may be null, and rate can be
     * replaced in place.
     */
    data class RateViewData(
        val defaultValue: String?,
        val label: String,
        var rate: String?,
        val metadata: Metadata
    ) : InstructionRow, Parcelable {
        /**
         * The nullable strings are read with readString and the label with the non-null reader.
         * Metadata must have been written non-null, or the !! throws.
         */
        constructor(source: Parcel) : this(
            source.readString(),
            source.readStringValue(),
            source.readString(),
            source.readParcelableValue<Metadata>(Metadata::class.java.classLoader)!!
        )

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(defaultValue)
            writeString(label)
            writeString(rate)
            writeParcelable(metadata, 0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<RateViewData> = object : Parcelable.Creator<RateViewData> {
                override fun createFromParcel(source: Parcel): RateViewData = RateViewData(source)
                override fun newArray(size: Int): Array<RateViewData?> = arrayOfNulls(size)
            }
        }
    }

    data class IRDNumberViewModel(
        var irdNumber: String?,
        val subTitle: Int = R.string.kb_ird_number,
        val editable: Boolean = false,
        val canCopyAndShare: Boolean = false,
        var irdAsEntered: String = ""
    ) : InstructionRow, Parcelable {

        /**
         * The two flags are stored as bytes of 1 or 0, and any nonzero byte reads back as true.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readInt(),
            parcel.readByte() != 0.toByte(),
            parcel.readByte() != 0.toByte(),
            parcel.readStringValue()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(irdNumber)
            parcel.writeInt(subTitle)
            parcel.writeByte(if (editable) 1 else 0)
            parcel.writeByte(if (canCopyAndShare) 1 else 0)
            parcel.writeString(irdAsEntered)
        }

        override fun describeContents(): Int = 0

        /**
         * Naming the companion object CREATOR lets it serve as the static CREATOR field that
         * Parcel lookups need.
         */
        companion object CREATOR : Parcelable.Creator<IRDNumberViewModel> {
            override fun createFromParcel(parcel: Parcel): IRDNumberViewModel {
                return IRDNumberViewModel(parcel)
            }

            override fun newArray(size: Int): Array<IRDNumberViewModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * A null allowedValues is written as an absent list, and createStringArrayList returns null
     * for it, so null survives the round trip.
     */
    data class Metadata(
        val isEditable: Boolean,
        val informationLink: String?,
        val allowedValues: List<String>?
    ) : Parcelable {
        constructor(source: Parcel) : this(
            1 == source.readInt(),
            source.readString(),
            source.createStringArrayList()
        )

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeInt((if (isEditable) 1 else 0))
            writeString(informationLink)
            writeStringList(allowedValues)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Metadata> = object : Parcelable.Creator<Metadata> {
                override fun createFromParcel(source: Parcel): Metadata = Metadata(source)
                override fun newArray(size: Int): Array<Metadata?> = arrayOfNulls(size)
            }
        }
    }
}
