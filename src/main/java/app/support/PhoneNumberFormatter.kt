package app.support

/**
 * Formats a number typed digit by digit (such as an IRD number) in groups of three joined by
 * dashes: "123456789" becomes "123-456-789". Anything but digits is dropped; null stays null.
 */
object PhoneNumberFormatter {
    fun format(number: String?): String? =
        number?.filter { it.isDigit() }?.chunked(3)?.joinToString("-")
}
