/*
 * Accepts a LocalDateTime only if it is not later than a limit taken from the "maximumDate"
 * attribute as ISO date-time text. When that attribute is absent, the limit is the current time in
 * the given zone. The limit is parsed once, at construction, and null or non-date values always
 * fail.
 */
package app.validation

import com.torradex.actioncards.feed.data.model.Validation
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter

class MaxDateValidator(validation: Validation, zoneId: ZoneId = ZoneId.systemDefault()) :
    Validator(validation) {

    override val errorType: Int = 6

    private val maxDateString: String
    private val dateFormatter: DateTimeFormatter
    private val isoFormatter: DateTimeFormatter
    private val maxDate: LocalDateTime

    init {
        maxDateString = validation.attributes["maximumDate"]?.toString()
            ?: LocalDateTime.now(zoneId).format(DateTimeFormatter.ISO_DATE_TIME).toString()
        dateFormatter = DateTimeFormatter.ofPattern("dd MMM yyyy")
        isoFormatter = DateTimeFormatter.ISO_DATE_TIME
        // ISO_DATE_TIME parsing throws on malformed attribute text, so a bad limit fails
        // construction rather than validation.
        maxDate = LocalDateTime.parse(maxDateString, isoFormatter)
    }

    override val errorMessage: String = validation.attributes["errorMessage"]?.toString()
        ?: "Value must be before ${dateFormatter.format(maxDate)}"

    private fun exceedsMaxDate(date: LocalDateTime): Boolean {
        // The bound is inclusive: a value equal to maxDate returns true, while one a second later
        // returns false.
        return !date.isAfter(maxDate)
    }

    override fun isValid(value: Any?): Boolean {
        return when (value) {
            null -> false
            is LocalDateTime -> exceedsMaxDate(value)
            else -> false
        }
    }
}
