package nz.co.sytevio.mobile.infrastructure.utils.extensions

import extensions.formatPanBlock
import extensions.padPin
import java.util.Locale

// XORs each padded PIN digit with the matching PAN digit and hex-encodes the result
fun String.pinBlock(pan: String): String {
    var index = 0
    val singles = this.padPin().map { it.toString().toInt(16) }
    val fullPan = pan.formatPanBlock()
    val panBlock = fullPan.map { it.toString().toInt(16) }
    // Each character must be a hex digit, and the PAN block must be at least as long as the padded
    // PIN, or this throws.
    return singles
        .map { it xor panBlock[index++] }
        .joinToString(separator = "") { it.toString(16).uppercase(Locale.getDefault()) }
}
