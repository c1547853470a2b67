/*
 * Accepts a LocalDateTime only if it is not earlier than a limit taken from the "minimumDate"
 * attribute as ISO date-time text. When that attribute is absent, the limit is the current time in
 * the given zone. The limit is parsed once, at construction, and null or non-date values always
 * fail.
 */
package app.validation

import com.torradex.actioncards.feed.data.model.Validation
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter

class MinDateValidator(validation: Validation, timeZone: ZoneId = ZoneId.systemDefault()) :
    Validator(validation) {

    override val errorType: Int = 5

    private val minDateString: String
    private val dateFormatter: DateTimeFormatter
    private val isoFormatter: DateTimeFormatter
    private val minDate: LocalDateTime

    init {
        minDateString = validation.attributes["minimumDate"]?.toString()
            ?: LocalDateTime.now(timeZone).format(DateTimeFormatter.ISO_DATE_TIME).toString()
        dateFormatter = DateTimeFormatter.ofPattern("dd MMM yyyy")
        isoFormatter = DateTimeFormatter.ISO_DATE_TIME
        // ISO_DATE_TIME parsing throws on malformed attribute text, so a bad limit fails
        // construction rather than validation.
        minDate = LocalDateTime.parse(minDateString, isoFormatter)
    }

    override val errorMessage: String = validation.attributes["errorMessage"]?.toString()
        ?: "Value must be after ${dateFormatter.format(minDate)}"

    private fun isBeforeMinDate(dateTime: LocalDateTime): Boolean {
        // Returns true when the value is on or after minDate, so a value exactly equal to the
        // limit passes.
        return !dateTime.isBefore(minDate)
    }

    override fun isValid(value: Any?): Boolean {
        return when (value) {
            null -> false
            is LocalDateTime -> isBeforeMinDate(value)
            else -> false
        }
    }
}
