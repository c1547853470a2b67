package ov

import org.joda.time.DateTime

/**
 * A request to show a date picker opening on initialDate, limited to minDate..maxDate; the picked
 * year, month and day go to onDateSet.
 */
class DatePickerRequest(
    private val onDateSet: (Int, Int, Int) -> Unit,
    private val minDate: DateTime,
    private val maxDate: DateTime,
    private val initialDate: DateTime
) {
    fun dateSetCallback(): (Int, Int, Int) -> Unit = onDateSet

    fun minDate(): DateTime = minDate

    fun maxDate(): DateTime = maxDate

    fun initialDate(): DateTime = initialDate
}
