package extensions

import java.util.Locale

/**
 * Prefixes the PIN with its length and pads it with F characters to 16 characters
 */
fun String.padPin(): String {
    // Example: "1234" gives "04" + "1234" = "041234", then 10 F's for 16 characters. The length is
    // written as a hex digit.
    val lengthPrefixedPin = lengthPrefixPin(this)
    // If the prefixed PIN is longer than 16, List gets a negative size and throws.
    return lengthPrefixedPin + repeatFFString(16 - lengthPrefixedPin.length)
}

/**
 * Example: a 16-character input drops its last character, keeps the final 12 of the remaining 15,
 * and gets four leading zeros.
 */
fun String.formatPanBlock(): String {
    val truncatedPan = this.take(this.length - 1)
    val zeroPrefix = "0".repeat(4)
    return zeroPrefix + truncatedPan.takeLast(12)
}

private fun repeatFFString(length: Int): String {
    return List(length) { 15.toString(16).uppercase(Locale.getDefault()) }
        .joinToString(separator = "")
}

private fun lengthPrefixPin(pin: String): String {
    val pinLength = pin.length.toString(16)
    return "0$pinLength$pin"
}
