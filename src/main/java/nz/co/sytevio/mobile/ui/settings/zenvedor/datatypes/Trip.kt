/*
 * Models an editable trip, with its name, start and end dates, visited countries, comments,
 * contact details and flags for existing remotely and having changed. Instances are immutable. The
 * with helpers return copies, and edits are marked only through withChanged. The bound properties
 * derive the allowed start and end ranges from the fixed companion limits, the other date and the
 * current time in the Auckland zone. Dates travel through a Parcel as text, and the file-level
 * parse turns the text "null" back into a missing date.
 */
package nz.co.sytevio.mobile.ui.settings.zenvedor.datatypes

import android.os.Parcel
import android.os.Parcelable

import app.base2.InstructionRow

import app.support.readBoolean
import app.support.readNonNullString
import app.support.readTypedArrayList
import app.support.writeBoolean

import java.util.TimeZone

import nz.co.sytevio.mobile.infrastructure.utils.KParcelable

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.ReadableInstant
import org.joda.time.format.DateTimeFormat

/**
 * The generated equals covers every constructor property, changed included, but not the lazy bound
 * properties.
 */
data class Trip(
    val id: String? = null,
    val name: String = "",
    val startDate: DateTime? = null,
    val endDate: DateTime? = null,
    val visitedCountries: List<Country> = emptyList(),
    val comments: String? = "",
    val contactDetails: String = "",
    val existsRemotely: Boolean = false,
    val changed: Boolean = false

) : InstructionRow, KParcelable {


    /**
     * minDate is private to the companion, so this property is how outside code reads the lower
     * limit.
     */
    val minStartDate: DateTime = minDate

    val maxEndDate: DateTime = maxDate

    /**
     * A start date may not fall after the chosen end date, or after maxDate when there is no end
     * date. Being lazy, the value is computed once for each instance.
     */
    val maxTripStartDate: DateTime by lazy {
        endDate ?: maxDate
    }

    // The end date may not lie before the start date or before now
    val minTripEndDate: DateTime by lazy {
        // maxOf compares the two values as instants, and the cast back holds because both
        // arguments are DateTime. Because the property is lazy, "now" is fixed at first access.
        startDate?.let { maxOf<ReadableInstant>(it, DateTime(zone)) as DateTime } ?: DateTime(zone)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        // For a null date, toString yields "null", which parse maps back to null.
        dest.writeString(startDate.toString())
        dest.writeString(endDate.toString())
        dest.writeTypedList(visitedCountries)
        dest.writeString(comments)
        dest.writeString(contactDetails)
        dest.writeBoolean(existsRemotely)
        dest.writeBoolean(changed)
    }

    companion object {
        val zone: DateTimeZone = DateTimeZone.forTimeZone(TimeZone.getTimeZone("Pacific/Auckland"))
        /**
         * Prints the day without a leading zero, a short month name and a four-digit year, always
         * in the Auckland zone.
         */
        val dateFormatter = DateTimeFormat.forPattern("d MMM yyyy").withZone(zone)
        @JvmField
        val CREATOR: Parcelable.Creator<Trip> = object : Parcelable.Creator<Trip> {
            override fun createFromParcel(source: Parcel) = Trip(source)

            override fun newArray(size: Int) = arrayOfNulls<Trip>(size)
        }

        private val minDate = DateTime(2010, 1, 1, 0, 0, zone)
        val maxDate = DateTime(2099, 12, 31, 0, 0, zone)

        /**
         * A null date prints as "-", so dateRangeText on a trip with no dates gives "- - -".
         */
        fun format(formatMe: DateTime?) = formatMe?.let { dateFormatter.print(formatMe) } ?: "-"
    }


    /**
     * The !! holds because writeToParcel always writes text for both dates, even when they are
     * null.
     */
    private constructor(source: Parcel) : this(
        id = source.readString(),
        name = source.readNonNullString(),
        startDate = parse(source.readString()!!),
        endDate = parse(source.readString()!!),
        visitedCountries = source.readTypedArrayList(Country.CREATOR),
        comments = source.readString(),
        contactDetails = source.readNonNullString(),
        existsRemotely = source.readBoolean(),
        changed = source.readBoolean()
    )

    /**
     * A trip is valid when it has a non-blank name, at least one country, a start date and an end
     * date.
     */
    fun isValid(): Boolean {
        if (name.isBlank()) {
            return false
        }
        if (visitedCountries.isEmpty()) {
            return false
        }
        if (startDate == null) {
            return false
        }
        if (endDate == null) {
            return false
        }
        return true
    }

    fun isChangedAndValid(): Boolean {
        return changed && isValid()
    }

    fun startDateText(): String {
        return format(startDate)
    }

    fun endDateText(): String {
        return format(endDate)
    }

    fun dateRangeText(): String {
        return startDateText() + " - " + endDateText()
    }

    /**
     * None of these helpers sets changed, so the caller has to add withChanged for
     * isChangedAndValid to pass.
     */
    fun withContactDetails(newContactDetails: String) = copy(contactDetails = newContactDetails)

    fun withVisitedCountries(newCountries: List<Country>) = copy(visitedCountries = newCountries)

    fun withEndDate(newEndDate: DateTime?) = copy(endDate = newEndDate)

    fun withName(newName: String) = copy(name = newName)

    fun withStartDate(newStartDate: DateTime?) = copy(startDate = newStartDate)

    fun withChanged(isChanged: Boolean = true) = copy(changed = isChanged)
}

// A missing date is written to the parcel as the text "null"
private fun parse(dt: String): DateTime? {
    // The check uses contains, so any text that includes "null" is treated as a missing date.
    return when (dt.contains("null")) {
        true -> null
        false -> DateTime.parse(dt)
    }
}
